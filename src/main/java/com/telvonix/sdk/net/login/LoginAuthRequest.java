/*
 * Sends the channel login directly to /auth/channelAuth on the login auth host and delivers the
 * result to TPFUser.loginCallbackEx. Headers carry appId and channelId. The body carries the whole
 * given info as a JSON string under extension, a lower-cased sign over appId, channelId, that
 * string and loginAppKey, the client version, the device id and an extra JSON string. The callback
 * keeps the original info, so official builds can merge request fields with the server's reply.
 * Both the success and failure paths set channelAuth, SdkErrCode, SdkErrMsg and ErrorCode before
 * calling loginCallbackEx.
 */
package com.telvonix.sdk.net.login;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.okhttp.BaseRequest;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFMd5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAuthRequest extends BaseRequest {
    private TPFSdkInfo info;
    private LoginAuthCallback callback;

    private final String versionName;
    private String appId;
    private final String channelId;
    private String loginAppKey;

    LoginAuthRequest(TPFSdkInfo sdkInfo, String versionName, String appId, String channelId, String loginAppKey) {
        this.info = sdkInfo;
        this.versionName = versionName;
        this.appId = appId;
        this.channelId = channelId;
        this.loginAppKey = loginAppKey;
        this.callback = new LoginAuthCallback(sdkInfo);
    }

    @Override
    public Map<String, String> header() {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("channelId", channelId);
        return map;
    }

    @Override
    public String postBody() {
        // extension is serialized once, and that one string is both signed and sent, so the signed
        // text matches the body's extension exactly.
        String extension = info.toJson();
        // The parts are joined without separators. With appId "a1", channelId "c2", extension
        // {"k":"v"} and loginAppKey "key", the input is appId=a1channelId=c2{"k":"v"}key. The hash
        // is lower-cased before sending, and the whole body is rebuilt on every call.
        String str = "appId=" + appId + "channelId=" + channelId + extension + loginAppKey;
        String sign = TPFMd5.crypt(str).toLowerCase();
        TPFSdkInfo tmp = new TPFSdkInfo();
        tmp.put("extension", extension);
        tmp.put("sign", sign);
        tmp.put("clientVersion", versionName);
        tmp.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        tmp.put("extra", extraInfo());
        return tmp.toJson();
    }

    /**
     * Builds the network type, TPFLogin.sLogId, the device id and bdAppId into a JSON string.
     * bdAppId uses the tpf_bg_app_id config param, or getAppIDEx when that param is null or empty.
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
    public String url() {
        return TPFUrl.Host.TPF_LOGIN_AUTH + "/auth/channelAuth";
    }

    @Override
    public TPFHttpCallback callback() {
        return callback;
    }

    private static class LoginAuthCallback implements TPFHttpCallback {
        /**
         * The request's own info, read on success to fill the official Extra block.
         */
        private TPFSdkInfo param;

        LoginAuthCallback(TPFSdkInfo param) {
            this.param = param;
        }

        @Override
        public void onSuccess(String response) {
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
                // optInt returns 0 for an absent errCode, so such a reply is handled like errCode
                // 0.
                errCode = meta.optInt("errCode");
                errMsg = meta.optString("errMsg");
                switch (errCode) {
                    case 0:
                        JSONObject dataObj = obj.optJSONObject("data");
                        // Without "data" the login fails (code 5), although errCode was 0.
                        if (dataObj == null)
                            break;
                        // Success is decided here, before the fields are read. Absent fields
                        // become "", and lawInfo defaults to "0".
                        loginCode = TPFCode.TPFCODE_LOGIN_SUCCESS;

                        String extra = dataObj.optString("extension");
                        String uid = dataObj.optString("id");
                        String channelId = dataObj.optString("channelId");
                        String token = dataObj.optString("token");
                        String channelUid = dataObj.optString("channelUid");
                        String lawInfo = dataObj.optString("lawInfo", "0");

                        // UserId is set at top level for both build kinds.
                        info.put("UserId", uid);
                        // Official builds get an Extra object joining the server's id, channelId,
                        // token and lawInfo with the request's tokenL, token as GuestToken, id,
                        // account, ssFlg, relatePhone and actived. Other builds get the server
                        // fields flat, with the raw extension as SdkExtra.
                        if (TPFSdk.getInstance().isOfficial()) {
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
                            info.put("ChannelId", channelId);
                            info.put("Token", token);
                            info.put("ChannelUid", channelUid);
                            info.put("LawInfo", lawInfo);
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // These keys are set after every reply. An unreadable reply, or one without meta,
            // arrives here with errCode -1, an empty message and the failure code.
            info.put("channelAuth", "true");
            info.put("SdkErrCode", String.valueOf(errCode));
            info.put("SdkErrMsg", errMsg);
            info.put("ErrorCode", String.valueOf(loginCode));
            TPFUser.getInstance().loginCallbackEx(info);
        }

        @Override
        public void onFailure(int errorCode, String error) {
            // Sets the same common keys as the success path, with the transport code as SdkErrCode
            // and the login-failure code as ErrorCode.
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("channelAuth", "true");
            info.put("SdkErrCode", Integer.toString(errorCode));
            info.put("SdkErrMsg", error);
            info.put("ErrorCode", String.valueOf(TPFCode.TPFCODE_LOGIN_FAIL));
            TPFUser.getInstance().loginCallbackEx(info);
        }
    }
}
