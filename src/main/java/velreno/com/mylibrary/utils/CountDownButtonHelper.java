package velreno.com.mylibrary.utils;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

/**
 * des 文本的倒计时
 */

public class CountDownButtonHelper {
    private Button button;//你所拿到的按钮对象
    private TextView textView;//你所拿到的文本对象
    private CountDownTimer countDownTimer;
    private OnFinishListener listener;

    /**
     * 定义接口
     */
    public interface OnFinishListener {
        void finish();
    }

    /**
     * 用于 Button 倒计时 构造方法
     * @param button 按钮
     * @param defaultString 默认显示的文字
     * @param afterString 倒计时后 显示的文字
     * @param max 最大几秒
     * @param interval 间隔几秒
     * @param textColor 倒计时字体颜色
     */
    public CountDownButtonHelper(final Button button, final String defaultString, final String afterString, int max, int interval, final int textColor) {
        this.button = button;
        // The interval is shortened by 10 ms so each tick lands slightly before the whole second,
        // e.g. max 60, interval 1 gives ticks every 990 ms over 60000 ms.
        countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setTextColor(textColor);
                // Adding 15 ms before dividing keeps the shown seconds from dropping early when a
                // tick arrives a few ms short, e.g. 59990 ms shows 60 instead of 59.
                button.setText(defaultString + "(" + (millisUntilFinished + 15 )/ 1000 + "秒)");// 设置倒计时时间
            }

            @Override
            public void onFinish() {
                // start() disabled the button, so it is clickable again only once the countdown
                // ends.
                button.setEnabled(true);//重新获得点击
                // Full opacity is set here, but the alpha is never lowered in this class.
                button.getBackground().setAlpha(255);
                button.setText(afterString);//显示倒计时后的文字
                // The listener is read when the countdown ends, so it may be set after start().
                if (listener != null) {
                    listener.finish();
                }
            }
        };

    }

    /**
     * 用于 TextView 倒计时 构造方法
     * @param textView 文本
     * @param defaultString 默认显示的文字
     * @param afterString 倒计时后 显示的文字
     * @param max 最大几秒
     * @param interval 间隔几秒
     * @param textColor 倒计时字体颜色
     */
    public CountDownButtonHelper(final TextView textView, final String defaultString, final String afterString, int max, int interval,
            final int textColor, final int colorAfter, final boolean isRight) {
        this.textView = textView;
        // Same timing as the Button constructor: the 10 ms shortening and the 15 ms rounding keep
        // the seconds display steady.
        countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setTextColor(textColor);
                // isRight puts the seconds before the text instead of appending them in brackets.
                if (!isRight) {
                    textView.setText(defaultString + "(" + (millisUntilFinished + 15) / 1000 + "秒)");// 设置倒计时时间
                } else {
                    textView.setText(((millisUntilFinished + 15) / 1000) +  defaultString);// 设置倒计时时间
                }

            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);//重新获得点击
                textView.setText(afterString);//显示倒计时后的文字
                textView.setTextColor(colorAfter);//还原字体颜色
                if (listener != null) {
                    listener.finish();
                }
            }
        };

    }

    /**
     * 开始倒计时
     */
    public void start() {
        // Only one of textView and button is set, depending on which constructor was used, so both
        // are null-checked.
        if (textView != null) {
            textView.setEnabled(false);
        }
        if (button != null) {
            button.setEnabled(false);
        }
        // Calling start() again restarts the timer from max.
        countDownTimer.start();
    }

    /**
     * 对外暴露设置完成监听的方法，通过（OnFinishListener）参数对象进行赋值为成员变量
     * @param listener
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
