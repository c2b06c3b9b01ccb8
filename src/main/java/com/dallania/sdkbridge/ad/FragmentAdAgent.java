/*
 * Implements IAdAgent by delegating to an AdsFragment whose class name comes from getFragmentName.
 * initAd must run first: it creates the fragment, copies the ad ids from SdkConfig into it, calls
 * the fragment's own initAd, and then routes the fragment's four callbacks back to this agent. The
 * agent's on* methods pass each event on to Unity through UnityCaller. With the base
 * getFragmentName, Create returns null, so every later call does nothing and canShowAd returns
 * false.
 */
package com.dallania.sdkbridge.ad;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

/**
 * 通过fragment 管理
 */
public class FragmentAdAgent implements IAdAgent {

    public static final String AD_SPLASH = "SPLASH";
    public static final String AD_INTERSTITIAL = "INTERSTITIAL";
    public static final String AD_BANNER = "BANNER";
    public static final String AD_VIDEO = "VIDEO";

    /**
     * Stays null until initAd succeeds; the load, show and canShow calls check for this.
     */
    public AdsFragment adsFragment;

    public String getFragmentName() {
        return "";
    }

    @Override
    public void initAd(String extra) {
        // Reads UnityPlayer.currentActivity, so this must be called once the Unity activity
        // exists.
        adsFragment = AdsFragment.Create(UnityPlayer.currentActivity, getFragmentName());
        if (adsFragment != null) {
            // Ids are filled in before the fragment's initAd runs, so its getAdId lookups can find
            // them.
            initAdIds();
            adsFragment.initAd("");
            // The callbacks are assigned only after the fragment's initAd has returned, so any
            // event it raises during that call reaches no callback.
            adsFragment.adsShowCallback = new IAdsCallback() {
                @Override
                public void invoke(String adTag) {
                    onAdShow(adTag);
                }
            };
            adsFragment.adsClickCallback = new IAdsCallback() {
                @Override
                public void invoke(String adTag) {
                    onAdClick(adTag);
                }
            };
            adsFragment.adsCloseCallback = new IAdsCallback() {
                @Override
                public void invoke(String adTag) {
                    onAdClose(adTag);
                }
            };
            adsFragment.adsCompleteCallback = new IAdsCallback() {
                @Override
                public void invoke(String adTag) {
                    onAdComplete(adTag);
                }
            };

        }
    }

    /**
     * All four groups merge into one map, so for a key present in several groups the interstitial
     * group, read last, wins.
     */
    public void initAdIds() {
        SdkConfig.getInstance().preReadPara2Map(adsFragment.activity, AdsFragment.AD_BANNER_PARAMS, adsFragment.adPlace2adId);
        SdkConfig.getInstance().preReadPara2Map(adsFragment.activity, AdsFragment.AD_SPLASH_PARAMS, adsFragment.adPlace2adId);
        SdkConfig.getInstance().preReadPara2Map(adsFragment.activity, AdsFragment.AD_VIDEO_PARAMS, adsFragment.adPlace2adId);
        SdkConfig.getInstance().preReadPara2Map(adsFragment.activity, AdsFragment.AD_INTERSTITIAL_PARAMS, adsFragment.adPlace2adId);
    }

    @Override
    public void loadAd(String placeName, String placeType) {
        if (adsFragment != null) {
            adsFragment.loadAd(placeName, placeType);
        }
    }

    @Override
    public void showAd(String placeName, String placeType) {
        if (adsFragment != null) {
            adsFragment.showAd(placeName, placeType);
        }
    }


    @Override
    public boolean canShowAd(String placeName, String placeType) {
        if (adsFragment != null) {
            return adsFragment.canShowAd(placeName, placeType);
        }
        return false;
    }

    @Override
    public IAdAgent getAdAgent() {
        return this;
    }

    /**
     * Each on* method sends a Unity message named after itself, with the ad tag as the payload.
     */
    @Override
    public void onAdClick(String adTag) {
        UnityCaller.sendMessage("onAdClick", adTag);
    }

    @Override
    public void onAdComplete(String adTag) {
        UnityCaller.sendMessage("onAdComplete", adTag);
    }

    @Override
    public void onAdClose(String adTag) {
        UnityCaller.sendMessage("onAdClose", adTag);
    }

    @Override
    public void onAdShow(String adTag) {
        UnityCaller.sendMessage("onAdShow", adTag);
    }

}
