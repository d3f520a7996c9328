/*
 * Turns a Button into a disabled countdown that shows the remaining seconds and restores the
 * button when time runs out. A Builder collects text, colors, duration and tick interval, filling
 * an unset finish text and color from the button's current state in build(). start() then drives a
 * CountDownTimer whose ticks relabel the button and whose finish re-enables it and notifies the
 * optional listener.
 */
package velreno.com.mylibrary.view;

import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.widget.Button;

public class CountDownButton {
    /**
     * Optional; onFinish skips it when null.
     */
    private OnFinishListener listener;//倒计时结束后调用
    private Button button;
    /**
     * 默认显示字符串
     */
    private String defaultString;
    /**
     * 倒计时结束后描述
     */
    private String afterString;
    /**
     * 间隔时间 默认1
     */
    private int interval;
    /**
     * 倒计时字体颜色
     */
    private @ColorInt
    int textColor;
    /**
     * 倒计时结束后字体颜色
     */
    private @ColorInt int afterTextColor;
    /**
     * 倒计时时间
     */
    private int maxTime;

    private CountDownButton(Builder builder) {
        this.button=builder.button;
        this.listener = builder.listener;
        this.defaultString = builder.defaultString;
        this.afterString = builder.afterString;
        this.interval = builder.interval;
        this.textColor = builder.textColor;
        this.afterTextColor = builder.afterTextColor;
        this.maxTime = builder.maxTime;

    }

    public void start() {
        button.setEnabled(false);
        // A color of 0 means unset, so the button keeps its current color during the countdown;
        // this also means fully transparent black cannot be chosen.
        if (textColor != 0) {
            button.setTextColor(textColor);
        }
        // Both arguments are seconds converted to milliseconds, with the interval shortened by 10
        // ms; with the defaults the timer runs 30000 ms and ticks every 990 ms.
        new CountDownTimer(maxTime*1000, interval*1000-10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before integer division keeps a value just under a whole second on
                // that second: 29998 ms gives 30013/1000 = 30, while 29400 ms gives 29.
                button.setText(defaultString + "(" + (millisUntilFinished+15)/ 1000 + "秒)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                // Sets the background fully opaque before showing the finish text and color.
                button.getBackground().setAlpha(255);
                button.setTextColor(afterTextColor);
                button.setText(afterString);
                if (listener != null) {
                    listener.finish();
                }
            }
        }.start();
    }

    public static class Builder {
        private OnFinishListener listener;//倒计时结束后调用
        private Button button;
        /**
         * 默认显示字符串
         */
        private String defaultString = "倒计时";
        /**
         * 倒计时结束后描述
         */
        private String afterString = "";
        /**
         * 间隔时间
         */
        private int interval = 1;
        /**
         * 倒计时字体颜色
         */
        private @ColorInt
        int textColor = 0;
        /**
         * 倒计时结束后字体颜色
         */
        private @ColorInt int afterTextColor = 0;

        /**
         * 倒计时时间
         */
        private int maxTime = 30;

        public Builder(@NonNull Button button) {
            this.button = button;
        }


        /**
         * 设置间隔时间（默认1）
         */
        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        /**
         * 设置倒计时时间（默认30 s）
         */
        public Builder setTime(int time) {
            this.maxTime = time;
            return this;
        }

        /**
         * 设置倒计时结束后字体
         */
        public Builder setAfterString(String afterString) {
            this.afterString = afterString;
            return this;
        }

        /**
         * 倒计时字体
         */
        public Builder setDefaultString(String defaultString) {
            this.defaultString = defaultString;
            return this;
        }

        /**
         * 设置倒计时中字体颜色
         */
        public Builder setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置倒计时结束后，字体颜色
         */
        public Builder setAfterTextColor(@ColorInt int textColor) {
            this.afterTextColor = textColor;
            return this;
        }

        /**
         * 监听倒计时结束
         */
        public Builder setOnFinishListener(OnFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public CountDownButton build() {
            // An empty finish text or a finish color of 0 falls back to the button's text and
            // color at build time, so finishing restores how the button looked before start.
            if (afterString.equals("")) {
                afterString = button.getText().toString().trim();
            }
            if (afterTextColor == 0) {
                afterTextColor = button.getCurrentTextColor();
            }
            return new CountDownButton(this);
        }

    }

    public interface OnFinishListener {
        void finish();
    }

}
