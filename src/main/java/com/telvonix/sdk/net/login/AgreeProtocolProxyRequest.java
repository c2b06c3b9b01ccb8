/*
 * Sends the user's agreement to the protocol through the login proxy, tagged with msgId 8511 and
 * providerId 700022, and reports the outcome through TPFSdk.onUserProtocolResult. The body is
 * built from the given info on the first postBody call and kept in jsonBody. The nested callback
 * reads meta.errCode from the reply and maps 0 to the protocol-success code and anything else to
 * the failure code.
 */
package com.telvonix.sdk.net.login;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.okhttp.LoginProxyRequest;

import org.json.JSONObject;

public class AgreeProtocolProxyRequest extends LoginProxyRequest {

    private TPFSdkInfo info;
    private AgreeProtocolCallback callback;

    AgreeProtocolProxyRequest(TPFSdkInfo info) {
        msgId = "8511";
        providerId = "700022";
        this.info = info;
        this.callback = new AgreeProtocolCallback();
    }

    /**
     * Moves userId to id inside the caller's own info object before serializing it. Because
     * jsonBody is cached, the move and the serialization happen only once per request, even if
     * postBody is called again.
     */
    @Override
    public String postBody() {
        if (jsonBody == null) {
            info.put("id", info.getString("userId"));
            info.remove("userId");
            jsonBody = info.toJson();
        }
        return jsonBody;
    }

    @Override
    public TPFHttpCallback callback() {
        return callback;
    }

    private static class AgreeProtocolCallback implements TPFHttpCallback {

        @Override
        public void onSuccess(String response) {
            // These defaults stand unless the reply parses. A non-JSON body, a missing meta or a
            // missing errCode leaves errCode at -1 and error at "json_err", which gives the
            // failure code. A missing meta fails because the null meta throws inside the try.
            String error = "json_err";
            int resultCode = TPFCode.TPFCODE_USER_PROTOCOL_FAIL;
            int errCode = -1;
            try {
                JSONObject obj = new JSONObject(response);
                JSONObject meta = obj.optJSONObject("meta");
                errCode = meta.getInt("errCode");
                error = meta.optString("errMsg");
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (errCode) {
                case 0:
                    resultCode = TPFCode.TPFCODE_USER_PROTOCOL_SUCCESS;
                    break;
                default:
                    break;
            }

            sendCallback(resultCode, error);
        }

        @Override
        public void onFailure(int errorCode, String error) {
            // The transport error code is dropped; only its message is passed on.
            sendCallback(TPFCode.TPFCODE_USER_PROTOCOL_FAIL, error);
        }

        private void sendCallback(int resultCode, String error) {
            TPFSdk.getInstance().onUserProtocolResult(resultCode, error, null);
        }
    }

}
