/*
 * Wraps the library's rewarded-video loader for one ad slot and turns its callbacks into the base
 * class's fail, ready, show, click, complete, reward, close and error events. loadAd builds a
 * RewardAdLoader for the "AdId", and its listener keeps the first usable ad in rewardAd. showAd
 * then plays that ad with this object as the status listener. The isLoading flag rejects
 * overlapping loads until a load callback clears it.
 */
package com.telvonix.sdk;

import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.AppInfo;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.INonwifiActionListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.util.TPFLog;

import java.util.List;
import java.util.Map;

public class HuaweiVideoAdImpl extends HuaweiAbstractAd implements IRewardAdStatusListener {

    private static final String TAG = "TPF_Ad";

    /**
     * Set in loadAd and cleared in both loader callbacks; while it is true, further loadAd calls
     * fail at once instead of starting a second loader.
     */
    private boolean isLoading;
    private RewardAdLoader rewardAdLoader;
    /**
     * Ad chosen by addRewardAdView; it stays null until a load succeeds, and showAd reports "ad
     * not ready" while it is null.
     */
    private IRewardAd rewardAd;

    public HuaweiVideoAdImpl() {
    }

    @Override
    int getAdType() {
        return TPFDefine.TPF_AD_TYPE_VIDEO;
    }

    @Override
    public void loadAd(TPFSdkInfo info) {
        if (isLoading) {
            super.onFail("ad is loading", -1);
            return;
        }
        isLoading = true;
        // 打开个性化开关，向华为广告中心申请个性化广告数据接入
        HiAd.getInstance(TPFSdk.getInstance().getContext()).enableUserInfo(true);

        // posId comes from the base class and is kept so onAdsLoaded can look up this slot's list
        // in the returned map.
        posId = info.getString("AdId");
        rewardAdLoader = new RewardAdLoader(TPFSdk.getInstance().getContext(), new String[]{posId});
        rewardAdLoader.setListener(new RewardAdListener() {
            @Override
            public void onAdsLoaded(Map<String, List<IRewardAd>> map) {
                isLoading = false;
                // A null or empty result map counts as a failure with code -1, the same as an
                // empty list for this slot.
                if (!checkAdMap(map)) {
                    TPFLog.w(TAG, "onAdsLoaded: map is null");
                    HuaweiVideoAdImpl.super.onFail("on ads", -1);
                    return;
                }
                List<IRewardAd> rewardAdList = map.get(posId);
                addRewardAdView(rewardAdList);
            }

            @Override
            public void onAdFailed(int errorCode) {
                isLoading = false;
                TPFLog.e(TAG, "onAdFailed, errorCode:" + errorCode);
                HuaweiVideoAdImpl.super.onFail("load fail", errorCode);
            }
        });
        String isTest = TPFSdk.getInstance().getTpfSdkConfigParam("is_test_posId");
        // The second argument is true only when the config value is exactly "1"; a missing value
        // gives false.
        rewardAdLoader.loadAds(4, "1".equals(isTest));
    }

    @Override
    public void showAd() {
        if (rewardAd == null) {
            super.onError("ad not ready", -1);
        } else {
            // Passing this registers the status callbacks below, which map playback events to
            // base-class events.
            rewardAd.show(TPFSdk.getInstance().getContext(), HuaweiVideoAdImpl.this);
            rewardAd.setNonwifiActionListener(new INonwifiActionListener() {
                @Override
                public boolean onVideoPlay(long size) {
                    // Both non-Wi-Fi callbacks return true for any size.
                    return true;
                }

                @Override
                public boolean onAppDownload(AppInfo appInfo, long size) {
                    return true;
                }
            });
        }
    }

    private boolean checkAdMap(Map<String, List<IRewardAd>> map) {
        if (map == null || map.isEmpty()) {
            return false;
        }
        return true;
    }

    private void addRewardAdView(List<IRewardAd> rewardAdList) {
        if (rewardAdList == null || rewardAdList.isEmpty()) {
            TPFLog.w(TAG, "rewardAdList is empty");
            super.onFail("on ads", -1);
            return;
        }
        int i;
        int rewardListSize;
        rewardListSize = rewardAdList.size();
        rewardAd = null;
        boolean hasAd = false;
        // Takes the first entry that is non-null, valid and not expired; for example, with
        // [expired, valid] the loop stops at index 1 and keeps that ad.
        for (i = 0; i < rewardListSize; i++) {
            rewardAd = rewardAdList.get(i);
            if (rewardAd != null && rewardAd.isValid() && !rewardAd.isExpired()) {
                hasAd = true;
                break;
            }
        }
        if (!hasAd) {
            // The loop leaves rewardAd at the last entry it checked, so it is reset here to keep
            // showAd from playing an unusable ad.
            rewardAd = null;
            TPFLog.w(TAG, "ad invalid");
            super.onFail("ad invalid", -1);
            return;
        }
        super.onReady();
    }

    @Override
    public void onAdShown() {
        super.onShow();
    }

    @Override
    public void onAdClicked() {
        super.onClick();
    }

    @Override
    public void onAdCompleted() {
        // Completion raises both complete and reward; the library's onRewarded below only logs, so
        // the reward event comes from here.
        super.onComplete();
        super.onReward();
    }

    @Override
    public void onAdClosed() {
        super.onClose();
    }

    @Override
    public void onRewarded() {
        TPFLog.d(TAG, "onReward");
    }

    @Override
    public void onAdError(int code, int extra) {
        // The library's extra code goes only into the message; the first code is passed on as the
        // error code.
        super.onError("ad error:code=" + code + ",code1=" + extra, code);

    }

    @Override
    public void destroy() {
        if (rewardAdLoader != null) {
            rewardAdLoader = null;
        }
        if (rewardAd != null) {
            rewardAd = null;
        }
    }
}
