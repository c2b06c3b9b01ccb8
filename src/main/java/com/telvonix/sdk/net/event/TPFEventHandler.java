/*
 * Builds analytics events as JSON and posts them asynchronously with OkHttp, signing each request
 * with an MD5 Authorization header. reportEvent builds the body through eventBody,
 * generateEventObject and baseEventParam. Failed sends other than "heart" go into mFailList, and
 * reportBatchEvent later posts every queued event as one JSON array to the batch URL. userId
 * starts as the device id, and each "login" event replaces it for all later events. onGameInfo
 * keeps role and server fields in mGameInfo, with defaults for missing keys.
 */
package com.telvonix.sdk.net.event;

import android.app.Activity;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.entity.GameInfo;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFMd5;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TPFEventHandler {

    private static final String TAG = "TPF_Event";

    //应用ID
    private final String appId;
    /**
     * Only used as the last field of the signature input and never sent itself, so the receiver
     * must know it to check the sign.
     */
    private final String appKey;    //秘钥
    private final String channelId; //渠道ID
    /**
     * Written into every event context by baseEventParam, so its value at build time is what the
     * event carries.
     */
    private String userId;
    /**
     * Stays "" when the package info lookup in the constructor throws.
     */
    private String version = "";//游戏版本号
    private OkHttpClient client;
    private GameInfo mGameInfo;
    /**
     * A Vector because OkHttp callback threads add and remove entries while reportBatchEvent
     * copies it on the caller's thread.
     */
    private Vector<JSONObject> mFailList;


    /**
     * The activity is used only to read the app's version name; every other setting comes from
     * TPFSdk and TPFDevice.
     */
    public TPFEventHandler(Activity activity) {
        TPFSdk tpfSdk = TPFSdk.getInstance();
        appId = tpfSdk.getAppIDEx();
        appKey = tpfSdk.getTpfSdkConfigParam("tpf_event_report_app_key");
        userId = TPFDevice.getUniqueDeviceId(true);
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        channelId = tpfSdk.getChannelIDEx();
        mFailList = new Vector<>();
        client = OkHttpUtil.getOkHttpClientBuilder().build();
    }

    //更新游戏信息
    public void onGameInfo(TPFSdkInfo pInfo) {
        // Created on the first call. Each later call overwrites all six fields with the new values
        // or their defaults.
        if (mGameInfo == null) {
            mGameInfo = new GameInfo();
        }
        mGameInfo.roleId = pInfo.getString("RoleId");
        if (mGameInfo.roleId == null) mGameInfo.roleId = "";
        mGameInfo.roleName = pInfo.getString("RoleName");
        if (mGameInfo.roleName == null) mGameInfo.roleName = "";
        mGameInfo.roleLevel = pInfo.getString("RoleLevel");
        if (mGameInfo.roleLevel == null) mGameInfo.roleLevel = "";
        mGameInfo.zoneId = pInfo.getString("ServerId");
        // Unlike the other fields, a missing server id defaults to "0" rather than "".
        if (mGameInfo.zoneId == null) mGameInfo.zoneId = "0";
        mGameInfo.zoneName = pInfo.getString("ServerName");
        if (mGameInfo.zoneName == null) mGameInfo.zoneName = "";
        mGameInfo.vip = pInfo.getString("vip");
        if (mGameInfo.vip == null) mGameInfo.vip = "";
    }

    //日志上报支持
    public void reportEvent(final String eventType, TPFSdkInfo pInfo) {
        // The same JSONObject is queued on failure, so a later batch resend keeps this event's
        // original ettime.
        final JSONObject event = eventBody(eventType, pInfo);
        String bodyStr = event.toString();
        // The signature covers this exact serialized string, so the body must not change between
        // signing and sending.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr);
        Request.Builder builder = new Request.Builder().url(TPFUrl.DATA_REPORT)
                .post(body).headers(Headers.of(eventHeader(bodyStr)));
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Heartbeats that fail are dropped rather than retried.
                if (!"heart".equals(eventType)) mFailList.add(event);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status code is only logged: an error status is not queued for retry.
                TPFLog.d(TAG, eventType + ",respCode:" + response.code());
                response.close();
            }
        });
    }

    public void reportBatchEvent() {
        // With an empty queue no request is made.
        if (!mFailList.isEmpty()) {
            JSONArray array = new JSONArray();
            // A copy: events that fail while this batch is on its way are added to mFailList and
            // stay there for the next batch.
            final List<JSONObject> sent = new ArrayList<>(mFailList);
            for (JSONObject obj : sent) {
                array.put(obj);
            }
            String content = array.toString();
            TPFLog.d(TAG, "reportBatchEvent:" + content);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
            Request.Builder builder = new Request.Builder().url(TPFUrl.DATA_BATCH_REPORT)
                    .post(body).headers(Headers.of(eventHeader(content)));
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Nothing is removed on a network failure, so the same events go out again on
                    // the next batch call.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    TPFLog.d(TAG, "batch event_resp:" + response.code());
                    response.close();
                    // Any HTTP response, whatever its status code, removes the events it carried.
                    mFailList.removeAll(sent);
                }
            });
        }
    }

    private HashMap<String, String> eventHeader(String json) {
        // Any int, negative values included, goes into the sign and the header as signed decimal
        // text.
        int random = new Random().nextInt();
        long timestamp = System.currentTimeMillis();
        // Field order is fixed: appId, json, random, timestamp, appKey. With appId "a", json "{}",
        // random 5, timestamp 1000 and appKey "k", the MD5 input is
        // "appId=a&json={}&random=5&timestamp=1000&appKey=k".
        String sign = "appId=" + appId + "&json=" + json + "&random=" + random + "&timestamp=" + timestamp + "&appKey=" + appKey;
        // The MD5 result is upper-cased before use, so the receiver must compare the sign without
        // regard to case or in upper case.
        sign = TPFMd5.crypt(sign).toUpperCase();
        // The header repeats appId, random and timestamp but not json or appKey. The receiver
        // rebuilds the sign from the request body and its own copy of the key.
        String authorization = "appId=" + appId + "&random=" + random + "&timestamp=" + timestamp + "&sign=" + sign;
        HashMap<String, String> map = new HashMap<>();
        map.put("Authorization", authorization);
        return map;
    }

    private JSONObject eventBody(String eventType,
                                 TPFSdkInfo pInfo) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException leaves whatever fields were already put and still returns the object.
        try {
            jsonObject.put("appId", appId);
            jsonObject.put("channelId", channelId);
            jsonObject.put("version", version);
            jsonObject.put("event", eventType);
            jsonObject.put("source", "tpfsdk");
            // Wall-clock time in milliseconds when the event was built, not when it was sent.
            jsonObject.put("ettime", System.currentTimeMillis());
            JSONObject contextObject = generateEventObject(eventType, pInfo);
            jsonObject.put("context", contextObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject generateEventObject(String eventType, TPFSdkInfo pInfo) {
        JSONObject object = new JSONObject();
        try {
            // Any exception inside a case, for example a bad number or bad JSON, jumps to the
            // catch and skips baseEventParam. The context then holds only the fields put so far.
            switch (eventType) {
                case "app_start":
                case "heart":
                    break;
                case "login":
                    // Every event reported after this one carries this UserId, until the next
                    // login event.
                    userId = pInfo.getString("UserId");
                    object.put("type", pInfo.getInt("LoginType"));
                    object.put("adId", TPFSdk.getInstance().getSubChannelID());
                    break;
                case "coin_order"://从 Extra 中取出订单信息后按 coin_pay 处理
                case "coin_pay":
                    // For coin_order, the Extra value is JSON whose own "Extra" string becomes the
                    // new pInfo and whose OrderId is copied into it. With Extra
                    // {"OrderId":"o1","Extra":"…"}, the event gets orderId "o1" and takes every
                    // other field from the inner string.
                    if ("coin_order".equals(eventType)) {
                        String data = pInfo.getString("Extra");
                        JSONObject obj = new JSONObject(data);
                        data = obj.optString("Extra");
                        pInfo = new TPFSdkInfo(data);
                        pInfo.put("OrderId", obj.optString("OrderId"));
                    }
                    object.put("orderId", pInfo.getString("OrderId"));
                    object.put("acType", 0);
                    object.put("cyAmount", pInfo.getInt("Amount"));
                    String productId = pInfo.getString("ProductId");
                    // Falls back to the product name when no product id is given.
                    if (productId == null) productId = pInfo.getString("ProductName");
                    object.put("itemId", productId);
                    Integer count = pInfo.getInt("BuyNum");
                    // A missing BuyNum reports one item.
                    object.put("itemAmount", count != null ? count.intValue() : 1);
                    object.put("payType", "unknown");
                    break;
                case "coin_trade":
                    object.put("type", pInfo.getString("TradeType"));
                    object.put("orderId", pInfo.getString("OrderId"));
                    object.put("tag", pInfo.getString("TradeTag"));
                    object.put("free", pInfo.getInt("Free"));
                    object.put("acType", pInfo.getInt("AccountType"));
                    object.put("coinId", pInfo.getString("CoinId"));
                    object.put("coinAmount", pInfo.getLong("CoinAmount"));
                    object.put("balanceAmount", pInfo.getLong("BalanceAmount"));
                    break;
                case "item_trade":
                    object.put("type", pInfo.getString("TradeType"));
                    object.put("orderId", pInfo.getString("OrderId"));
                    object.put("tag", pInfo.getString("TradeTag"));
                    object.put("free", pInfo.getInt("Free"));
                    object.put("acType", pInfo.getInt("AccountType"));
                    object.put("itemId", pInfo.getString("PropId"));
                    object.put("itemAmount", pInfo.getLong("PropAmount"));
                    break;
                case "ad":
                    object.put("adtype", pInfo.getString("AdType"));
                    object.put("method", "1");
                    object.put("ad", pInfo.getString("AdId"));
                    object.put("adpos", "0");
                    object.put("adevent", "0");
                    object.put("adscene", "0");
                    object.put("adresult", pInfo.getString("AdResult"));
                    object.put("extra", pInfo.getString("SdkErrCode"));
                    break;
                case "game_quest":
                    //任务id
                    String taskId = pInfo.getString("TaskId");
                    // Null or empty quest fields are reported as "0".
                    if (TextUtils.isEmpty(taskId))
                        taskId = "0";
                    object.put("questId", taskId);
                    //任务类型
                    String taskType = pInfo.getString("TaskType");
                    if (TextUtils.isEmpty(taskType))
                        taskType = "0";
                    object.put("questType", taskType);
                    //场景id
                    String placeId = pInfo.getString("PlaceId");
                    if (TextUtils.isEmpty(placeId))
                        placeId = "0";
                    object.put("placeId", placeId);
                    //场景类型
                    String placeType = pInfo.getString("PlaceType");
                    if (TextUtils.isEmpty(placeType))
                        placeType = "0";
                    object.put("placeType", placeType);
                    //任务完成状态
                    String questStatus = pInfo.getString("TaskResult");
                    if (TextUtils.isEmpty(questStatus))
                        questStatus = "0";
                    object.put("questStatus", questStatus);
                    //游戏币id
                    String coinId = pInfo.getString("TaskCoinId");
                    if (TextUtils.isEmpty(coinId))
                        coinId = "0";
                    object.put("coinId", coinId);
                    //游戏币数量
                    String coinAmount = pInfo.getString("TaskCoinAmount");
                    // A non-numeric amount makes parseInt throw, which drops every later field and
                    // the base params. "12" becomes 12, and empty becomes 0.
                    object.put("coinAmount", TextUtils.isEmpty(coinAmount) ? 0 : Integer.parseInt(coinAmount));
                    //货币类型
                    object.put("acType", 0);
                    break;
                case "user_event":
                    object.put("eventId", pInfo.getString("eventId"));
                    object.put("eventType", pInfo.getString("eventType"));
                    object.put("extra", pInfo.getString("eventExtra"));
                    object.put("str1", pInfo.getString("eventStr1"));
                    object.put("str2", pInfo.getString("eventStr2"));
                    break;
                case "login_track":
                    String step = pInfo.getString("loginStep");
                    // The login step is sent both as track and as extra2.
                    object.put("type", 0);
                    object.put("track", step);
                    object.put("serverId", "0");
                    object.put("extra", pInfo.getString("logId"));
                    object.put("extra2", step);
                    object.put("extra3",pInfo.getString("statusCode"));
                    object.put("error", pInfo.getString("SdkErrMsg"));
                    object.put("param1", pInfo.getString("SdkErrCode"));
                    break;
                default:
                    //do nothing and log
                    TPFLog.w(TAG, "unknown event");
                    break;
            }
            // Runs after the case fields, so any same-named key set by a case, such as serverId in
            // login_track, is replaced here.
            baseEventParam(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Adds the user id and device details to every context that is built without an exception, and
     * always sets serverId to "0".
     */
    private void baseEventParam(JSONObject object) throws JSONException {
        object.put("userId", userId);
        object.put("serverId", "0");
        // Queried on every event, unlike userId, which can change through a login event.
        object.put("deviceId", TPFDevice.getUniqueDeviceId(true));
        object.put("deviceInfo", TPFDevice.getSystemModel());
        object.put("osInfo", TPFDevice.getDeviceBrand());
        object.put("androidId", TPFDevice.androidId);
        object.put("imei", TPFDevice.getImei());
        object.put("opInfo", "android_" + TPFDevice.getSystemVersion());
        object.put("net", TPFDevice.getNetworkType());
    }
}
