package com.callavia.utils;

import velreno.com.mylibrary.utils.encryption.StringEncrypt;

/**
 * Desc SHA-256 签名工具类
 */

public class SHA256SUtils {

    /**
     * @param str 待签名的字符串
     * @return 十六进制的 SHA-256 摘要
     */
    public static String getSHA256StrJava(String str) {
        // Returns 64 lowercase hex characters. A null str throws.
        return StringEncrypt.Encrypt(str, "SHA-256");
    }
}
