/*
 * Holds one shared SharedPreferences file named tpf_sdk, private to the app, for string reads and
 * writes. getInstance opens it on its first call, so TPFSdk must already hold its application by
 * then; later calls reuse the same object.
 */
package com.telvonix.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvonix.sdk.TPFSdk;

/**
 * The SDK's SharedPreferences, opened on the application that TPFSdk holds.
 */
public class SPUtils {

    private static final String SP_NAME = "tpf_sdk";

    private static SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils(TPFSdk.getInstance().getApplication()
                    .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE));
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * apply queues the disk write without waiting; getString sees the new value at once.
     */
    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
