/*
 * Default listener that turns SDK results into analytics and event reports. Successful register,
 * login, pay and order results are passed on to some of TPFAnalytics, TPFAnalyticsExtra,
 * TPFAdAnalytics and TPFEventAgent. Login and pay failures become loginTrack or user_event reports
 * built from the SdkErrCode and SdkErrMsg fields of data. It has no fields, and most callbacks
 * have empty bodies.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFAdAnalytics;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFAnalyticsExtra;
import com.telvonix.sdk.module.TPFEventAgent;

import org.json.JSONObject;

public class TPFDefaultSdkListener implements ITPFSdkListener {

    @Override
    public void onInitResult(int code, String Content, TPFSdkInfo data) {
    }

    @Override
    public void onRegisterResult(int code, String Content, TPFSdkInfo data) {
    }

    @Override
    public void onRegisterResultEx(int code, String Content, TPFSdkInfo data, JSONObject extra) {
        // Only a success code is reported, and the account data is rebuilt from the JSON text of
        // extra, not taken from data, so extra must be non-null here.
        if (code == TPFCode.TPFCODE_REGISTER_SUCCESS) {
            TPFSdkInfo accountInfo = new TPFSdkInfo(extra.toString());
            // The same accountInfo object goes to all three analytics singletons in turn.
            TPFAnalytics.getInstance().register(accountInfo);
            TPFAnalyticsExtra.getInstance().register(accountInfo);
            TPFAdAnalytics.getInstance().register(accountInfo);
        }
    }


    @Override
    public void onBindAccountResult(int code, String Content, TPFSdkInfo data) {

    }

    @Override
    public void onPwdChangeResult(int code, String Content, TPFSdkInfo data) {

    }

    @Override
    public void onLoginResult(int code, String Content, TPFSdkInfo data) {
        // On success data is tagged LoginType "0" before the login event report, so data must be
        // non-null on every path.
        if (code == TPFCode.TPFCODE_LOGIN_SUCCESS) {
            data.put("LoginType", "0");
            TPFEventAgent.eventReport("login", data);
            TPFEventAgent.loginTrack(1200, 2000, "0", "success");
        } else {
            // The first track code depends on data: with a channelAuth key it is 1200, without one
            // it is 1050. In both cases the second code is 4000 and the error code and message are
            // read from data.
            boolean channelAuth = data.contains("channelAuth");
            int loginCode = channelAuth ? 1200 : 1050;
            TPFEventAgent.loginTrack(loginCode, 4000, data.getString("SdkErrCode"), data.getString("SdkErrMsg"));
        }
    }

    @Override
    public void onLoginResultEx(int code, String Content, TPFSdkInfo data, JSONObject extra) {
        // Unlike onLoginResult, success also builds accountInfo from extra for TPFAnalyticsExtra
        // and TPFAdAnalytics, and unlike onRegisterResultEx, TPFAnalytics is not called.
        if (code == TPFCode.TPFCODE_LOGIN_SUCCESS) {
            TPFSdkInfo accountInfo = new TPFSdkInfo(extra.toString());
            TPFAnalyticsExtra.getInstance().login(accountInfo);
            TPFAdAnalytics.getInstance().login(accountInfo);
            data.put("LoginType", "0");
            TPFEventAgent.eventReport("login", data);
            TPFEventAgent.loginTrack(1200, 2000, "0", "success");
        } else {
            boolean channelAuth = data.contains("channelAuth");
            int loginCode = channelAuth ? 1200 : 1050;
            TPFEventAgent.loginTrack(loginCode, 4000, data.getString("SdkErrCode"), data.getString("SdkErrMsg"));
        }
    }

    @Override
    public void onLogoutResult(int code, String Content, TPFSdkInfo data) {
        // Logout reuses the login event with LoginType "1" and ignores code, so every logout
        // result is reported.
        data.put("LoginType", "1");
        TPFEventAgent.eventReport("login", data);
    }


    @Override
    public void onRealNameVerify(int code, String Content, TPFSdkInfo data) {

    }

    @Override
    public void onRealNameVerifyEx(int code, String Content, TPFSdkInfo data, JSONObject extra) {

    }

    @Override
    public void onPayResult(int code, String Content, TPFSdkInfo data) {
        // Only code 10 counts as a paid result; on success TPFAnalytics receives payV2 while the
        // other modules receive pay.
        if (code == 10) {
            TPFEventAgent.eventReport("coin_pay", data);
            TPFAnalyticsExtra.getInstance().pay(data);
            TPFAnalytics.getInstance().payV2(data);
            TPFAdAnalytics.getInstance().pay(data);
        } else {
            // Any other code builds a new tpf_pay_fail user_event from the error code, message and
            // OrderId in data.
            TPFSdkInfo event = new TPFSdkInfo();
            event.put("eventId", "tpf_3000");
            event.put("eventType", "tpf_pay_fail");
            event.put("eventExtra", data.getString("SdkErrCode"));
            event.put("eventStr1", data.getString("SdkErrMsg"));
            event.put("eventStr2", data.getString("OrderId"));
            TPFEventAgent.eventReport("user_event", event);
        }
    }

    @Override
    public void onExitResult(int code, String Content, TPFSdkInfo data) {

    }

    @Override
    public void onShareResult(int code, String Content, TPFSdkInfo data) {

    }

    @Override
    public void onAdResult(int code, String Content, TPFSdkInfo tag, JSONObject extra){
        // Ad results are reported only when extra is present; code and tag are ignored.
        if (extra != null) {
            TPFEventAgent.eventReport("ad", new TPFSdkInfo(extra.toString()));
        }
    }

    @Override
    public void onCommonResult(int code, String Content, String commonEventKey, TPFSdkInfo data) {
        // Only the CommonEventKey_PrePay key is handled, and it is reported as an order failure
        // whatever the code. Calling equals on the literal keeps a null key from throwing.
        if ("CommonEventKey_PrePay".equals(commonEventKey)) {
            TPFSdkInfo event = new TPFSdkInfo();
            event.put("eventId", "tpf_3000");
            event.put("eventType", "tpf_order_fail");
            event.put("eventExtra", data.getString("SdkErrCode"));
            event.put("eventStr1", data.getString("SdkErrMsg"));
            TPFEventAgent.eventReport("user_event", event);
        }
    }

    @Override
    public void onCommonResultEx(int code, String Content, String commonEventKey, JSONObject extra) {
        // Code 47 reports coin_order and passes the order built from extra to two analytics
        // modules; commonEventKey is not checked.
        if (code == 47) {
            TPFSdkInfo accountInfo = new TPFSdkInfo(extra.toString());
            TPFEventAgent.eventReport("coin_order", accountInfo);
            TPFAnalyticsExtra.getInstance().order(accountInfo);
            TPFAdAnalytics.getInstance().order(accountInfo);
        }
    }

    @Override
    public void onSwitchAccount() {

    }

    @Override
    public void onSwitchAccount(String extra) {

    }

    @Override
    public void onDownloadResult(int code, TPFSdkInfo data) {

    }

    @Override
    public void onDownloadProgress(TPFSdkInfo data) {

    }

    @Override
    public void onDownloadResultEx(int code, TPFSdkInfo data) {

    }

    @Override
    public void onDownloadProgressEx(TPFSdkInfo data) {

    }

    @Override
    public void onPermissionsResult(int code, TPFSdkInfo data) {

    }

    @Override
    public void onScanQRCodeResult(int code, String data, TPFSdkInfo info) {

    }


    @Override
    public void onVerifyCodeResult(int code, String json, TPFSdkInfo info) {

    }

    @Override
    public void onInternalCallback(String token, String data) {

    }

    @Override
    public void onPluginNotify(String data) {

    }

    @Override
    public void onQueryPhoneResult(int code, String json, TPFSdkInfo info) {

    }

    @Override
    public void onVerifyCodeCheckResult(int code, String json, TPFSdkInfo info) {

    }

    @Override
    public void onBindPhoneResult(int code, String json, TPFSdkInfo info) {

    }

    @Override
    public void onGiftCodeResult(int code, String json, TPFSdkInfo info) {

    }

    @Override
    public void onUserProtoColResult(int code, String json, TPFSdkInfo info) {

    }
}
