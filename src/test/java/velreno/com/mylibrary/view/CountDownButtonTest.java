/*
 * Runs CountDownButton on a real Button under Robolectric, moving time with
 * CountDownButtonHelperTest.advance. With only a time set, the button is disabled and shows
 * 倒计时(N秒) in its existing colour. At the end it is re-enabled with its own label, trimmed, and its
 * own colour, and the finish listener fires. With texts and colours given, those are shown
 * instead, and start can run again after a count ends.
 */
package velreno.com.mylibrary.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static velreno.com.mylibrary.utils.CountDownButtonHelperTest.advance;

import android.graphics.Color;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountDownButtonTest {

    @Test
    public void defaultsShowTheButtonsOwnLabelAndColourAgain() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        button.setText(" 获取验证码 ");
        button.setTextColor(Color.BLACK);
        // A one-element array lets the lambda record the call, since captured locals must be
        // effectively final.
        final boolean[] finished = new boolean[1];
        new CountDownButton.Builder(button).setTime(2).setOnFinishListener(() -> finished[0] = true).build().start();
        // advance(0) lets the first tick's label appear before any time passes.
        advance(0);
        assertFalse(button.isEnabled());
        assertEquals("倒计时(2秒)", button.getText().toString());
        assertEquals(Color.BLACK, button.getCurrentTextColor());
        advance(2000);
        assertTrue(button.isEnabled());
        // The button's label was set with surrounding spaces, yet it comes back trimmed.
        assertEquals("获取验证码", button.getText().toString());
        assertEquals(Color.BLACK, button.getCurrentTextColor());
        assertTrue(finished[0]);
    }

    @Test
    public void givenTextsAndColoursAreShown() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        CountDownButton countDown = new CountDownButton.Builder(button).setTime(3).setInterval(1).setDefaultString("重发")
                .setAfterString("再次获取").setTextColor(Color.RED).setAfterTextColor(Color.BLUE).build();
        countDown.start();
        advance(0);
        assertEquals("重发(3秒)", button.getText().toString());
        assertEquals(Color.RED, button.getCurrentTextColor());
        // After the full three seconds the count has ended, so the after-text and after-colour
        // replace the counting ones.
        advance(3000);
        assertEquals("再次获取", button.getText().toString());
        assertEquals(Color.BLUE, button.getCurrentTextColor());

        // Starting again restarts from the full time, showing (3秒), rather than staying at the
        // ended state.
        countDown.start();
        advance(0);
        assertFalse(button.isEnabled());
        assertEquals("重发(3秒)", button.getText().toString());
    }
}
