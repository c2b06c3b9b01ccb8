package com.dallania.sdkbridge.util;

import com.dallania.sdkbridge.order.OrderConfig;

import java.security.MessageDigest;

/**
 * Signs requests to the bridge's servers: lowercase hex MD5 of the text followed by
 * OrderConfig.SECRET_KEY.
 */
public class SignUtil {

    public static String GetSign(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((src + OrderConfig.SECRET_KEY).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are always present on Android.
            throw new RuntimeException(e);
        }
    }
}
