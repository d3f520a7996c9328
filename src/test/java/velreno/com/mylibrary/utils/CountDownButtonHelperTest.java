/*
 * Drives CountDownButtonHelper on Robolectric's main looper, moving virtual time forward with
 * advance. One test checks that a Button disables, shows bracketed seconds in the given colour,
 * restores its finish text, calls the listener and restarts; the other checks the seconds-first
 * layout and the restored colour on TextViews.
 */
package velreno.com.mylibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownButtonHelperTest {
    /**
     * Counts finish callbacks; JUnit builds a new instance per test, so the count starts at 0 in
     * each.
     */
    private final int[] finished = new int[1];

    public static void advance(long millis) {
        // Runs every main-looper task due within the given virtual milliseconds; advance(0) runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void buttonCountsDownThenRestartsOnStart() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        CountDownButtonHelper helper = new CountDownButtonHelper(button, "重新获取", "获取验证码", 3, 1, Color.RED);
        helper.setOnFinishListener(() -> finished[0]++);
        helper.start();
        advance(0);
        assertFalse(button.isEnabled());
        assertEquals("重新获取(3秒)", button.getText().toString());
        assertEquals(Color.RED, button.getCurrentTextColor());
        // At 990 ms, the label has already dropped from 3 to 2 seconds.
        advance(990);
        assertEquals("重新获取(2秒)", button.getText().toString());
        // Well past the 3-second total, the button is enabled again, shows the finish text and has
        // called the listener once.
        advance(3000);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
        assertEquals(1, finished[0]);

        helper.start();
        advance(0);
        assertFalse(button.isEnabled());
        assertEquals("重新获取(3秒)", button.getText().toString());
        advance(3000);
        assertEquals(2, finished[0]);
    }

    @Test
    public void textViewPutsSecondsFirstWhenRightAndRestoresItsColour() {
        TextView right = new TextView(RuntimeEnvironment.getApplication());
        TextView left = new TextView(RuntimeEnvironment.getApplication());
        // The trailing true puts the seconds first, as in "2秒后重发", and false puts them after in
        // brackets; gray is the running colour and blue the one restored at the end.
        CountDownButtonHelper rightHelper = new CountDownButtonHelper(right, "秒后重发", "重新发送", 2, 1, Color.GRAY, Color.BLUE, true);
        CountDownButtonHelper leftHelper = new CountDownButtonHelper(left, "重发", "重新发送", 2, 1, Color.GRAY, Color.BLUE, false);
        rightHelper.setOnFinishListener(() -> finished[0]++);
        rightHelper.start();
        leftHelper.start();
        advance(0);
        assertFalse(right.isEnabled());
        assertEquals("2秒后重发", right.getText().toString());
        assertEquals("重发(2秒)", left.getText().toString());
        assertEquals(Color.GRAY, right.getCurrentTextColor());
        advance(2000);
        assertTrue(right.isEnabled());
        assertEquals("重新发送", right.getText().toString());
        assertEquals(Color.BLUE, right.getCurrentTextColor());
        // Only rightHelper has a listener, so the count is 1.
        assertEquals(1, finished[0]);
    }
}
