/*
 * Parses ad result events and keeps the activity's collection of showable ad place ids up to date,
 * and also reports rewards and closes to the activity. A loaded id is added to the collection and
 * a shown id is removed. A failed show removes the id and requests a new load for it. Clicks, load
 * failures and other codes are ignored.
 */
package com.dallania.shangyou.Listeners;

import com.dallania.shangyou.Constants;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.Log.Debug;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AdResultListener implements ITPFListener {

    private final String TAG = "AdResultListener";
    @Override
    public void sendCallback(String event, String result) {
        if (event.equals(Constants.OnAdResult)) {  //监听广告结果回调
            Debug.Log(TAG,"sendCallback: " + event + "," + result);

            try {
                JSONObject resultJson = new JSONObject(result);
                // A non-numeric ErrorCode throws NumberFormatException, which the JSONException
                // handler below does not catch.
                int errorCode = Integer.parseInt(resultJson.getString(Constants.ErrorCode));
                // AdId and AdType are read before any branch, so a result lacking either one
                // throws JSONException and nothing is dispatched, even for a reward or a close.
                JSONObject ExtraJson = resultJson.getJSONObject(Constants.Extra);
                String AdId = ExtraJson.getString("AdId");
                int AdType = ExtraJson.getInt("AdType");

                // The reward always reports "VIDEO", whatever AdType says; for example, code 10034
                // with AdType 3 still calls onAdComplete("VIDEO").
                if(errorCode == ErrorCode.VideoAdAward.getValue()){//获得激励回调
                    ShangyouActivity.getInstance().onAdComplete("VIDEO");
                }else if(errorCode == ErrorCode.LoadAdSuccess.getValue()){//加载成功后将广告id添加到可展示列表
                    if(!AdId.equals("")){
                        Debug.Log(TAG, "sendCallback: LoadAdSuccess" + AdId );
                        ShangyouActivity.getInstance().canShowAdPlaceIds.add(AdId);
                    }
                }else if(errorCode == ErrorCode.AdClose.getValue()){//广告关闭回调
                    Debug.Log(TAG, "sendCallback: AdClose" + GetEnum(AdType));
                    ShangyouActivity.getInstance().onAdClose(GetEnum(AdType));
                }else if(errorCode == ErrorCode.ShowAdSuccess.getValue()){//展示成功后将广告id从可展示列表移除
                    ShangyouActivity.getInstance().canShowAdPlaceIds.remove(AdId);
                }else if(errorCode == ErrorCode.ShowAdFail.getValue()){//展示失败后将广告id从可展示列表移除并重新请求广告
                    ShangyouActivity.getInstance().canShowAdPlaceIds.remove(AdId);
                    // The reload uses the same id and type, so a later LoadAdSuccess puts the id
                    // back in the collection.
                    ShangyouActivity.getInstance().doLoadAd(new String[]{AdId},AdType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps an ad type number to the name passed to onAdClose: 2 gives "BANNER", 4 gives "Origin",
     * and any number outside 1 to 5, such as 0, gives the empty string.
     */
    public String GetEnum(int AdType)
    {
        String result = "";

        switch (AdType) {
            case Constants.Splash_Ad:
                result = "SPLASH";
                break;
            case Constants.Banner_Ad:
                result = "BANNER";
                break;
            case Constants.Interstitial_Ad:
                result = "INTERSTITIAL";
                break;
            case Constants.Origin_Ad:
                result = "Origin";
                break;
            case Constants.Video_Ad:
                result = "VIDEO";
                break;
        }

        return result;
    }
}
