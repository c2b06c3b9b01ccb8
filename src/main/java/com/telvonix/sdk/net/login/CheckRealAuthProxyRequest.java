/*
 * Asks the login proxy (msgId 8507, providerId 700022) for the user's real-name verification
 * status and reports it to TPFSdk. postBody builds the request once from the userId and extra of
 * the given info plus the device id, and caches it in jsonBody. The callback fixes its success and
 * failure codes at construction, depending on whether info has a callType. On success the
 * verification data is reshaped, stored in TPFPay and handed to onRealNameVerifyEx; otherwise
 * onRealNameVerify receives the failure code.
 */
package com.telvonix.sdk.net.login;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.okhttp.LoginProxyRequest;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONObject;

public class CheckRealAuthProxyRequest extends LoginProxyRequest {

    private TPFSdkInfo info;
    private RealAuthCallback callback;

    CheckRealAuthProxyRequest(TPFSdkInfo info) {
        msgId = "8507";
        providerId = "700022";
        this.info = info;
        this.callback = new RealAuthCallback(info);
    }

    @Override
    public String postBody() {
        // A fresh TPFSdkInfo shadows the field, so the caller's info is left untouched. A null
        // extra is sent as an empty string.
        if (jsonBody == null) {
            String userId = info.getString("userId");
            String extra = info.getString("extra");
            if (extra == null)
                extra = "";
            TPFSdkInfo info = new TPFSdkInfo();
            info.put("id", userId);
            info.put("extension", extra);
            info.put("deviceId", TPFDevice.getUniqueDeviceId(true));
            jsonBody = info.toJson();
        }

        return jsonBody;
    }

    @Override
    public TPFHttpCallback callback() {
        return callback;
    }

    private static class RealAuthCallback implements TPFHttpCallback {
        private int successCode;
        private int failCode;

        /**
         * A null callType selects the check-verify codes. Any non-null callType, even an empty
         * one, selects the real-name codes.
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
            // A non-JSON reply, or one missing meta or meta.errCode, ends here: it is reported
            // with the failure code and the message "exception".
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
                // If data is absent, the first optString call throws. The catch below reports that
                // as a failure with the server's errMsg. Age falls back to "-1" when absent, and
                // overS is exposed as LeftTime.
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

                // The real-name JSON is saved in TPFPay before the success callback fires.
                TPFPay.getInstance().setRealNameInfo(info.toString());
                TPFSdk.getInstance().onRealNameVerifyEx(successCode, errMsg, null, info);
            } else {
                TPFSdk.getInstance().onRealNameVerify(failCode, errMsg, null);
            }
        }

        @Override
        public void onFailure(int errorCode, String error) {
            // The failure is logged, then reported with the transport message; the code appears
            // only in the log.
            TPFLog.d("tpf", "RealAuthCallback:" + errorCode + ",error" + error);
            TPFSdk.getInstance().onRealNameVerify(failCode, error, null);
        }
    }
}
