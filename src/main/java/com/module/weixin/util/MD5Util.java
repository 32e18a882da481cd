package com.module.weixin.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests for request signatures.
 */
public class MD5Util {

    /**
     * The MD5 of origin as 32 lowercase hex digits. The text is encoded with charsetname, or with
     * the platform charset when that is null or empty.
     */
    public static String MD5Encode(String origin, String charsetname) {
        byte[] bytes = charsetname == null || charsetname.isEmpty()
                ? origin.getBytes() : origin.getBytes(Charset.forName(charsetname));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
