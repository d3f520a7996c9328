/*
 * Writes info and error lines to the Android log, all under one fixed tag.
 */
package velreno.com.mylibrary.utils;

import android.util.Log;

/**
 * des 日志工具类
 */

public class LogUtils {
    private static final String TAG = "mylibrary";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
