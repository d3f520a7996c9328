/*
 * Stores and reads text values in one private preferences file; put saves any value in its
 * String.valueOf form, and get returns that text or the caller's default.
 */
package com.callavia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Desc SharedPreferences 存取工具类，所有值存在同一个文件中
 */

public class SharePreUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * 保存数据；空字符串清除该键，读取时回到调用方给的默认值
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if ("".equals(object)) {
            editor.remove(key);
        } else {
            // A null object is saved as the text "null", not removed.
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default is cast to String, so it must be a String or null.
        return sp.getString(key, (String) defaultObject);
    }
}
