/*
 * Provides helpers for building request fields: random strings of letters and digits, random digit
 * strings that never start with 0, a SHA-256 sign over parameter values, and time strings. getSign
 * follows the same rule as HttpHelper's private version, taking values in key order and skipping
 * empty values and the sign and key entries. It also logs the sorted key set.
 */
package com.callavia.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Desc  工具类
 */

public class HttpUtils {
    private static String base = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static String Cosbase = "0123456789";
    private static Random random = new Random();
    private static int len = 36;
    private static int lenCos = 10;

    public interface OnGetCodeListener {
        void onSuccess();

        void onFail();
    }

    public interface OnResultListener {
        void onSuccess();

        void onFail();
    }


    public static String getRandom() {
        StringBuffer sb = new StringBuffer();
        // nextInt(32) + 1 gives a length of 1 to 32 characters, which differs from the 11 to 31
        // used in HttpHelper.
        int length = random.nextInt(32) + 1;
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(random.nextInt(len)));
        }
        return sb.toString();
    }

    public static String getCosRandom() {
        StringBuffer sb = new StringBuffer();
        // The length is 1 to 10 digits. Only a 0 in the first position is replaced by 1, so
        // drawing 0 and then 0 yields "10".
        int length = random.nextInt(10) + 1;
        for (int i = 0; i < length; i++) {
            String anObject = Cosbase.charAt(random.nextInt(lenCos)) + "";
            // 首位不为0
            if ("0".equals(anObject) && i == 0) {
                sb.append(1 + "");
            } else {
                sb.append(anObject);
            }
        }
        return sb.toString();
    }

    public static String getFourRandom() {
        StringBuffer sb = new StringBuffer();
        // Produces 1 to 5 digits using the same first-digit rule as getCosRandom.
        int length = random.nextInt(5) + 1;
        for (int i = 0; i < length; i++) {
            String anObject = Cosbase.charAt(random.nextInt(lenCos)) + "";
            // 首位不为0
            if ("0".equals(anObject) && i == 0) {
                sb.append(1 + "");
            } else {
                sb.append(anObject);
            }
        }
        return sb.toString();
    }

    /**
     * 签名生成
     *
     * @param params map
     * @return 签名
     */
    public static String getSign(Map<String, String> params) {

        SortedMap<String, String> parameters = new TreeMap<String, String>(params);
        StringBuffer strBuf = new StringBuffer();
        Set<Map.Entry<String, String>> es = parameters.entrySet();
        Iterator<Map.Entry<String, String>> it = es.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String k = entry.getKey();
            String v = entry.getValue();
            if (!TextUtils.isEmpty(v) && !"sign".equals(k) && !"key".equals(k)) {
                strBuf.append(v);
            }
        }

        Log.i("HttpUtils", "-->" + parameters.keySet());

        //拼接待签名的字符串
        String strSrc = strBuf.toString();
        //返回大写
        String sign = SHA256SUtils.getSHA256StrJava(strSrc);
        return sign.toUpperCase();
    }

    public static String getTime() {
        long time = System.currentTimeMillis();
        return "" + time / 1000;
    }

    public static String getETime() {
        // Adds 90 days, which is 60 * 60 * 24 * 90 = 7,776,000 seconds, to the current epoch
        // seconds.
        long time = System.currentTimeMillis() / 1000 + 60 * 60 * 24 * 90;
        return "" + time;
    }


    //获取当前时间并转换成 yyyyMMdd
    public static String getYMDTime() {
        long time = System.currentTimeMillis();
        // A new SimpleDateFormat is created on each call, so no instance is shared between
        // threads. The date is formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(time);
    }
}
