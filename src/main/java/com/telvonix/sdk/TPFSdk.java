/*
 * Acts as a process-wide singleton facade between a host game and the SDK modules.
 * attachBaseContext loads the manifest meta-data and two config files, optionally installs
 * MultiDex, and builds reflectively created application listeners that receive every later
 * application callback. init(Activity) then initializes the device helper and each module in a
 * fixed order. Activity lifecycle calls and SDK result callbacks are fanned out to listener lists
 * in registration order. The config getters fall back to 0, "0" or "" until attachBaseContext has
 * loaded the config, so it must run first.
 */
package com.telvonix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.ta.utdid2.device.UTDevice;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.listen.ITPFActivityListener;
import com.telvonix.sdk.listen.ITPFApplicationListener;
import com.telvonix.sdk.listen.ITPFLaunchListener;
import com.telvonix.sdk.listen.ITPFSdkListener;
import com.telvonix.sdk.listen.TPFDefaultApplicationListener;
import com.telvonix.sdk.module.TPFAd;
import com.telvonix.sdk.module.TPFAdAnalytics;
import com.telvonix.sdk.module.TPFAnalytics;
import com.telvonix.sdk.module.TPFAnalyticsExtra;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPluginDownload;
import com.telvonix.sdk.module.TPFPluginLog;
import com.telvonix.sdk.module.TPFPluginMgr;
import com.telvonix.sdk.module.TPFPluginPay;
import com.telvonix.sdk.module.TPFPluginScan;
import com.telvonix.sdk.module.TPFPush;
import com.telvonix.sdk.module.TPFShare;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.net.pay.TPFSinglePay;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class TPFSdk {
    /**
     * Compile-time constant returned unchanged by getSDKVersionCode; it is not read from any
     * config file.
     */
    private static final int TPF_VERSION = 1;
    private static final String TAG = TPFSdk.class.getSimpleName();

    /**
     * Loaded from "tpf_sdk.config" in attachBaseContext and read by nearly every getter; each
     * getter null-checks it and returns a default before that call.
     */
    private TPFSdkInfo tpfConfig;
    /**
     * Either injected through setEnvironCfg or built lazily by getEnvironmentConfig on first read,
     * after which the same object is reused.
     */
    private TPFSdkInfo environCfg;
    /**
     * Loaded from "tpf_sdk_noupdate.config"; in this class only getSubChannelID reads it.
     */
    private TPFSdkInfo tpfNonUpdateConfig;
    /**
     * Manifest meta-data read in attachBaseContext; the proxy and game application class names are
     * taken from it.
     */
    private Bundle metaData;

    /**
     * Set only by init(Activity); getContext returns it and runOnMainThread uses it as a fallback.
     */
    private Activity context;
    /**
     * Only stored and returned here, through setLaunchActivity and getLaunch.
     */
    private Activity launchActivity;
    private Application application;
    /**
     * Single slot rather than a list, so each setLaunchListener call replaces the previous one;
     * the launch forwarders do nothing while it is null.
     */
    private ITPFLaunchListener launchListener;
    /**
     * 运行主线程Handler
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    //监听器
    //注意监听器的执行顺序
    private List<ITPFSdkListener> listSdkListener = new ArrayList<>();
    /**
     * Filled only through setActivityListener, which skips nulls and entries already present, so
     * each activity callback reaches each distinct listener once, in the order they were added.
     */
    private List<ITPFActivityListener> listActivityListener = new ArrayList<>();
    /**
     * Cleared and rebuilt on every attachBaseContext, so a repeated call does not leave stale or
     * duplicate application listeners behind.
     */
    private List<ITPFApplicationListener> listApplicationListener = new ArrayList<>();

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static TPFSdk getInstance() {
        if (instance == null) {
            synchronized (TPFSdk.class) {
                if (instance == null) {
                    instance = new TPFSdk();
                }
            }
        }
        return instance;
    }

    /**
     * volatile is what makes the double-checked locking in getInstance correct, because a thread
     * cannot see the reference before the constructor has finished.
     */
    private static volatile TPFSdk instance;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private TPFSdk() {

    }

    /**
     * Has to run before any other entry point. It fills metaData, tpfConfig and
     * tpfNonUpdateConfig, then builds the application listener list that onCreate(Application) and
     * the memory callbacks walk. Proxy listeners from TPF_PROXY_APPLICATION_NAME come first and
     * the game's own class from TPF_GAME_APPLICATION_NAME comes last.
     */
    public void attachBaseContext(Application app, Context baseContext) {
        this.application = app;
        TPFUtil.initEnvironmentConfig();
        listApplicationListener.clear();
        // Reads the facade config from the base context, because the Application object is not
        // fully set up this early.
        TPFFacade.getInstance().loadFacadeConfig(baseContext);
        metaData = TPFUtil.getMetaData(baseContext);
        tpfConfig = TPFUtil.getTPFConfig(baseContext, "tpf_sdk.config");
        tpfNonUpdateConfig = TPFUtil.getTPFConfig(baseContext, "tpf_sdk_noupdate.config");
        String dexFlag = tpfConfig.getString("tpf_splitDex");
        // Only the value "1" enables MultiDex; a missing key or any other value such as "true"
        // skips installation.
        boolean isDexSplit = "1".equalsIgnoreCase(dexFlag);
        if (isDexSplit) {
            // Installed before the reflective Class.forName calls below, so listener classes kept
            // in secondary dex files can be found.
            MultiDex.install(app);
        }
        if (metaData.containsKey("TPF_PROXY_APPLICATION_NAME")) {
            String proxy = metaData.getString("TPF_PROXY_APPLICATION_NAME");
            // Entries are comma-separated. For example, "a.ProxyA,,b.ProxyB" splits into three
            // parts; the empty middle entry is skipped, so two listeners are added in that order.
            String[] proxies = proxy.split(",");
            for (String p : proxies) {
                if (!TextUtils.isEmpty(p)) {
                    ITPFApplicationListener l = newApplicationInstance(app, p);
                    if (l != null) {
                        listApplicationListener.add(l);
                    }
                }
            }
        }
        // The game application class is appended after all proxies, so it receives each
        // application callback last.
        if (metaData.containsKey("TPF_GAME_APPLICATION_NAME")) {
            String proxy = metaData.getString("TPF_GAME_APPLICATION_NAME");
            ITPFApplicationListener l = newApplicationInstance(app, proxy);
            if (l != null) {
                listApplicationListener.add(l);
            }
        }
        // Forwards the call only after the list is complete, in list order; a listener that throws
        // stops the remaining ones.
        for (ITPFApplicationListener l : listApplicationListener) {
            l.attachBaseContext(app, baseContext);
        }

    }

    /**
     * Relies on the list built in attachBaseContext; without that call the list is empty and only
     * the plugin log is initialized, and that happens before any listener's onCreate.
     */
    public void onCreate(Application app) {
        this.application = app;
        TPFPluginLog.getInstance().init();
        for (ITPFApplicationListener l : listApplicationListener) {
            l.onCreate(app);
        }
    }

    /**
     * A listener that lacks this method raises AbstractMethodError; the error is printed and the
     * loop moves on to the next listener, unlike the activity-level onConfigurationChanged, which
     * rethrows it.
     */
    public void onConfigurationChanged(Application app, Configuration newConfig) {
        for (ITPFApplicationListener l : listApplicationListener) {
            try {
                TPFLog.d(TAG, "onConfigurationChanged");
                l.onConfigurationChanged(app, newConfig);
            } catch (AbstractMethodError e) {
                // 若代理app类没有实现该方法，则抛异常
                e.printStackTrace();
            }
        }
    }

    /**
     * Only listeners that are TPFDefaultApplicationListener instances receive the call; every
     * other listener in the list is skipped without a log.
     */
    public void onLowMemory(Application app) {
        for (ITPFApplicationListener l : listApplicationListener) {
            try {
                if (l instanceof TPFDefaultApplicationListener) {
                    TPFLog.d(TAG, "onLowMemory");
                    l.onLowMemory(app);
                }
            } catch (AbstractMethodError e) {
                // 若代理app类没有实现该方法，则抛异常
                e.printStackTrace();
            }
        }
    }

    /**
     * Same filter as onLowMemory; the trim level is passed through unchanged.
     */
    public void onTrimMemory(Application app, int level) {
        for (ITPFApplicationListener l : listApplicationListener) {
            try {
                if (l instanceof TPFDefaultApplicationListener) {
                    TPFLog.d(TAG, "onTrimMemory");
                    l.onTrimMemory(app, level);
                }
            } catch (AbstractMethodError e) {
                // 若代理app类没有实现该方法，则抛异常
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a null or empty name, a name starting with ".", an unknown class, or a
     * class that cannot be instantiated. Null results are dropped by the caller. A class that
     * loads but does not implement ITPFApplicationListener fails the cast, and that exception is
     * not caught here.
     */
    private ITPFApplicationListener newApplicationInstance(Application app, String className) {
        if (className == null || TPFUtil.isNullOrEmpty(className)) {
            return null;
        }
        ITPFApplicationListener appListener = null;

        // Names with a leading dot are not resolved, so they fall through to the final return with
        // null.
        if (className.startsWith(".")) {
            // 以"."开头的类名不做处理
        } else {

            try {
                // Resolved through this class's own loader, which is why MultiDex must already be
                // installed when the class lives in a secondary dex.
                Class<?> k = Class.forName(className);
                try {
                    // Class.newInstance needs an accessible no-argument constructor; anything
                    // thrown by that constructor itself is not covered by the two catches below.
                    appListener = (ITPFApplicationListener) k.newInstance();
                    return appListener;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Reached only on the failure paths, so the value is still null here.
        return appListener;
    }

    /**
     * SDK activity life cycle
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity callbacks are forwarded in registration order. The null check is a guard, since
        // the field is assigned at construction.
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onBackPressed();
            }
        }
    }

    public void onCreate() {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onCreate();
            }
        }
    }

    /**
     * Unlike the Application version, the AbstractMethodError is logged with the listener's class
     * name and rethrown, so later listeners are not called and the error reaches the hosting
     * activity.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                try {
                    l.onConfigurationChanged(newConfig);
                } catch (AbstractMethodError e) {
                    TPFLog.e(TAG, "error onConfigurationChanged, listener: " + l.getClass().getName());
                    e.printStackTrace();
                    throw e;
                }
            }
        }
    }

    public void onStart() {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onStart();
            }
        }
    }

    /**
     * Listeners are paused first, then the event agent's heartbeat is stopped.
     */
    public void onPause() {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onPause();
            }
        }
        //停止心跳
        TPFEventAgent.stopHeart();
    }

    /**
     * The heartbeat is sent after every listener has resumed, so it restarts on each resume that
     * the matching onPause stopped.
     */
    public void onResume() {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onResume();
            }
        }
        //该处为心跳的处理
        TPFEventAgent.sendHeartBeat();
    }

    public void onNewIntent(Intent intent) {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onNewIntent(intent);
            }
        }
    }

    public void onStop() {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onStop();
            }
        }
    }

    /**
     * The event agent timer is stopped after all listeners have handled onDestroy.
     */
    public void onDestroy() {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onDestroy();
            }
        }
        TPFEventAgent.stopTimer();
    }

    public void onRestart() {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onRestart();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (listActivityListener != null) {
            for (ITPFActivityListener l : listActivityListener) {
                l.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Goes to the single launch listener and is silently dropped if none has been set yet.
     */
    public void onLaunchCreate(Activity launch) {
        if (launchListener != null) {
            launchListener.onCreate(launch);
        }
    }

    public void onLaunchNewIntent(Intent intent) {
        if (launchListener != null) {
            launchListener.onNewIntent(intent);
        }
    }
    /**
     * Each result method below walks listSdkListener in registration order with no try/catch, so
     * an exception from one listener keeps the later ones from being notified.
     */
    public void onInitResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onInitResult(status, message, extras);
        }
    }


    public void onLoginResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onLoginResult(status, message, extras);
        }
    }


    /**
     * The raw JSON from the underlying SDK is passed along untouched next to the normalized
     * extras.
     */
    public void onLoginResultEx(int status, String message, TPFSdkInfo extras, JSONObject sdkRaw) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onLoginResultEx(status, message, extras, sdkRaw);
        }
    }


    public void onLogoutResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onLogoutResult(status, message, extras);
        }
    }


    public void onPayResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onPayResult(status, message, extras);
        }
    }


    public void onExitResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onExitResult(status, message, extras);
        }
    }

    public void onShareResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onShareResult(status, message, extras);
        }
    }


    /**
     * The method string is passed through so one listener callback can tell which generic
     * operation produced the result.
     */
    public void onCommonResult(int status, String message, String method, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onCommonResult(status, message, method, extras);
        }
    }


    public void onCommonResultEx(int status, String message, String method, JSONObject sdkRaw) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onCommonResultEx(status, message, method, sdkRaw);
        }
    }


    public void onSwitchAccount() {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onSwitchAccount();
        }
    }

    public void onSwitchAccount(String message) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onSwitchAccount(message);
        }
    }

    public void onDownloadResult(int code, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onDownloadResult(code, extras);
        }
    }

    public void onDownloadProgress(TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onDownloadProgress(extras);
        }
    }

    public void onDownloadResultEx(int code, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onDownloadResultEx(code, extras);
        }
    }

    public void onDownloadProgressEx(TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onDownloadProgressEx(extras);
        }
    }

    public void onPermissionsResult(int code, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onPermissionsResult(code, extras);
        }
    }

    public void onScanQRCodeResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onScanQRCodeResult(status, message, extras);
        }
    }

    public void onInternalCallback(String methodType, String jsonData) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onInternalCallback(methodType,jsonData);
        }
    }

    public void onAdResult(int status, String message, TPFSdkInfo extras, JSONObject jsonObject) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onAdResult(status, message, extras, jsonObject);
        }
    }

    public void onRegisterResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onRegisterResult(status, message, extras);
        }
    }

    public void onRegisterResultEx(int status, String message, TPFSdkInfo extras, JSONObject jsonObject) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onRegisterResultEx(status, message, extras, jsonObject);
        }
    }

    public void onBindAccountResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onBindAccountResult(status, message, extras);
        }
    }

    public void onPwdChangeResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onPwdChangeResult(status, message, extras);
        }
    }


    /**
     * Forwards to the listener's onVerifyCodeResult, which has a different name from this entry
     * point.
     */
    public void onVerifyCode(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onVerifyCodeResult(status, message, extras);
        }
    }

    public void onRealNameVerify(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onRealNameVerify(status, message, extras);
        }
    }


    public void onRealNameVerifyEx(int status, String message, TPFSdkInfo extras, JSONObject jsonObject) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onRealNameVerifyEx(status, message, extras, jsonObject);
        }
    }


    public void onPluginNotify(String result) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onPluginNotify(result);
        }
    }

    public void onQueryPhoneResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onQueryPhoneResult(status, message, extras);
        }
    }

    public void onVerifyCodeCheckResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onVerifyCodeCheckResult(status, message, extras);
        }
    }

    public void onBindPhoneResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onBindPhoneResult(status, message, extras);
        }
    }

    public void onGiftCodeResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onGiftCodeResult(status, message, extras);
        }
    }

    /**
     * Forwards to the listener method spelled onUserProtoColResult.
     */
    public void onUserProtocolResult(int status, String message, TPFSdkInfo extras) {
        for (ITPFSdkListener listener : listSdkListener) {
            listener.onUserProtoColResult(status, message, extras);
        }
    }

    /**
     * 初始化相关管理类
     *
     * @param activity
     */
    public void init(Activity activity) {
        // Stored before the try block, so getContext and runOnMainThread still work if a module
        // init below throws.
        context = activity;

        // All module inits share one try, so an exception in any step skips every module after it.
        // The order is device info, user, pay, share, push, analytics, plugin pay, ad, download,
        // scan, plugin manager, event agent, extra analytics, then ad analytics.
        try {

            TPFDevice.initDevice(activity);

            TPFUser.getInstance().init();
            TPFPay.getInstance().init();
            TPFShare.getInstance().init();
            TPFPush.getInstance().init();
            TPFAnalytics.getInstance().init();
            TPFPluginPay.getInstance().init();
            TPFAd.getInstance().init();
            TPFPluginDownload.getInstance().init();
            TPFPluginScan.getInstance().init();
            TPFPluginMgr.getInstance().init();

            //心跳部分的初始化
            TPFEventAgent.init(activity);

            TPFAnalyticsExtra.getInstance().init();
            TPFAdAnalytics.getInstance().init();

        } catch (Exception e) {
            // The exception is only printed and init returns normally, so the caller is not told
            // which modules were left uninitialized.
            e.printStackTrace();
        }
    }

    /**
     * The handler is bound to the main looper at construction, so the runnable is always queued
     * and runs later, even when this is called from the main thread itself.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else {
            if (context != null) {
                context.runOnUiThread(runnable);
            }
        }
    }


    /**
     * 读取TPF配置
     *
     * @return
     */
    public TPFSdkInfo getTpfConfig() {
        // Returns the live config object, not a copy; it is null before attachBaseContext.
        return tpfConfig;
    }

    /**
     * 读取AndroidManifest.xml的MetaData数据
     *
     * @return
     */
    public Bundle getMetaData() {
        return metaData;
    }

    public void setEnvironCfg(TPFSdkInfo environCfg) {
        this.environCfg = environCfg;
    }

    /**
     * 读取当前界面
     *
     * @return
     */
    public Activity getContext() {
        return context;
    }

    /**
     * 读取全局Application
     *
     * @return
     */
    public Application getApplication() {
        // Set by attachBaseContext and again by onCreate(Application); it stays null if neither
        // has run.
        return application;
    }

    /**
     * 获取TPF UID 接口
     *
     * @return
     */
    public String getTpfUID() {
        // Prefers the id cached in TPFDevice.tpfUID and otherwise asks UTDevice.getUtdid for one,
        // which needs the Application set by attachBaseContext or onCreate.
        return TPFDevice.tpfUID == null
                ? UTDevice.getUtdid(application)
                : TPFDevice.tpfUID;
    }

    /**
     * 获取device id 接口
     *
     * @return
     */
    public String getDeviceId() {
        return TPFDevice.getUniqueDeviceId(true);
    }

    /**
     * @return 渠道id
     */
    public int getChannelID() {
        // Returns 0 when the config is not loaded or the key is absent; queryOrderList and
        // confirmOrder branch on this value.
        return (tpfConfig == null || !tpfConfig.contains("tpf_channel_id"))
                ? 0 : tpfConfig.getInt("tpf_channel_id");
    }

    /**
     * @return 应用id
     */
    public int getAppID() {
        return (tpfConfig == null || !tpfConfig.contains("tpf_app_id"))
                ? 0 : tpfConfig.getInt("tpf_app_id");
    }

    /**
     * @return 渠道id 为String 型
     */
    public String getChannelIDEx() {
        // String form of getChannelID, with "0" in place of 0 when the key is absent.
        return (tpfConfig == null || !tpfConfig.contains("tpf_channel_id"))
                ? "0" : tpfConfig.getString("tpf_channel_id");
    }

    /**
     * @return 子渠道id 为String 型
     */
    public String getSubChannelID() {
        // The only getter that reads the non-update config; it falls back to "0" the same way the
        // channel id does.
        return (tpfNonUpdateConfig == null || !tpfNonUpdateConfig.contains("tpf_sub_channel_id"))
                ? "0" : tpfNonUpdateConfig.getString("tpf_sub_channel_id");
    }

    /**
     * @return 应用id 为String 型
     */
    public String getAppIDEx() {
        return (tpfConfig == null || !tpfConfig.contains("tpf_app_id"))
                ? "0" : tpfConfig.getString("tpf_app_id");
    }

    /**
     * @return 应用key
     */
    public String getAppKey() {
        // Returns "" rather than null when unset, so callers can concatenate or compare it without
        // a null check.
        return (tpfConfig == null || !tpfConfig.contains("tpf_app_key"))
                ? "" : tpfConfig.getString("tpf_app_key");
    }

    /**
     * @return 应用秘钥
     */
    public String getAppSecret() {
        return (tpfConfig == null || !tpfConfig.contains("tpf_app_secret"))
                ? "" : tpfConfig.getString("tpf_app_secret");
    }

    /**
     * @return 包名后缀
     */
    public String getPackageSuffix() {
        return (tpfConfig == null || !tpfConfig.contains("tpf_package_suffix"))
                ? "" : tpfConfig.getString("tpf_package_suffix");
    }

    /**
     * 获取SDK 编译时的版本
     *
     * @return
     */
    public int getSDKVersionCode() {
        // Always 1; it does not depend on any loaded config.
        return TPF_VERSION;
    }

    /**
     * 获取平台id PF
     *
     * @return
     */
    public String getPFID() {
        return (tpfConfig == null || !tpfConfig.contains("tpf_pf_id"))
                ? "" : tpfConfig.getString("tpf_pf_id");
    }

    /**
     * 获取唯一性Id PKID
     *
     * @return
     */
    public String getPKID() {
        return (tpfConfig == null || !tpfConfig.contains("tpf_pk_id"))
                ? "" : tpfConfig.getString("tpf_pk_id");
    }

    /**
     * 获取平台保存在tpf_sdk.config 中的支付id
     *
     * @return
     */
    public String getPayID() {
        return (tpfConfig == null || !tpfConfig.contains("tpf_pk_id"))
                ? "" : tpfConfig.getString("tpf_pk_id");
    }

    /**
     * Generic lookup for any tpfConfig key; an absent key or an unloaded config yields "".
     */
    public String getTpfSdkConfigParam(String key) {
        // 防止为空报错
        return (tpfConfig == null || !tpfConfig.contains(key))
                ? "" : tpfConfig.getString(key);
    }

    /**
     * 获取主Activity的名称
     *
     * @return
     */
    public String getTpfMainActivity() {
        // Returns the main activity name exactly as written in tpfConfig, or "" when it is not
        // set.
        return (tpfConfig == null || !tpfConfig.contains("tpf_main_activity"))
                ? "" : tpfConfig.getString("tpf_main_activity");
    }

    public String getTpfCp() {
        return (tpfConfig == null || !tpfConfig.contains("tpf_cp"))
                ? "" : tpfConfig.getString("tpf_cp");
    }


    public String getTpfLogin() {
        return (tpfConfig == null || !tpfConfig.contains("tpf_login"))
                ? "" : tpfConfig.getString("tpf_login");
    }

    /**
     * SDK event listener
     *
     * @param listener
     */
    public void setSdkListener(ITPFSdkListener listener) {
        // Adds to the list instead of replacing what is there. A null listener and any listener
        // already in the list (by equals) are ignored, so each one is notified at most once per
        // callback.
        if (!listSdkListener.contains(listener) && listener != null) {
            listSdkListener.add(listener);
        }
    }


    public void setActivityListener(ITPFActivityListener listener) {
        // Same de-duplication rule as setSdkListener, applied to activity lifecycle listeners.
        if (!listActivityListener.contains(listener) && listener != null) {
            listActivityListener.add(listener);
        }
    }

    /**
     * 设置启动页监听
     * @param listener
     */
    public void setLaunchListener(ITPFLaunchListener listener) {
        // Replaces any earlier listener; passing null turns off launch forwarding.
        this.launchListener = listener;
    }

    /**
     * 指定启动页
     * @return
     */
    public Activity getLaunch() {
        return launchActivity;
    }

    /**
     * 指定启动页
     * @param launch
     */
    public void setLaunchActivity(Activity launch) {
        launchActivity = launch;
    }

    /**
     * 判断是否是单机
     * false 是联机
     * true 是单机
     *
     * @return
     */
    public boolean isSingle() {
        // Defaults to false (online) when the config is not loaded or tpf_is_single is absent.
        return (tpfConfig != null && tpfConfig.contains("tpf_is_single"))
                ? tpfConfig.getBoolean("tpf_is_single") : false;
    }

    /**
     * 返回单机 url
     *
     * @return
     */
    public String getSingleUrl() {
        // Returns "" when tpf_single_url is not configured, matching the other string getters.
        return (tpfConfig != null && tpfConfig.contains("tpf_single_url"))
                ? tpfConfig.getString("tpf_single_url") : "";
    }

    /**
     * 预下单
     *
     * @param extras
     * @return
     */
    public boolean prePay(TPFSdkInfo extras) {
        // extras must be non-null, because toJson is called for the log line before the call is
        // delegated.
        TPFLog.d(TAG, "预下单,参数:" + extras.toJson());
        return TPFSinglePay.getInstance().prePay(extras);
    }

    /**
     * 订单查询
     *
     * @param extras
     * @return
     */
    public boolean queryOrder(TPFSdkInfo extras) {
        //查询单机订单
        TPFLog.d(TAG, "订单查询,参数:" + extras.toJson());
        // Delegates to TPFSinglePay whatever the channel id; extras must be non-null for the log
        // line.
        return TPFSinglePay.getInstance().queryOrder(extras);
    }

    /**
     * 订单列表查询
     *
     * @param extras
     * @return
     */
    public boolean queryOrderList(TPFSdkInfo extras) {
        TPFLog.d(TAG, "订单列表查询,参数:" + extras.toJson());
        // Channel id 23 sends the query to TPFPay; any other id, including the default 0 when
        // tpf_channel_id is missing, sends it to TPFSinglePay.
        return getChannelID() == 23 ? TPFPay.getInstance().queryOrderList(extras)
                : TPFSinglePay.getInstance().queryOrderList(extras);
    }

    /**
     * 确认发货
     */
    public boolean confirmOrder(TPFSdkInfo extras) {
        TPFLog.d(TAG, "确认发货,参数:" + extras.toJson());
        // Uses the same channel-id switch as queryOrderList: 23 goes to TPFPay, everything else to
        // TPFSinglePay.
        return getChannelID() == 23 ? TPFPay.getInstance().confirmOrder(extras)
                : TPFSinglePay.getInstance().confirmOrder(extras);
    }

    /**
     * 获取系统精确语言
     *
     * @return
     */
    public String getSystemLanguage() {
        return TPFDevice.getSystemLanguage();
    }

    /**
     * 获取系统精确语言 列表
     * @return
     */
    public Locale[] getSystemLanguageList() {
        return TPFDevice.getSystemLanguageList();
    }


    /**
     * 获取系统版本
     *
     * @return
     */
    public String getSystemVersion() {
        return TPFDevice.getSystemVersion();
    }

    /**
     * 获取系统型号
     *
     * @return
     */
    public String getSystemModel() {
        return TPFDevice.getSystemModel();
    }

    /**
     * 获取系统生产商
     *
     * @return
     */
    public String getDeviceBrand() {
        return TPFDevice.getDeviceBrand();
    }

    /**
     * 获取CPU详细信息
     *
     * @return
     */
    public String getCpuInfo() {
        return TPFDevice.getCpuInfo();
    }

    /**
     * 获取显卡名字
     *
     * @return
     */
    public String getGpuName() {
        return TPFDevice.getGpuName();
    }

    /**
     * 获取显卡版本
     *
     * @return
     */
    public String getGpuVersion() {
        return TPFDevice.getGpuVersion();
    }

    /**
     * 获取显卡生产商
     *
     * @return
     */
    public String getGpuVendor() {
        return TPFDevice.getGpuVendor();
    }


    /**
     * 手机标识符
     *
     * @return
     */
    public String readDeviceIdentify() {
        return TPFDevice.readDeviceIdForGame();
    }

    /**
     * 环境配置
     */
    public String getEnvironmentConfig() {
        // Builds a default holding only tpfProxyUrl on the first call and caches it; a later
        // setEnvironCfg replaces it, and the result is always returned as a JSON string.
        if (environCfg == null) {
            environCfg = new TPFSdkInfo();
            environCfg.put("tpfProxyUrl", TPFUrl.Host.TPF_PROXY);
        }
        return environCfg.toJson();
    }

    /**
     * 切换环境
     */
    public void switchEnv(String environment) {
        // Environment switching is handled entirely by TPFUtil; this class does not reset
        // environCfg here.
        TPFUtil.switchEnv(environment);
    }

    public boolean isOfficial() {
        // Because && binds tighter than ?:, the condition is the null check plus the key check
        // together, and any missing piece gives false. Only the exact string "1" counts as
        // official; for example, "true" returns false.
        return tpfConfig != null && tpfConfig.contains("tpf_is_official")
                ? "1".equals(tpfConfig.getString("tpf_is_official")) : false;
    }
}
