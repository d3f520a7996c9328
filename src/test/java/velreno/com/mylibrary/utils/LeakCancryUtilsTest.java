/*
 * Checks that the app running under Robolectric installed a live LeakCanary RefWatcher, and that
 * LeakCancryUtils.watcher passes its argument to that watcher. It does this by reading the
 * watcher's private retainedKeys set through reflection and checking that the set grows by one.
 */
package velreno.com.mylibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.squareup.leakcanary.RefWatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LeakCancryUtilsTest {

    @Test
    public void appInstalledTheWatcherThatTakesWatchedObjects() throws Exception {
        RefWatcher watcher = LeakCancryUtils.getRefWatcher();
        assertNotSame(RefWatcher.DISABLED, watcher);
        // retainedKeys is private in RefWatcher, so reflection is the only way to see how many
        // watched objects are still held.
        Field field = RefWatcher.class.getDeclaredField("retainedKeys");
        field.setAccessible(true);
        Set<?> retained = (Set<?>) field.get(watcher);
        int before = retained.size();
        LeakCancryUtils.watcher(RuntimeEnvironment.getApplication());
        assertEquals(before + 1, retained.size());
    }
}
