/*
 * Posts the user's agreement to the protocol straight to /auth/agreeLawInfo on the login auth host
 * and reports the result through TPFSdk.onUserProtocolResult. appId and channelId travel as
 * headers. The body carries the user id, the token and a sign computed over appId, channelId, the
 * id, the token and loginAppKey. The nested callback reads meta.errCode from the reply: 0 maps to
 * the protocol-success code, and every other value, including an unreadable reply, maps to the
 * failure code.
 */
package com.telvonix.sdk.net.login;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.okhttp.BaseRequest;
import com.telvonix.sdk.util.TPFMd5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreeProtocolRequest extends BaseRequest {
    private TPFSdkInfo info;
    private AgreeProtocolCallback callback;

    private final String appId;
    private final String channelId;
    private final String loginAppKey;

    AgreeProtocolRequest(TPFSdkInfo info, String appId, String channelId, String loginAppKey) {
        this.info = info;
        this.appId = appId;
        this.channelId = channelId;
        this.loginAppKey = loginAppKey;
        this.callback = new AgreeProtocolCallback();
    }

    @Override
    public String url() {
        return TPFUrl.Host.TPF_LOGIN_AUTH + "/auth/agreeLawInfo";
    }

    @Override
    public Map<String, String> header() {
        final Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("channelId", channelId);
        return map;
    }

    /**
     * Rebuilt on every call. The sign input joins its parts with no separators. With appId "a1",
     * channelId "c2", userId "u", token "t" and loginAppKey "k" it is
     * "appId=a1channelId=c2id=utoken=tk", and TPFMd5.crypt turns that into the sign.
     */
    @Override
    public String postBody() {
        String uid = info.getString("userId");
        String token = info.getString("token");

        String str = "appId=" + appId + "channelId=" + channelId + "id=" + uid + "token=" + token + loginAppKey;
        JSONObject object = new JSONObject();
        try {
            object.put("id", uid);
            object.put("token", token);
            object.put("sign", TPFMd5.crypt(str));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public TPFHttpCallback callback() {
        return callback;
    }

    private static class AgreeProtocolCallback implements TPFHttpCallback {

        @Override
        public void onSuccess(String response) {
            // If parsing fails before errCode is read, errCode stays -1 and error stays
            // "json_err", which gives the failure code. An errCode of 0 with no errMsg gives
            // success with an empty message, because optString returns "" for an absent key.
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
            // The HTTP error code is not forwarded; only the message reaches onUserProtocolResult.
            sendCallback(TPFCode.TPFCODE_USER_PROTOCOL_FAIL, error);
        }

        private void sendCallback(int resultCode, String error) {
            TPFSdk.getInstance().onUserProtocolResult(resultCode, error, null);
        }
    }

}
