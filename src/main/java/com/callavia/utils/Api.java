package com.callavia.utils;

/**
 * Desc  接口地址
 */

public class Api {

    //接口地址
    public static final String BASE_URL = "https://api.shop.example";

    //商家IM消息推送
    public static String IM_S = BASE_URL + "/v1/store-im/%s";

}
