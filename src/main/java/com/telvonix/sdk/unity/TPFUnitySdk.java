/*
 * Bridges a Unity game to the native TPFSdk through one lazily created shared instance. Android
 * application and activity lifecycle calls are forwarded one-to-one to TPFSdk, and the
 * string-parameter entry points Unity calls are handed either to per-feature singletons (user,
 * pay, ad, event, plugin modules) or to TPFSdk itself. The activity-level onCreate installs a
 * TPFUnitySdkListener wrapping this instance and then initialises TPFSdk with the activity.
 * Results sent through sendCallback go to an optional Java listener and then always to the Unity
 * object "TpfSdk_callback".
 */
package com.telvonix.sdk.unity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.net.login.TPFLogin;
import com.telvonix.sdk.unity.module.TPFUnityAd;
import com.telvonix.sdk.unity.module.TPFUnityEvent;
import com.telvonix.sdk.unity.module.TPFUnityPay;
import com.telvonix.sdk.unity.module.TPFUnityPluginDownload;
import com.telvonix.sdk.unity.module.TPFUnityPluginMgr;
import com.telvonix.sdk.unity.module.TPFUnityPluginPay;
import com.telvonix.sdk.unity.module.TPFUnityPluginScan;
import com.telvonix.sdk.unity.module.TPFUnityUser;
import com.telvonix.sdk.util.TPFLog;
import com.unity3d.player.UnityPlayer;

/**
 * Implements ITPFUnityCallback so that this instance can be wrapped in the TPFUnitySdkListener
 * built in initSDK, which is the object handed to TPFSdk.
 */
public class TPFUnitySdk implements ITPFUnityCallback {

    private static final String TAG = TPFUnitySdk.class.getSimpleName();

    /**
     * Holds the single shared instance; it stays null until the first getInstance call.
     */
    private static TPFUnitySdk sTpfUnitySdk;

    /**
     * Optional extra receiver for callbacks; only one is held, and while it is null callbacks
     * reach Unity alone.
     */
    private ITPFListener listener;

