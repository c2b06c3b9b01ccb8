package com.telvonix.sdk.net;

/**
 * Result of an HTTP request sent by BaseRequest, delivered on an OkHttp worker thread.
 */
public interface TPFHttpCallback {

    /**
     * @param response the body text of a 2xx response, "" when it has none
     */
    void onSuccess(String response);

    /**
     * @param errorCode the HTTP status, or -1 for a transport failure or bad URL
     * @param error     the status message or exception message, may be null
     */
    void onFailure(int errorCode, String error);
}
