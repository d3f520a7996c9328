/*
 * Holds app-wide constants: string keys for passing values between screens and into stored
 * preferences, integer request type codes, evaluation type numbers, password length bounds, and an
 * HTML head prefix for web content. The constants hold no state and have no call order, except the
 * three city keys, which lack final.
 */
package com.callavia.utils;

/**
 * Desc
 * 存放全局的静态变量
 */

public final class Constants {
    public static final int EDIT_ME = 20;
    public static final String LONGITUDE = "longitude";//经度
    public static final String LATITUDE = "latitude";//纬度
    /**
     * The value "key" is the parameter name HttpHelper uses for the stored token, and the getSign
     * methods in HttpHelper and HttpUtils both skip an entry with this name when they build the
     * signature string.
     */
    public static final String KEY = "key";
    public static final int LOGIN_CODE = 107;//登录
    public static final int REGISTER_CODE = 104;//注册
    public static final int FORGET_PASSWORD_CODE = 115;//忘记密码
    public static final String type = "get_type";//获取类型
    public static final String STORESEARCH = "STORESEARCH";

    // 存放网页源码头部
    public static final String PREWEB_HTML = "<html><head><meta name=\"viewport\" content=\"user-scalable=no,width=device-width,initial-scale=1.0,maximum-scale=1.0\"/><style type=\"text/css\">img{max-width:100%;height:auto;}*{padding:0;margin:0;}</style></head>";
    public static final String STORE_DETAILS = "STORE_DETAILS";
    public static final String SEARCHACTIVITY = "SEARCHACTIVITY";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_ICON = "USER_ICON";

    //  1:服务评价 2:到货时间 3:满意度
    public static final int EVA_TYPE_FUWU = 1;
    public static final int EVA_TYPE_DAOHUO = 2;
    public static final int EVA_TYPE_MANYI = 3;

    /**
     * PASSWORD_MIN_LEN and PASSWORD_MAX_LEN are the bounds 6 and 16 for a password's length.
     * Whether each bound is inclusive depends on the code that checks them.
     */
    public static final int PASSWORD_MIN_LEN = 6;//最小密码长度
    public static final int PASSWORD_MAX_LEN = 16;//最大密码长度
    public static final int EXIT_CODE = 108;//退出登录
    public static final String SEARCH_FROM_SEARCHACTIVITY_OR_STORE = "SEARCH_FROM_SEARCHACTIVITY_OR_STORE";//从SearchActivity或从StoreActivity搜索 true:从SearchActivity false从StoreActivity
    public static final String SEARCH_STORE_ID = "SEARCH_STORE_ID";//从StoreActivity进入搜索时拿到的店铺id
    public static final String SEARCH_NAME = "search_name";//搜索名称
    public static final String HISTROY_RECORD = "histroy_record";//搜索历史的key
    public static final String isFirst = "isFirst";//判断是不是第一次
    /**
     * CITY, CITY_CODE and CITY_DISTRICT are not final, so unlike the other constants they can be
     * reassigned at run time.
     */
    public static String CITY = "city";//城市
    public static String CITY_CODE = "cityCode";//城市编码
    public static String CITY_DISTRICT = "city_district";//县(区)
    public static final String BANNER_IMAGRS = "BANNER_IMAGRS";//轮播图
    public static final String BANNER_IMAGRS_POSITION = "BANNER_IMAGRS_POSITION";//轮播图位置
    public static final String USER_KEY = "USER_KEY";//登录后的token
    public static final int VIEWPAGER_LIMIT_NUM = 6;//viewpager的缓存


}
