/*
 * Sends the channel login to the login proxy (msgId 8500, providerId 700022) and delivers the
 * outcome to TPFUser.loginCallbackEx as a TPFSdkInfo. The request body wraps the whole given info
 * as a JSON string under extension, together with the client version, the device id and a second
 * JSON string from extraInfo. The body is built once and cached in jsonBody. The callback keeps
 * the original info, so official builds can merge fields from the login request with the server's
 * reply. Both the reply path and the transport-failure path end in a loginCallbackEx call carrying
 * channelAuth, SdkErrCode, SdkErrMsg and ErrorCode.
 */
package com.telvonix.sdk.net.login;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.okhttp.LoginProxyRequest;
import com.telvonix.sdk.util.TPFDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAuthProxyRequest extends LoginProxyRequest {
    private TPFSdkInfo info;
    private LoginAuthCallback callback;

    private final String versionName;

    LoginAuthProxyRequest(TPFSdkInfo info, String versionName) {
        msgId = "8500";
        providerId = "700022";
        this.info = info;
        this.callback = new LoginAuthCallback(info);
        this.versionName = versionName;
    }

    @Override
    public String postBody() {
        // extension and extra are themselves serialized JSON, so the server receives them as
        // strings nested inside the outer object.
        if (jsonBody == null) {
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("extension", this.info.toJson());
            info.put("clientVersion", versionName);
            info.put("deviceId", TPFDevice.getUniqueDeviceId(true));
            info.put("extra", extraInfo());
            jsonBody = info.toJson();
        }
        return jsonBody;
    }

    /**
     * bdAppId comes from the tpf_bg_app_id config param and falls back to getAppIDEx when that
     * param is null or empty. TPFLogin.sLogId is a static field, read at the moment the body is
     * first built.
     */
    private String extraInfo() {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("net", TPFDevice.getNetworkType());
        info.put("extra", TPFLogin.sLogId);
        info.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        String bdAppId = TPFSdk.getInstance().getTpfSdkConfigParam("tpf_bg_app_id");
        if (TextUtils.isEmpty(bdAppId)) {
            bdAppId = TPFSdk.getInstance().getAppIDEx();
        }
        info.put("bdAppId", bdAppId);
        return info.toJson();
    }

    @Override
    public TPFHttpCallback callback() {
        return callback;
    }

    private static class LoginAuthCallback implements TPFHttpCallback {
        /**
         * The info this request was built from. It is read again on success to fill the official
         * Extra block.
         */
        private TPFSdkInfo param;

        LoginAuthCallback(TPFSdkInfo param) {
            this.param = param;
        }

        @Override
        public void onSuccess(final String response) {
            int loginCode = TPFCode.TPFCODE_LOGIN_FAIL;
            int errCode = -1;
            String errMsg = "";

            TPFSdkInfo info = new TPFSdkInfo();
            try {
                JSONObject obj = new JSONObject(response);
                JSONObject meta = obj.optJSONObject("meta");
                // A missing "meta" is a reply that cannot be read: it is delivered as a failure.
                if (meta == null)
                    throw new JSONException("no meta");
                // optInt yields 0 when errCode is absent, so a meta without errCode is handled
                // like errCode 0.
                errCode = meta.optInt("errCode");
                errMsg = meta.optString("errMsg");
                switch (errCode) {
                    case 0:
                        JSONObject dataObj = obj.optJSONObject("data");
                        // Without "data" the login fails (code 5), although errCode was 0.
                        if (dataObj == null)
                            break;
                        // Success is set before any field is read. optString gives "" for absent
                        // fields, while lawInfo falls back to "0".
                        loginCode = TPFCode.TPFCODE_LOGIN_SUCCESS;
                        String extra = dataObj.optString("extension");
                        String uid = dataObj.optString("id");
                        String channelId = dataObj.optString("channelId");
                        String token = dataObj.optString("token");
                        String channelUid = dataObj.optString("channelUid");
                        String lawInfo = dataObj.optString("lawInfo", "0");

                        // Official builds return UserId at top level plus an Extra object. Extra
                        // combines the server's id, channelId, token and lawInfo with the
                        // request's tokenL, token (as GuestToken), id, account, ssFlg, relatePhone
                        // and actived. Other builds return the server fields flat, with the raw
                        // extension as SdkExtra.
                        if (TPFSdk.getInstance().isOfficial()) {
                            info.put("UserId", uid);
                            JSONObject json = new JSONObject();
                            json.put("UserId", uid);
                            json.put("ChannelId", channelId);
                            json.put("Token", token);
                            json.put("TokenL", param.getString("tokenL"));
                            json.put("GuestToken", param.getString("token"));
                            json.put("Id", param.getString("id"));
                            json.put("Account", param.getString("account"));
                            json.put("LawInfo", lawInfo);
                            json.put("SSFlg", param.getString("ssFlg"));
                            json.put("RelatePhone", param.getString("relatePhone"));
                            json.put("Actived", param.getString("actived"));
                            info.putJson("Extra", json);
                        } else {
                            info.put("SdkExtra", extra);
                            info.put("UserId", uid);
                            info.put("ChannelId", channelId);
                            info.put("Token", token);
                            info.put("ChannelUid", channelUid);
                            info.put("LawInfo", lawInfo);
                        }
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These four keys are set after every reply. An unreadable reply, or one without meta,
            // arrives here with errCode -1, an empty message and the failure code.
            info.put("channelAuth", "true");
            info.put("SdkErrCode", String.valueOf(errCode));
            info.put("SdkErrMsg", errMsg);
            info.put("ErrorCode", String.valueOf(loginCode));
            TPFUser.getInstance().loginCallbackEx(info);
        }

        @Override
        public void onFailure(int errorCode, String error) {
            // The transport code is passed through as SdkErrCode, while ErrorCode is always the
            // login-failure code.
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("channelAuth", "true");
            info.put("SdkErrCode", Integer.toString(errorCode));
            info.put("SdkErrMsg", error);
            info.put("ErrorCode", String.valueOf(TPFCode.TPFCODE_LOGIN_FAIL));
            TPFUser.getInstance().loginCallbackEx(info);
        }
    }
}
