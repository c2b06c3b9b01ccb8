/*
 * Callback contract for SDK results: most methods take a result code, a message or JSON string and
 * a TPFSdkInfo, and the Ex variants add a JSONObject extra. An implementer must supply every
 * method, as TPFDefaultSdkListener does with mostly empty bodies.
 */
package com.telvonix.sdk.listen;

import com.telvonix.sdk.define.TPFSdkInfo;

import org.json.JSONObject;

public interface ITPFSdkListener {

    void onInitResult(int code, String content, TPFSdkInfo data);

    void onRegisterResult(int code, String content, TPFSdkInfo data);

    /**
     * Same as onRegisterResult but with an extra JSONObject beside the TPFSdkInfo.
     */
    void onRegisterResultEx(int code, String content, TPFSdkInfo data, JSONObject extra);

    void onBindAccountResult(int code, String content, TPFSdkInfo data);

    void onPwdChangeResult(int code, String content, TPFSdkInfo data);

    void onLoginResult(int code, String content, TPFSdkInfo data);

    void onLoginResultEx(int code, String content, TPFSdkInfo data, JSONObject extra);

    void onLogoutResult(int code, String content, TPFSdkInfo data);

    void onRealNameVerify(int code, String content, TPFSdkInfo data);

    void onRealNameVerifyEx(int code, String content, TPFSdkInfo data, JSONObject extra);

    void onPayResult(int code, String content, TPFSdkInfo data);

    void onExitResult(int code, String content, TPFSdkInfo data);

    void onShareResult(int code, String content, TPFSdkInfo data);

    /**
     * Here the TPFSdkInfo parameter is named tag rather than data.
     */
    void onAdResult(int code, String content, TPFSdkInfo tag, JSONObject extra);

    /**
     * commeventkey names which common event the result belongs to; onCommonResultEx passes a
     * JSONObject in place of TPFSdkInfo.
     */
    void onCommonResult(int code, String content, String commeventkey, TPFSdkInfo data);

    void onCommonResultEx(int code, String content, String commeventkey, JSONObject extra);

    /**
     * Two overloads: one with no arguments and one with an extra string.
     */
    void onSwitchAccount();

    void onSwitchAccount(String extra);

    /**
     * Download callbacks carry no message string, only a code and a TPFSdkInfo, and the progress
     * ones carry no code.
     */
    void onDownloadResult(int code, TPFSdkInfo data);

    void onDownloadProgress(TPFSdkInfo data);

    void onDownloadResultEx(int code, TPFSdkInfo data);

    void onDownloadProgressEx(TPFSdkInfo data);

    void onPermissionsResult(int code, TPFSdkInfo data);

    void onScanQRCodeResult(int code,String data, TPFSdkInfo info);

    void onVerifyCodeResult(int code, String json,TPFSdkInfo info);

    void onQueryPhoneResult(int code, String json, TPFSdkInfo info);

    void onVerifyCodeCheckResult(int code, String json, TPFSdkInfo info);

    void onBindPhoneResult(int code, String json, TPFSdkInfo info);

    /**
     * Like onPluginNotify, this takes only strings and no result code.
     */
    void onInternalCallback(String token, String data);

    void onGiftCodeResult(int code, String json, TPFSdkInfo info);

    void onUserProtoColResult(int code, String json, TPFSdkInfo info);


    void onPluginNotify(String data);

}
