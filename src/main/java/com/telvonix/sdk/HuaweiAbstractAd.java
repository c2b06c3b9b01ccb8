/*
 * Base for ad units. Subclasses supply the ad type and the load, show and destroy steps, and call
 * the on* hooks as ad events happen. Each hook logs the event and passes it to sendCallback, which
 * reports a fixed TPFCode with the position id, type, message and SDK error code. close and click
 * do nothing unless overridden.
 */
package com.telvonix.sdk;

import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HuaweiAbstractAd {
    private static final String TAG = "TPFAd";
    /**
     * Sent as AdId with every callback; this class never sets it.
     */
    String posId;

    abstract int getAdType();

    public abstract void loadAd(TPFSdkInfo info);

    public abstract void destroy();

    public void close() {
    }

    public void click() {
    }

    public abstract void showAd();

    void onReady() {
        TPFLog.d(TAG, getAdType() + "ad ready");
        sendCallback(TPFCode.TPFCODE_AD_READY, "ad ready", 0);
    }

    void onShow() {
        TPFLog.d(TAG, getAdType() + "ad show");
        sendCallback(TPFCode.TPFCODE_AD_SHOW, "ad show", 0);
    }

    void onClick() {
        TPFLog.d(TAG, getAdType() + "ad click");
        sendCallback(TPFCode.TPFCODE_AD_CLICK, "ad click", 0);

    }

    void onComplete() {
        TPFLog.d(TAG, getAdType() + "ad complete");
        sendCallback(TPFCode.TPFCODE_AD_COMPLETE, "ad complete", 0);
    }

    void onClose() {
        TPFLog.d(TAG, getAdType() + "ad close");
        sendCallback(TPFCode.TPFCODE_AD_CLOSE, "ad close", 0);
    }

    void onFail(String errMsg, int errCode) {
        TPFLog.e(TAG, getAdType() + "ad load fail:" + errMsg);
        sendCallback(TPFCode.TPFCODE_AD_FAILED, errMsg, errCode);
    }

    void onError(String errMsg, int errCode) {
        TPFLog.e(TAG, getAdType() + "ad ad error:" + errMsg);
        sendCallback(TPFCode.TPFCODE_AD_ERROR, errMsg, errCode);
    }

    void onReward() {
        TPFLog.d(TAG, posId + " onReward");
        sendCallback(TPFCode.TPFCODE_AD_REWARD, "ad reward", 0);
    }

    /**
     * Non-error events pass 0 as SdkErrCode. A JSON error is only printed, and the partly filled
     * object is still sent, with null info.
     */
    private void sendCallback(int resultCode, String resultMsg, int sdkErrCode) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("AdId", posId);
            obj.put("AdType", getAdType());
            obj.put("AdResult", resultMsg);
            obj.put("SdkErrCode", sdkErrCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TPFSdk.getInstance().onAdResult(resultCode, resultMsg, null, obj);
    }
}
