package velreno.com.mylibrary.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work has delivered its answer, ten seconds at most. */
public class MainLooperWait {

    public static void until(BooleanSupplier done) throws InterruptedException {
        // It gives up after 10000 ms without failing, and the caller's assertions then report the
        // missing answer.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            // Runs the tasks posted to the main thread, where background work delivers its result.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
