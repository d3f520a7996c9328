/*
 * Shows a short toast through App.instance, so App.onCreate must have run first.
 */
package com.callavia.utils;

import android.widget.Toast;

import com.callavia.App;

/**
 * Desc 吐司工具类
 */

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show();
    }
}
