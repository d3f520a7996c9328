/*
 * Returns the lowercase hex MD5 of the string's UTF-8 bytes.
 */
package velreno.com.mylibrary.utils.encryption;

/**
 * des MD5 摘要，用作缓存的键和文件名
 */

public class MD5 {

    public static String md5(String str) {
        return StringEncrypt.Encrypt(str, "MD5");
    }
}
