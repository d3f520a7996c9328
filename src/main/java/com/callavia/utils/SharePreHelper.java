/*
 * Saves and reads per-user values (token, location, profile fields, order counts and phone number)
 * as strings through SharePreUtils, passing App.instance on every call. Each put/get pair shares
 * one literal key, and each getter casts the result to String and supplies a default for when
 * nothing has been saved. The class holds no state of its own.
 */
package com.callavia.utils;

import com.callavia.App;

public class SharePreHelper {
    /**
     * 保存用户key
     */
    public static void putToken(String key) {
        SharePreUtils.put(App.instance, "USER_KEY", key);
    }

    /**
     * 数据中获取用户key
     */
    public static String getToken() {
        // An empty string comes back when no token has been saved, so callers can test for
        // emptiness instead of null.
        return (String) SharePreUtils.get(App.instance, "USER_KEY", "");
    }
    public static void putLocationLon(String lo){
        SharePreUtils.put(App.instance, "longitude", lo);
    }
    public static String getLocationLon(){
        // Stored as text, not a number; this default is returned until putLocationLon has run.
        return (String) SharePreUtils.get(App.instance, "longitude", "90.635");
    }
    public static void putLocationLat(String lat){
        SharePreUtils.put(App.instance, "latitude", lat);
    }
    public static String getLocationLat(){
        return (String) SharePreUtils.get(App.instance, "latitude", "12.6537");
    }
    public static void putLocationCity(String city){
        SharePreUtils.put(App.instance, "city", city);
    }
    public static String getLocationCity(){
        // The default is the four-letter text "null", not a Java null, so a null check will not
        // detect a missing city.
        return (String) SharePreUtils.get(App.instance, "city", "null");
    }
    public static void putUserName(String userName){
        SharePreUtils.put(App.instance, "USER_NAME", userName);
    }
    public static String getUserName(){
        return (String) SharePreUtils.get(App.instance, "USER_NAME", "未登录");
    }
    public static void putUserId(String userId){
        // The key "putUserId" must stay identical in getUserId, or values saved earlier can no
        // longer be read.
        SharePreUtils.put(App.instance, "putUserId", userId);
    }
    public static String getUserId(){
        return (String) SharePreUtils.get(App.instance, "putUserId","");
    }
    public static void putUserIcon(String pic){
        SharePreUtils.put(App.instance, "USER_ICON",pic);
    }
    public static String getUserIcon(){
        //默认头像
        return (String) SharePreUtils.get(App.instance, "USER_ICON", "http://p2.so.qhimgs1.com/t01710d465c53fa381e.jpg");
    }
    public static void putOrderAll(String number){
        SharePreUtils.put(App.instance, "orderAll",number);
    }
    public static String getOrderAll(){
        // The counts are kept as strings; the default "0" parses to zero before any count is
        // stored.
        return (String) SharePreUtils.get(App.instance, "orderAll","0");
    }
    public static void putFuAll(String number){
        SharePreUtils.put(App.instance, "orderAllFu",number);
    }
    public static String getFuAll(){
        return (String) SharePreUtils.get(App.instance, "orderAllFu","0");
    }
    public static void putFaAll(String number){
        SharePreUtils.put(App.instance, "orderAllFa",number);
    }
    public static String getFaAll(){
        return (String) SharePreUtils.get(App.instance, "orderAllFa","0");
    }
    public static void putShouAll(String number){
        SharePreUtils.put(App.instance, "putShouAll",number);
    }
    public static String getShouAll(){
        return (String) SharePreUtils.get(App.instance, "putShouAll","0");
    }
    public static void putPingAll(String number){
        SharePreUtils.put(App.instance, "putPingAll",number);
    }
    public static String getPingAll(){
        return (String) SharePreUtils.get(App.instance, "putPingAll","0");
    }
    //put手机号
    public static void putPhone(String number){
        // getPhone reads this same "putPhone" key back, with an empty default.
        SharePreUtils.put(App.instance, "putPhone",number);
    }
    //get手机号

    public static String getPhone() {
        return  (String) SharePreUtils.get(App.instance, "putPhone","");
    }
}
