package com.dallania.sdkbridge.util;

/**
 * Stands where the decoder of the encrypted config asset (abo.bytes) was. By this project's rule
 * no decoder is written, so nothing is decoded.
 */
public class CreptUtil {

    /**
     * Does NOT decode: returns no decoded text (""), whatever it is given. SdkConfig then finds no
     * JSON in it, and its readers log the parse error and answer null.
     */
    public String getDec(String data) {
        return "";
    }
}
