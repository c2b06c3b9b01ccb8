/*
 * Queries real-name verification status directly at /channel/identityS on the login auth host and
 * reports it to TPFSdk. appId and channelId go in headers. The body holds the user id, the extra
 * string, the device id and a sign over appId, channelId, extra and loginAppKey. The callback
 * picks its codes once, from callType. On errCode 0 it copies the verification fields into a JSON
 * object that is stored in TPFPay and passed to onRealNameVerifyEx; any other outcome goes to
 * onRealNameVerify with the failure code.
 */
package com.telvonix.sdk.net.login;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.okhttp.BaseRequest;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFMd5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckRealAuthRequest extends BaseRequest {

    private TPFSdkInfo info;
    private RealAuthCallback callback;

    private final String appId;
    private final String channelId;
    private final String loginAppKey;

    CheckRealAuthRequest(TPFSdkInfo info, String appId, String channelId, String loginAppKey) {
        this.info = info;
        this.appId = appId;
        this.channelId = channelId;
        this.loginAppKey = loginAppKey;
        this.callback = new RealAuthCallback(info);
    }

    @Override
    public String url() {
        return TPFUrl.Host.TPF_LOGIN_AUTH + "/channel/identityS";
    }

    @Override
    public Map<String, String> header() {
        final Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("channelId", channelId);
        return map;
    }

    @Override
    public String postBody() {
        String uid = info.getString("userId");
        String extra = info.getString("extra");
        // TextUtils.isEmpty covers both null and "", so an absent extra is sent and signed as
        // "{}".
        if (TextUtils.isEmpty(extra))
            extra = "{}";

        // The user id is not part of the sign. With appId "a1", channelId "c2", no extra and
        // loginAppKey "k", the sign input is "appId=a1channelId=c2{}k". The body and sign are
        // recomputed on every postBody call.
        String sign = "appId=" + appId + "channelId=" + channelId + extra + loginAppKey;
        // A new TPFSdkInfo shadows the field, so the caller's info is not modified.
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("id", uid);
        info.put("extension", extra);
        info.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        info.put("sign", TPFMd5.crypt(sign));

        return info.toJson();
    }

    @Override
    public TPFHttpCallback callback() {
        return callback;
    }

    private static class RealAuthCallback implements TPFHttpCallback {
        private int successCode;
        private int failCode;

        /**
         * A null callType selects the check-verify codes; any non-null value selects the real-name
         * codes.
         */
        RealAuthCallback(TPFSdkInfo info) {
            String callType = info.getString("callType");
            successCode = callType == null ? TPFCode.TPFCODE_CHECK_VERIFY_SUCCESS : TPFCode.TPFCODE_REAL_NAME_SUCCESS;
            failCode = callType == null ? TPFCode.TPFCODE_CHECK_VERIFY_FAIL : TPFCode.TPFCODE_REAL_NAME_FAIL;
        }

        @Override
        public void onSuccess(final String response) {
            JSONObject obj = null;
            int errCode = 0;
            String errMsg = null;
            // Any parse error, or a reply lacking meta or meta.errCode, is reported as a failure
            // with "exception" and ends the method.
            try {
                obj = new JSONObject(response);
                JSONObject meta = obj.optJSONObject("meta");
                errCode = meta.getInt("errCode");
                errMsg = meta.optString("errMsg");
            } catch (Exception e) {
                e.printStackTrace();
                TPFSdk.getInstance().onRealNameVerify(failCode, "exception", null);
                return;
            }

            if (0 == errCode) {
                // If data is absent, the first optString call throws, and the catch below reports
                // a failure with the server's errMsg. Age falls back to "-1", and the server's
                // overS becomes LeftTime.
                JSONObject data = obj.optJSONObject("data");
                JSONObject info = new JSONObject();
                try {
                    info.put("Age", data.optString("age", "-1"));
                    info.put("Status", data.optString("status"));
                    info.put("RealName", data.optString("realName"));
                    info.put("IdCard", data.optString("idCard"));
                    info.put("CardType", data.optString("cardType"));
                    info.put("LeftTime", data.optString("overS"));
                } catch (Exception e) {
                    e.printStackTrace();
                    TPFSdk.getInstance().onRealNameVerify(failCode, errMsg, null);
                    return;
                }

                // Stored before the success callback, so TPFPay already holds the info when
                // onRealNameVerifyEx runs.
                TPFPay.getInstance().setRealNameInfo(info.toString());
                TPFSdk.getInstance().onRealNameVerifyEx(successCode, errMsg, null, info);
            } else {
                TPFSdk.getInstance().onRealNameVerify(failCode, errMsg, null);
            }
        }

        @Override
        public void onFailure(int errorCode, String error) {
            // Only the transport message, not the code, reaches onRealNameVerify.
            TPFLog.d("tpf", "RealAuthCallback:" + errorCode + ",error" + error);
            TPFSdk.getInstance().onRealNameVerify(failCode, error, null);
        }
    }
}
