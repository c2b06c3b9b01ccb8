package com.telvonix.sdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests used to sign requests and stored ids.
 */
public class TPFMd5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * @return the MD5 of the UTF-8 bytes of s as 32 lower-case hex digits
     */
    public static String crypt(String s) {
        byte[] digest = encryptMD5(s.getBytes(Charset.forName("UTF-8")));
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[digest[i] & 0xf];
        }
        return new String(out);
    }

    /**
     * @return the raw 16-byte MD5 digest of data
     */
    public static byte[] encryptMD5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
