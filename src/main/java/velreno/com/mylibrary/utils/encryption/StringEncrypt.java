/*
 * Hashes a string's UTF-8 bytes with a named MessageDigest algorithm and returns the digest as
 * lowercase hex, two digits per byte.
 */
package velreno.com.mylibrary.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * des 字符串摘要
 */

public class StringEncrypt {

    /**
     * @param strSrc  原文
     * @param encName 摘要算法名，为空时用 SHA-256
     * @return 小写十六进制的摘要
     */
    public static String Encrypt(String strSrc, String encName) {
        if (encName == null || encName.isEmpty()) {
            encName = "SHA-256";
        }
        try {
            MessageDigest md = MessageDigest.getInstance(encName);
            byte[] digest = md.digest(strSrc.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask makes each byte unsigned, so -1 prints as "ff"; SHA-256 thus gives 64
                // characters and MD5 gives 32.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name surfaces as an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }
}
