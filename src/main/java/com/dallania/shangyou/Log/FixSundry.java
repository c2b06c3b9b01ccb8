/*
 * For the two channel ids compared below, asks the activity to load an interstitial ad several
 * times with the SDK's interstitial parameters; other channels get no extra loads.
 */
package com.dallania.shangyou.Log;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.shangyou.Constants;
import com.dallania.shangyou.ShangyouActivity;

public class FixSundry {
    //修复魅族机型的广告问题
    public static final int FixMeiZu_JinLi_InterstitialAdCount = 3;
    static public void FixMeiZu_JinLi_InterstitialAd(){
        boolean isFixMeiZuApp =ShangyouActivity.getInstance().SY_ChannelId.equals(Constants.MeiZu)||ShangyouActivity.getInstance().SY_ChannelId.equals(Constants.JinLi);
        if (isFixMeiZuApp)
        {
            // Issues three separate load requests back to back, with no wait between them.
            for(int i=0;i<FixMeiZu_JinLi_InterstitialAdCount;i++)
                ShangyouActivity.getInstance().doLoadAd(SdkConfig.getInstance().getInterstitialAdParams(),Constants.Interstitial_Ad);

        }
    }
}
