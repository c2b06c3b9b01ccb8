/*
 * Base fragment for one ad provider. Create builds the subclass named at runtime by reflection,
 * attaches it to the activity and returns it, and the owner then fills adPlace2adId and sets the
 * callbacks. loadAd, showAd, canShowAd and initAd do nothing here, so all provider behaviour comes
 * from the subclass. Provider events go through the on* methods to whichever IAdsCallback fields
 * the owner has set.
 */
package com.dallania.sdkbridge.ad;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AdsFragment extends Fragment {

    /**
     * Set by Create before the fragment is added, so it is usable before onAttach has run.
     */
    protected Activity activity;
    public static final String AD_SPLASH = "SPLASH";
    public static final String AD_INTERSTITIAL = "INTERSTITIAL";
    public static final String AD_BANNER = "BANNER";
    public static final String AD_VIDEO = "VIDEO";

    public static final String AD_SPLASH_PARAMS = "splashAdParams";
    public static final String AD_INTERSTITIAL_PARAMS = "interstitialAdParams";
    public static final String AD_BANNER_PARAMS = "bannerAdParams";
    public static final String AD_VIDEO_PARAMS = "videoAdParams";

    /**
     * Holds the ad-place-to-id pairs that getAdId looks up.
     */
    public Map<String, String> adPlace2adId = new HashMap<>();

    public IAdsCallback adsClickCallback;
    public IAdsCallback adsCompleteCallback;
    public IAdsCallback adsCloseCallback;
    public IAdsCallback adsShowCallback;

    public void loadAd(String adPlace, String placeName) {
    }

    public void showAd(String adPlace, String placeName) {

    }

    /**
     * The base reports no ad ready for any place.
     */
    public boolean canShowAd(String adPlace, String placeName) {
        return false;
    }

    public void initAd(String params) {
    }

    /**
     * Each on* method drops the event when its callback has not been assigned.
     */
    public void onAdClick(String adTag) {
        if (adsClickCallback != null)
            adsClickCallback.invoke(adTag);
    }

    public void onAdComplete(String adTag) {
        if (adsCompleteCallback != null)
            adsCompleteCallback.invoke(adTag);
    }

    public void onAdClose(String adTag) {
        if (adsCloseCallback != null)
            adsCloseCallback.invoke(adTag);
    }

    public void onAdShow(String adTag) {
        if (adsShowCallback != null)
            adsShowCallback.invoke(adTag);
    }

    /**
     * name must be a fully qualified class name with a public no-argument constructor. Container
     * id 0 adds the fragment without a view container. commit is asynchronous, so onAttach runs
     * later. The result is null for a null or empty name and for each of the three reflection
     * failures caught below.
     */
    public static AdsFragment Create(Activity activity, String name) {
        if (name != null && !"".equals(name)) {
            try {
                Class cls = Class.forName(name);
                AdsFragment obj = (AdsFragment) cls.newInstance();

                obj.activity = activity;
                FragmentManager fragmentManager = activity.getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(0, obj);
                transaction.commit();
                return obj;

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    /**
     * containsKey is checked first so that a missing key is logged under tag "Unity" before null
     * is returned.
     */
    public String getAdId(String adKey) {
        if (adPlace2adId.containsKey(adKey)) {
            return adPlace2adId.get(adKey);
        }
        Log.e("Unity", "No Such Ad Key:" + adKey);
        return null;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("AdsFragment", "onAttach");
    }



}
