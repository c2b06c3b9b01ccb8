/*
 * Wraps the HMS agent for login, player info, payment and the activity lifecycle, and turns each
 * HMS result into a TPFSdk callback. One shared instance holds state across calls. init stores the
 * app, pay and merchant IDs that createPayReq reads later. login remembers the last playerId. pay
 * keeps the current request, order id and amount so sendPayCallback can report them when the
 * asynchronous result arrives. login and pay return true once the request is issued, and the
 * outcome is reported only through callbacks.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.telvonix.sdk.define.TPFCode;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.listen.TPFDefaultActivityListener;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.util.TPFLog;

import java.text.DecimalFormat;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class HuaWeiSDK {
    private static final String TAG = "TPF_Huawei";
    /**
     * Created lazily by getInstance; the constructor is private, so every caller shares these
     * fields.
     */
    private static HuaWeiSDK instance = null;
    private String appID;
    private String payID;
    private String merchantName;
    private PayReq payReq;
    private String orderId;
    /**
     * Raw amount as received, in hundredths of the price sent to HMS; sendPayCallback reports it
     * unchanged on success.
     */
    private Integer amount;

    private static final int REQUEST_REAL_NAME = 100001;
    /**
     * Set on each successful login and kept afterwards; a later failed login uses it to choose
     * between a plain failure and a channelAuth call.
     */
    private String playerId;

    private HuaWeiSDK() {
    }

    static HuaWeiSDK getInstance() {
        if (instance == null) {
            // The recheck under the class lock keeps two threads that both saw null from each
            // building an instance.
            synchronized (HuaWeiSDK.class) {
                if (instance == null) {
                    instance = new HuaWeiSDK();
                }
            }
        }
        return instance;
    }

    void init(TPFSdkInfo params, Application application) {
        // Configuration is parsed first, so appID, payID and merchantName are set before any pay
        // request reads them.
        parseSDKParams(params);
        HMSAgent.init(application);
    }

    private void parseSDKParams(TPFSdkInfo params) {
        appID = params.getString("HuaWei_AppID");
        payID = params.getString("HuaWei_PayID");
        merchantName = params.getString("HuaWei_MerchantName");
    }

    boolean login() {
        HMSAgent.Game.login(new LoginHandler() {
            @Override
            public void onResult(int retCode, GameUserData userData) {
                // Success needs both a zero code and user data; the player id is stored before the
                // auth check, so later failures can still report it.
                if (retCode == 0 && userData != null) {
                    //登录成功
                    playerId = userData.getPlayerId();
                    // Only when isAuth is 1 are the user fields packed as a JSON string under
                    // SdkLoginDetail and sent through channelAuth; for any other isAuth value
                    // nothing is reported here.
                    if (userData.getIsAuth() == 1) {
                        try {
                            TPFSdkInfo extraInfo = new TPFSdkInfo();
                            JSONObject object = new JSONObject();
                            object.put("playerId", userData.getPlayerId());
                            object.put("displayName", userData.getDisplayName());
                            object.put("isAuth", userData.getIsAuth());
                            object.put("gameAuthSign", userData.getGameAuthSign());
                            object.put("ts", userData.getTs());
                            object.put("playerLevel", userData.getPlayerLevel());
                            extraInfo.put("SdkLoginDetail", object.toString());
                            TPFLogin.getInstance().channelAuth(extraInfo.toJson());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendLoginCallback(-2, "exception");
                        }
                    }
                } else {
                    //登录失败
                    if (TextUtils.isEmpty(playerId)) {
                        sendLoginCallback(retCode, "fail");
                    } else {
                        TPFSdkInfo sdkInfo = new TPFSdkInfo();
                        JSONObject extraInfo = new JSONObject();
                        // A JSON error here is only printed, and whatever was put is still sent.
                        try {
                            extraInfo.put("playerId", playerId);
                            extraInfo.put("sdkErrCode", retCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sdkInfo.put("SdkLoginDetail", extraInfo.toString());
                        TPFLogin.getInstance().channelAuth(sdkInfo.toJson());
                    }
                }
            }

            @Override
            public void onChange() {
                TPFLog.w(TAG, "game login: login changed!");
                // A login change is reported to the game as a successful logout.
                TPFSdk.getInstance().onLogoutResult(TPFCode.TPFCODE_LOGOUT_SUCCESS, "success", null);
            }
        }, 1);
        // True only means the login was started; the result arrives in onResult.
        return true;
    }

    /**
     * Every failure sent here uses TPFCODE_LOGIN_FAIL, with the HMS or local code as a string in
     * SdkErrCode, e.g. "-2" after a JSON error.
     */
    private void sendLoginCallback(int sdkErrCode, String sdkErrMsg) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("SdkErrCode", String.valueOf(sdkErrCode));
        info.put("SdkErrMsg", sdkErrMsg);
        TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, "fail", info);
    }

    boolean submitExtraData(TPFSdkInfo info) {
        // Maps RoleLevel, RoleName and ServerName onto the HMS player info; the save result is
        // only logged, and true is returned without waiting for it.
        GamePlayerInfo gamePlayerInfo = new GamePlayerInfo();
        gamePlayerInfo.rank = info.getString("RoleLevel");
        gamePlayerInfo.role = info.getString("RoleName");
        gamePlayerInfo.area = info.getString("ServerName");
        HMSAgent.Game.savePlayerInfo(gamePlayerInfo, new SaveInfoHandler() {
            @Override
            public void onResult(int rst) {
                TPFLog.d(TAG, "savePlayerInfo:" + rst);
            }
        });
        return true;
    }

    boolean pay(TPFSdkInfo info) {
        // createPayReq leaves payReq null when a required field is missing; that case is reported
        // as code -4 and HMS is never called.
        createPayReq(info);

        if(payReq == null){
            sendPayCallback(-4, "pay param error", -1, "param error");
        } else {
            HMSAgent.Pay.pay(payReq, new PayHandler() {
                @Override
                public void onResult(int retCode, PayResultInfo payInfo) {
                    // Result mapping: code 0 with result info gives 10 (success), 30000 gives
                    // 10082 (cancel), and any other code gives 11; the HMS code goes in SdkErrCode
                    // each time.
                    if (retCode == 0 && payInfo != null) {
                        TPFLog.d(TAG, "pay success");
                        //支付成功
                        sendPayCallback(10, "success",retCode, "success");
                    } else {
                        if (retCode == 30000) {
                            sendPayCallback(10082, "cancel", retCode, "cancel");
                            TPFLog.w(TAG, "pay cancel");
                        } else {
                            //支付失败
                            sendPayCallback(11, "pay fail", retCode, "fail");
                            TPFLog.e(TAG, "pay fail:" + retCode);
                        }
                    }
                }
            });
        }
        // True is returned even after a parameter error, because the outcome is only in the pay
        // callback.
        return true;
    }

    private void createPayReq(TPFSdkInfo params) {
        try {
            // Each key of the Extra JSON string is put into params as a string before the fields
            // below are read, so Extra can carry values such as Sign or ProductDesc.
            if (params.contains("Extra")) {
                String extra = params.getString("Extra");
                if (extra != null && extra.length() > 0) {
                    JSONObject object = new JSONObject(extra);
                    Iterator<String> it = object.keys();
                    while (it.hasNext()) {
                        String key = String.valueOf(it.next());
                        String value = String.valueOf(object.get(key));
                        params.put(key, value);
                    }
                }
            }
            TPFLog.d(TAG, "支付参数解析：" + params.toJson());
        } catch (JSONException e) {
            // A malformed Extra is only printed, and the request is still built from params as
            // they stand.
            e.printStackTrace();
        }

        payReq = new PayReq();
        payReq.productName = params.getString("ProductName");
        payReq.productDesc = params.getString("ProductDesc");
        payReq.applicationID = appID;
        orderId = params.getString("OrderId");
        payReq.requestId = orderId;
        amount = params.getInt("Amount");
        // Amount is in hundredths: 1999 becomes 19.99 and is formatted as "19.99", and 5 becomes
        // "0.05"; a null amount leaves payReq.amount null.
        float num = amount == null ? 0 : (float) amount / 100;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        payReq.amount = amount == null ? null : decimalFormat.format(num);

        payReq.merchantId = payID;
        payReq.serviceCatalog = "X6";
        payReq.merchantName = merchantName;
        payReq.sdkChannel = 3;
        payReq.sign = params.getString("Sign");


        // A missing amount, product name, sign, description or order id discards the whole
        // request, so pay reports a parameter error.
        if (payReq.amount == null || payReq.productName == null || payReq.sign == null || payReq.getProductDesc() == null || payReq.requestId == null) {
            payReq = null;
        }
    }

    /**
     * Reads orderId, payReq and amount as set by the last createPayReq. Only code 10 adds RoleId
     * "0", the product name as ProductId and the raw amount, e.g. "1999". That code comes only
     * after a non-null request was sent, so payReq is set here.
     */
    private void sendPayCallback(int errorCode, String errorMsg, int sdkErrCode, String sdkErrMsg) {
        TPFSdkInfo info = new TPFSdkInfo();
        info.put("OrderId", orderId);
        info.put("SdkErrCode", Integer.toString(sdkErrCode));
        info.put("SdkErrMsg", sdkErrMsg);
        if(errorCode == 10){
            info.put("RoleId", "0");
            info.put("ProductId", payReq.productName);
            info.put("Amount", String.valueOf(amount));
        }
        TPFSdk.getInstance().onPayResult(errorCode, errorMsg, info);
    }

    boolean loginCallbackEx(TPFSdkInfo info) {
        TPFLog.d(TAG, "loginCallback:" + info.toJson());
        // On success the info is forwarded along with a JSONObject copy of itself; if that parse
        // throws, the object stays null and is passed on anyway. Any other ErrorCode becomes a
        // login failure with "verify fail".
        if (info.getInt("ErrorCode") == TPFCode.TPFCODE_LOGIN_SUCCESS) {
            JSONObject object = null;
            try {
                object = new JSONObject(info.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TPFSdk.getInstance().onLoginResultEx(TPFCode.TPFCODE_LOGIN_SUCCESS, "success", info, object);
        } else {
            TPFSdk.getInstance().onLoginResult(TPFCode.TPFCODE_LOGIN_FAIL, "verify fail", info);
        }
        return true;
    }

    void setActivity(Activity activity) {
        // Called from the HuaWeiUser constructor; the listener keeps this activity for the HMS
        // connect and the float window.
        TPFSdk.getInstance().setActivityListener(new TPFDefaultActivityListener() {
            @Override
            public void onCreate() {
                HMSAgent.connect(activity, new ConnectHandler() {
                    @Override
                    public void onConnect(int rst) {
                        TPFLog.i(TAG, "HMS connect end:" + rst);
                        // The update check runs only after a connect result of 0, and its result
                        // is only logged.
                        if (rst == 0) {
                            HMSAgent.checkUpdate(TPFSdk.getInstance().getContext(), new CheckUpdateHandler() {
                                @Override
                                public void onResult(int rst) {
                                    TPFLog.d(TAG, "HMS checkUpdate end:" + rst);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onResume() {
                // The float window is shown on each resume and hidden on each pause of the
                // activity.
                HMSAgent.Game.showFloatWindow(activity);
            }

            @Override
            public void onPause() {
                HMSAgent.Game.hideFloatWindow(activity);
            }
        });
    }
}
