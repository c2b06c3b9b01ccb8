/*
 * Keeps one ad object per "AdId" and routes load and show requests to it. loadAd reuses the cached
 * object, or creates and caches one when the type is video. showAd works only once such an object
 * exists, so loadAd must come first for each id. The unsupported-type and not-loaded cases are
 * reported through TPFSdk.onAdResult with TPFCODE_AD_FAILED.
 */
package com.telvonix.sdk;

import android.app.Application;

import com.huawei.openalliance.ad.inter.HiAd;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class HuaweiAdSDK {
    private static final String TAG = "TPFAd";
    private static HuaweiAdSDK instance;
    /**
     * Keyed by the "AdId" string from the request info, and entries are only added, in loadAd.
     */
    private Map<String, HuaweiAbstractAd> mAdMap = new HashMap<>();

    private HuaweiAdSDK() {
    }

    static HuaweiAdSDK getInstance() {
        if (instance == null) {
            instance = new HuaweiAdSDK();
        }
        return instance;
    }

    void initSDK(Application application) {
        HiAd.getInstance(application).initLog(true, 3);
    }

    void loadAd(int adType, TPFSdkInfo info) {
        String adId = info.getString("AdId");
        HuaweiAbstractAd ad = mAdMap.get(adId);
        if (ad != null) {
            ad.loadAd(info);
        } else {
            // The type is checked only on the first load of an id; a cached object is reused
            // whatever adType is passed later.
            switch (adType) {
                case TPFDefine.TPF_AD_TYPE_VIDEO:
                    ad = new HuaweiVideoAdImpl();
                    mAdMap.put(adId, ad);
                    ad.loadAd(info);
                    break;
                default:
                    TPFSdk.getInstance().onAdResult(TPFCode.TPFCODE_AD_FAILED, "unSupport adType", null, null);
                    break;
            }
        }
    }

    void showAd(int adType, TPFSdkInfo info) {
        String adId = info.getString("AdId");
        HuaweiAbstractAd ad = mAdMap.get(adId);
        if (ad!=null){
            ad.showAd();
        }else {
            // The extra JSON carries the id, the type, a reason and a -1 code, so the listener can
            // tell which slot failed.
            JSONObject extra = new JSONObject();
            try {
                extra.put("AdId", adId);
                extra.put("AdType", adType);
                extra.put("AdResult", "ad not load");
                extra.put("SdkErrCode", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TPFSdk.getInstance().onAdResult(TPFCode.TPFCODE_AD_FAILED, "ad not load", null, extra);
        }
    }
}
