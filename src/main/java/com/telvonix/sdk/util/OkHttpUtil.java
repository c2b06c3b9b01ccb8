package com.telvonix.sdk.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttp clients for the SDK's servers: one shared client, or a builder with the same timeouts
 * for modules that keep a client of their own.
 */
public class OkHttpUtil {

    private static final int TIMEOUT_SECONDS = 15;

    private static OkHttpClient client;

    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = getOkHttpClientBuilder().build();
        }
        return client;
    }
}
