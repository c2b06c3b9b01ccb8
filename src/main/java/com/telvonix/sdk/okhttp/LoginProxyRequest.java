/*
 * Sends a caller-supplied JSON string by POST to the TPF proxy host, with a set of signed X-Tpf
 * headers. getHeader computes the MD5 of the exact body that post() sends and Base64-encodes it.
 * It then joins that hash with the app id, msgId, app key, a millisecond timestamp and the app
 * secret, and passes the joined string to TPFMd5.crypt to produce the signature. Set jsonBody and
 * msgId before calling post(), because both go into the signed string.
 */
package com.telvonix.sdk.okhttp;

import android.util.Base64;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.TPFMd5;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class LoginProxyRequest extends BaseRequest {


    public String jsonBody;
    public String msgId;
    /**
     * Sent as X-Tpf-Provider-Id but not included in the signed string, so changing it does not
     * alter the signature.
     */
    public String providerId ="700021";


    @Override
    public Map<String, String> header() {
        // The headers are computed from postBody() itself, so the content hash always covers the
        // same bytes that post() sends.
        return getHeader(postBody());
    }

    /**
     * The JSON body a caller set, or an empty one when none is set.
     */
    @Override
    public String postBody() {
        return jsonBody == null ? "" : jsonBody;
    }

    @Override
    public String url() {
        return TPFUrl.Host.TPF_PROXY;
    }

    @Override
    public TPFHttpCallback callback() {
        return null;
    }

    public  HashMap<String, String> getHeader(String postBody) {
        long timeStamp = System.currentTimeMillis();
        // MD5 over the UTF-8 bytes, Base64-encoded with NO_WRAP so the value has no line breaks
        // and fits in a single header. An empty body is still hashed.
        String contentMd5 = Base64.encodeToString(TPFMd5.encryptMD5(postBody.getBytes(Charset.forName("UTF-8"))), Base64.NO_WRAP);

        String appId = TPFSdk.getInstance().getAppIDEx();
        String appKey = TPFSdk.getInstance().getAppKey();
        String appSecret = TPFSdk.getInstance().getAppSecret();
        // The six fields are joined by "\n" in this fixed order. Reordering them, or changing a
        // separator, changes the signature.
        String item = appId + "\n" + msgId + "\n" + contentMd5 + "\n" + appKey + "\n" + timeStamp  + "\n" + appSecret;

        String signature = TPFMd5.crypt(item);


        HashMap<String, String> headerMap = new HashMap<String, String>(9);
        headerMap.put("X-Tpf-App-Id", appId);
        headerMap.put("X-Tpf-Msg-Id", msgId);
        headerMap.put("X-Tpf-Provider-Id", providerId);
        headerMap.put("X-Tpf-App-Key", appKey);
        headerMap.put("X-Tpf-Signature", signature);
        // This is the same timeStamp value that went into the signed string, so the header and the
        // signature agree.
        headerMap.put("X-Tpf-Timestamp", Long.toString(timeStamp));
        headerMap.put("X-Tpf-Version", "1.0.0");
        headerMap.put("appId", appId);
        headerMap.put("channelId", TPFSdk.getInstance().getChannelIDEx());

        return headerMap;
    }
}
