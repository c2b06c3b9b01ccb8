/*
 * Lazily created singleton that keeps SDK settings from two sources. The static sync* methods push
 * in channel info, app params, four ad-param maps, order URLs and service info. The bundled asset
 * "abo.bytes" is decoded by CreptUtil into JSON the first time it is needed and cached in
 * _configJson. get*ByKey and get*Params read the pushed maps. preReadParam, preReadPara2Map and
 * preGet* read the asset JSON instead, so they work before any sync call has been made.
 */
package com.dallania.sdkbridge.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.util.CreptUtil;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SdkConfig _instance;

    public String statisticsId;
    public String channelId;
    public String channelName;
    public String packageName;

    private Map<String, String> appParams = new HashMap<>();
    private Map<String, String> bannerAdParams = new HashMap<>();
    private Map<String, String> splashAdParams = new HashMap<>();
    private Map<String, String> videoAdParams = new HashMap<>();
    private Map<String, String> interstitialAdParams = new HashMap<>();


    /**
     * Scratch map shared by the preGet* methods. Each of them clears it first, so one call's
     * entries don't carry into the next, and the array each returns is separate from the map.
     */
    private Map<String, String> tempMap = new HashMap<>();

    String _configJson;

    public static SdkConfig getInstance() {
        if (_instance == null) {
            _instance = new SdkConfig();
        }
        return _instance;
    }

    /**
     * A missing key gives "" rather than null.
     */
    public String getAppParam(String key) {
        String res = appParams.get(key);
        if (res == null)
            res = "";
        return res;
    }

    public static void syncConfig(String channelName, String channelId, String packageName, String statisticsId) {
        Log.i("Unity", "syncConfig:" + channelName + ", " + channelId + ", " + packageName + ", " + statisticsId + ", ");
        getInstance().channelName = channelName;
        getInstance().channelId = channelId;
        getInstance().packageName = packageName;
        getInstance().statisticsId = statisticsId;
    }

    public static void syncConfigPair(String key, String value) {
        getInstance().appParams.put(key, value);
    }

    public static void syncBannerAdParams(String key, String value) {
        getInstance().bannerAdParams.put(key, value);
    }

    public static void syncSplashAdParams(String key, String value) {
        getInstance().splashAdParams.put(key, value);
    }

    public static void syncInterstitialAdParams(String key, String value) {
        getInstance().interstitialAdParams.put(key, value);
    }

    public static void syncVideoAdParams(String key, String value) {
        getInstance().videoAdParams.put(key, value);
    }

    /**
     * Blank or whitespace-only arguments leave the current OrderConfig value unchanged, so a
     * caller can update just some of them; for example, a non-blank dataUrl with the rest blank
     * changes only DATA_URL. trim is called on every argument, so none may be null.
     */
    public static void syncUrl(String requestUrl, String queryUrl, String confirmUrl, String dataUrl, String secretKey) {
        if (!requestUrl.trim().equals(""))
            OrderConfig.REQUEST_URL = requestUrl;
        if (!queryUrl.trim().equals(""))
            OrderConfig.QUERY_URL = queryUrl;
        if (!confirmUrl.trim().equals(""))
            OrderConfig.CONFIRM_URL = confirmUrl;
        if (!dataUrl.trim().equals(""))
            OrderConfig.DATA_URL = dataUrl;
        if (!secretKey.trim().equals(""))
            OrderConfig.SECRET_KEY = secretKey;
    }


    public static void syncServiceInfo(String serviceInfo) {
        if (!serviceInfo.trim().equals(""))
            HistoryOrderManager.SERVICE_INFO = serviceInfo;
    }

    public static String getBannerAdParamByKey(String key) {
        return getInstance().bannerAdParams.get(key);
    }

    public static String getSplashAdParamByKey(String key) {
        return getInstance().splashAdParams.get(key);
    }

    public static String getVideoAdParamByKey(String key) {
        return getInstance().videoAdParams.get(key);
    }

    public static String getInterstitialAdParamByKey(String key) {
        return getInstance().interstitialAdParams.get(key);
    }

    /**
     * The array is sized to the map, so toArray fills it in place. Element order follows HashMap
     * iteration, not insertion order.
     */
    private String[] getMapValues(Map<String, String> map) {
        String[] res = new String[map.size()];
        res = map.values().toArray(res);
        return res;
    }

    //获取广告参数
    public String[] getBannerAdParams() {
        return getMapValues(bannerAdParams);
    }

    public String[] getSplashAdParams() {
        return getMapValues(splashAdParams);
    }

    public String[] getVideoAdParams() {
        return getMapValues(videoAdParams);
    }

    public String[] getInterstitialAdParams() {
        return getMapValues(interstitialAdParams);
    }

    //提前获取广告参数
    public String[] preGetBannerAdParams(Context context) {
        tempMap.clear();
        preReadPara2Map(context, "bannerAdParams", tempMap);
        return getMapValues(tempMap);

    }

    public String[] preGetSplashAdParams(Context context) {
        tempMap.clear();
        preReadPara2Map(context, "splashAdParams", tempMap);
        return getMapValues(tempMap);
    }

    public String[] preGetVideoAdParams(Context context) {
        tempMap.clear();
        preReadPara2Map(context, "videoAdParams", tempMap);
        return getMapValues(tempMap);
    }

    public String[] preGetInterstitialAdParams(Context context) {
        tempMap.clear();
        preReadPara2Map(context, "interstitialAdParams", tempMap);
        return getMapValues(tempMap);
    }

    //从配置文件中获取应用参数
    public String preReadParam(String key, Context context) {
        // Only the first call reads the asset; later calls reuse the cached JSON.
        if (_configJson == null) {
            readConfigJson(context);
        }
        JSONObject params = null;
        String res = null;
        try {
            // Returns null when the JSON has no appParams object or that object lacks the key,
            // because the JSONException is caught.
            params = (new JSONObject(_configJson)).getJSONObject("appParams");
            res = params.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    //从配置文件中读取指定字段的参数
    public void preReadPara2Map(Context context, String field, Map<String, String> targetMap) {
        if (_configJson == null) {
            readConfigJson(context);
        }
        JSONObject params = null;
        try {
            params = (new JSONObject(_configJson)).getJSONObject(field);
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String current = iterator.next();
                String value = params.getString(current);
                targetMap.put(current, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void readConfigJson(Context context) {
        byte[] data;
        try {
            // The asset bytes are read as ASCII text and then decoded. An IOException is rethrown
            // unchecked, so a missing asset fails the calling method instead of leaving
            // _configJson null.
            InputStream open = context.getAssets().open("abo.bytes");
            data = new byte[open.available()];
            open.read(data);
            open.close();
            String dataStr = new String(data, "ASCII");
            CreptUtil util = new CreptUtil();
            _configJson = util.getDec(dataStr);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Returns the application label that PackageManager reports for the current Unity activity's
     * package.
     */
    public String getAppName() {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = UnityPlayer.currentActivity.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(UnityPlayer.currentActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(ai);
    }

}