    private TPFUnitySdk() {

    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static TPFUnitySdk getInstance() {
        if (sTpfUnitySdk == null) {
            synchronized (TPFUnitySdk.class) {
                if (sTpfUnitySdk == null) {
                    sTpfUnitySdk = new TPFUnitySdk();
                }
            }
        }

        return sTpfUnitySdk;
    }

    /**
     * Application-level hooks, unlike the activity-level ones further down, pass the Application
     * through to TPFSdk.
     */
    public void onAttachBaseContext(Application application, Context context) {
        TPFLog.d(TAG, "onSdkAttachContext");
        TPFSdk.getInstance().attachBaseContext(application, context);
    }

    public void onCreate(Application application) {
        TPFLog.d(TAG, "onSdkAppCreate");
        TPFSdk.getInstance().onCreate(application);
    }

    public void onConfigurationChanged(Application application, Configuration configuration) {
        TPFLog.d(TAG, "onSdkAppConfiguration");
        TPFSdk.getInstance().onConfigurationChanged(application, configuration);
    }

    public void onLowMemory(final Application application) {
        TPFLog.d(TAG, "onSdkLowMemory");
        TPFSdk.getInstance().onLowMemory(application);
    }

    public void onTrimMemory(final Application application, int level) {
        TPFLog.d(TAG, "onSdkTrimMemory");
        TPFSdk.getInstance().onTrimMemory(application, level);
    }

    /**
     * Unlike the other activity hooks, this does not forward directly but runs the SDK setup in
     * initSDK.
     */
    public void onCreate(final Activity activity) {
        TPFLog.d(TAG, "onSdkCreate");
        initSDK(activity);
    }

    public void onStart() {
        TPFLog.d(TAG, "onSdkStart");
        TPFSdk.getInstance().onStart();
    }

    public void onResume() {
        TPFLog.d(TAG, "onSdkResume");
        TPFSdk.getInstance().onResume();
    }

    public void onPause() {
        TPFLog.d(TAG, "onSdkPause");
        TPFSdk.getInstance().onPause();
    }

    public void onStop() {
        TPFLog.d(TAG, "onSdkStop");
        TPFSdk.getInstance().onStop();
    }

    public void onDestroy() {
        TPFLog.d(TAG, "onSdkDestroy");
        TPFSdk.getInstance().onDestroy();
    }

    public void onRestart() {
        TPFLog.d(TAG, "onSdkRestart");
        TPFSdk.getInstance().onRestart();
    }

    public void onNewIntent(Intent intent) {
        TPFLog.d(TAG, "onNewIntent");
        TPFSdk.getInstance().onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        TPFLog.d(TAG, "onSdkConfigurationChanged");
        TPFSdk.getInstance().onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TPFLog.d(TAG, "onSdkActivityResult");
        TPFSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        TPFLog.d(TAG, "onRequestPermissionsResult");
        TPFSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The launch hooks forward without logging, unlike the other lifecycle hooks.
     */
    public void onLaunchCreate(final Activity activity) {
        TPFSdk.getInstance().onLaunchCreate(activity);
    }

    public void onLaunchNewIntent(Intent intent) {
        TPFSdk.getInstance().onLaunchNewIntent(intent);
    }

    /**
     * Every result is passed to both receivers: the listener first if one is set, then Unity
     * regardless of whether a listener exists.
     */
    @Override
    public void sendCallback(String methodName, String param) {
        TPFLog.d(TAG, "sendCallback name:" + methodName + " param:" + param);
        // A null parameter becomes an empty string, so both the listener and UnitySendMessage
        // receive a non-null value.
        if (param == null) {
            param = "";
        }
        if (listener != null) {
            listener.sendCallback(methodName, param);
        }
        // Calls the method named by methodName on the Unity GameObject named "TpfSdk_callback",
        // passing the string parameter.
        UnityPlayer.UnitySendMessage("TpfSdk_callback", methodName, param);
    }

    /**
     * The listener is set before init so it is already in place when init and the following
     * no-argument onCreate run.
     */
    private void initSDK(Activity activity) {
        TPFLog.d(TAG, "initSDK");
        TPFSdk.getInstance().setSdkListener(new TPFUnitySdkListener(this));
        TPFSdk.getInstance().init(activity);
        TPFSdk.getInstance().onCreate();
    }

    public int getTpfVersion() {
        return TPFSdk.getInstance().getSDKVersionCode();
    }

    public String getChannelId() {
        return TPFSdk.getInstance().getChannelIDEx();
    }

    public boolean register(String s) {
        return TPFUnityUser.getInstance().register(s);
    }

    /**
     * Does the same as login with a null or empty string.
     */
    @Deprecated
    public boolean login() {
        return TPFUnityUser.getInstance().login();
    }

    /**
     * Picks the payment route from the "PayMethod" field. When the field is absent, the whole
     * parsed info goes to TPFUnityPay. When it is 1 or 2, only the "Extra" string is parsed again
     * and handed to the WeChat or Alipay plugin. So PayMethod 2 with Extra "x" calls payAli on the
     * info built from "x", and any other value such as 5 falls to the default pay.
     */
    public boolean pay(String s) {
        TPFSdkInfo tpfSdkInfo = new TPFSdkInfo(s);
        Integer payMethod = tpfSdkInfo.getInt("PayMethod");
        if (payMethod == null) {
            return TPFUnityPay.getInstance().pay(tpfSdkInfo);
        }
        // 0: default pay, 1: WeChat plugin, 2: Alipay plugin
        switch (payMethod) {
            case 2:
                return TPFUnityPluginPay.getInstance().payAli(new TPFSdkInfo(tpfSdkInfo.getString("Extra")));
            case 1:
                return TPFUnityPluginPay.getInstance().payWechat(new TPFSdkInfo(tpfSdkInfo.getString("Extra")));
            case 0:
            default:
                return TPFUnityPay.getInstance().pay(tpfSdkInfo);
        }
    }

    public boolean exit() {
        return TPFUnityUser.getInstance().exit();
    }

    public boolean switchLogin() {
        return TPFUnityUser.getInstance().switchLogin();
    }

    public void loadAd(int type, String extra) {
        TPFUnityAd.getInstance().loadAd(type, extra);
    }

    public void showAd(int type, String extra) {
        TPFUnityAd.getInstance().showAd(type, extra);
    }

    public void clickAd(String s) {
        TPFUnityAd.getInstance().clickAd(s);
    }

    /**
     * The same string feeds both the event module and the user module. The event report's result
     * is ignored, and only submitExtraData decides the returned value.
     */
    public boolean submitInfo(String s) {
        TPFLog.d(TAG, "submit:" + s);
        TPFUnityEvent.getInstance().submitGameInfo(s);
        return TPFUnityUser.getInstance().submitExtraData(s);
    }

    public boolean logout() {
        return TPFUnityUser.getInstance().logout();
    }

    public boolean eventReport(String eventId, String eventAct, String param) {
        return TPFUnityEvent.getInstance().customEventReport(eventId, eventAct, param);
    }

    public boolean coinTradeEvent(String s) {
        return TPFUnityEvent.getInstance().coinTradeEventReport(s);
    }

    public boolean propTradeEvent(String s) {
        return TPFUnityEvent.getInstance().propTradEvent(s);
    }

    public boolean gameTaskEvent(String s) {
        return TPFUnityEvent.getInstance().gameTaskEvent(s);
    }

    /**
     * Parses the string on the calling thread, then posts the request to the main thread. The
     * returned true only means the task was posted; prePay's outcome is not known when this
     * returns.
     */
    public boolean prePay(String s) {
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(s);
        //run prePay on the main thread.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdk.getInstance().prePay(sdkInfo);
            }
        });
        return true;
    }

    /**
     * Same pattern as prePay: the string is parsed here, the query is posted to the main thread,
     * and true is returned without waiting for it.
     */
    public boolean queryOrder(String s) {
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(s);
        //run queryOrder on the main thread.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdk.getInstance().queryOrder(sdkInfo);
            }
        });
        return true;
    }

    /**
     * Posts the order-list query to the main thread. The returned true does not reflect its
     * result.
     */
    public boolean queryOrderList(String s) {
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(s);
        //run queryOrderList on the main thread.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdk.getInstance().queryOrderList(sdkInfo);
            }
        });
        return true;
    }

    /**
     * Posts the confirmation to the main thread. The returned true does not reflect its result.
     */
    public boolean confirmOrder(String s) {
        final TPFSdkInfo sdkInfo = new TPFSdkInfo(s);
        //run confirmOrder on the main thread.
        TPFSdk.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TPFSdk.getInstance().confirmOrder(sdkInfo);
            }
        });
        return true;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case uses the parameterless login,
     * and any other string goes to login(s).
     */
    public boolean login(String s) {
        return TextUtils.isEmpty(s) ? TPFUnityUser.getInstance().login()
                : TPFUnityUser.getInstance().login(s);
    }

    public void verifyCode(String s) {
        TPFUnityUser.getInstance().verifyCode(s);
    }

    public void forgetPwd(String s) {
        TPFUnityUser.getInstance().forgetPwd(s);
    }

    public void changePwd(String s) {
        TPFUnityUser.getInstance().changePwd(s);
    }

    public void bindAccount(String s) {
        TPFUnityUser.getInstance().bindAccount(s);
    }

    public void realNameVerify(String param) {
        TPFUnityUser.getInstance().realNameVerify(param);
    }

    public void queryRealName(String param) {
        TPFUnityUser.getInstance().queryRealName(param);
    }

    public void queryUserBind(String param) {
        TPFUnityUser.getInstance().queryUserBind(param);
    }

    /**
     * The parameter is not used. Each call sets the TPFSdk context on the shared plugin manager
     * and returns that same manager typed as Object.
     */
    public Object getTPFPluginMgr(String param) {
        TPFUnityPluginMgr tpfUnityPluginMgr = TPFUnityPluginMgr.getInstance();
        tpfUnityPluginMgr.setContext(TPFSdk.getInstance().getContext());
        return tpfUnityPluginMgr;
    }

    /**
     * Replaces any earlier listener; passing null stops Java-side delivery, but Unity still
     * receives callbacks.
     */
    public void addCallback(ITPFListener sdkListener) {
        this.listener = sdkListener;
    }

    public boolean isSupportStartAuth() {
        return TPFUnityUser.getInstance().isSupportStartAuth();
    }

    public boolean isAutoPopAuth() {
        return TPFUnityUser.getInstance().isAutoPopAuth();
    }

    public boolean queryPhoneNum(String phoneNum) {
        return TPFUnityUser.getInstance().queryPhoneNum(phoneNum);
    }

    public boolean fetchPhoneCode(String phoneNum) {
        return TPFUnityUser.getInstance().fetchPhoneCode(phoneNum);
    }

    public boolean checkPhoneCode(String verifyCode) {
        return TPFUnityUser.getInstance().checkPhoneCode(verifyCode);
    }

    public boolean bindPhone(String phoneNum) {
        return TPFUnityUser.getInstance().bindPhone(phoneNum);
    }

    public boolean scanQRCode(String param) {
        return TPFUnityPluginScan.getInstance().scanQRCode(param);
    }

    /**
     * Download start, pause and APK install all pass their raw string to the same download plugin
     * singleton.
     */
    public boolean download(String param) {
        return TPFUnityPluginDownload.getInstance().download(param);
    }
    public boolean pauseDownload(String param) {
        return TPFUnityPluginDownload.getInstance().pauseDownload(param);
    }
    public boolean installApk(String param) {
        return TPFUnityPluginDownload.getInstance().installApk(param);
    }

    public String readDeviceIdentify() {
        return TPFSdk.getInstance().readDeviceIdentify();
    }

    public String getAppID() {
        return TPFSdk.getInstance().getAppIDEx();
    }

    /**
     * Read from the SDK configuration under the key "tpf_login_app_key".
     */
    public String getLoginAppKey() {
        return TPFSdk.getInstance().getTpfSdkConfigParam("tpf_login_app_key");
    }

    public String getSubChannelID() {
        return TPFSdk.getInstance().getSubChannelID();
    }

    public boolean queryGiftCode(String s) {
        return TPFUnityUser.getInstance().queryGiftCode(s);
    }

    public boolean postGiftCode(String s) {
        return TPFUnityUser.getInstance().postGiftCode(s);
    }

    /**
     * Goes straight to TPFLogin rather than through TPFUnityUser, and parses the parameter into a
     * TPFSdkInfo here.
     */
    public void agreeProtocol(String param) {
        TPFLogin.getInstance().agreeProtocol(new TPFSdkInfo(param));
    }

    public String getDeviceId() {
        return TPFSdk.getInstance().getDeviceId();
    }

    public boolean getUserInfo() {
        return TPFUnityUser.getInstance().getUserInfo();
    }

    public String getEnvironConfig() {
        return TPFSdk.getInstance().getEnvironmentConfig();
    }

    /**
     * Passes the environment string to TPFSdk unchanged; getEnvironConfig reads the current
     * environment configuration back.
     */
    public void switchEnv(String s) {
        TPFSdk.getInstance().switchEnv(s);
    }

    public boolean relateAccount() {
        return TPFUnityUser.getInstance().relateAccount();
    }

    public int getCurrentUserType() {
        return TPFUnityUser.getInstance().getCurrentUserType();
    }
}
