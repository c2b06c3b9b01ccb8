/*
 * Unity player activity that exposes the TPF SDK to game scripts and sends results back to them.
 * onCreate runs init, which registers a TPFUnitySdkListener wrapping this activity, then calls
 * TPFSdk init and onCreate in that order. sendCallback delivers every result through
 * UnitySendMessage to the TpfSdk_callback object, using one of the method-name constants. The
 * lifecycle overrides forward to TPFSdk before calling super, except onConfigurationChanged and
 * onRequestPermissionsResult, which call super first. The remaining public methods delegate to
 * TPFSdk or to a Unity module singleton and return its result. They pass JSON strings through
 * unparsed, except the pay methods that wrap them in TPFSdkInfo.
 */
package com.telvonix.sdk.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.unity.module.TPFUnityAnalytics;
import com.telvonix.sdk.unity.module.TPFUnityPay;
import com.telvonix.sdk.unity.module.TPFUnityPluginDownload;
import com.telvonix.sdk.unity.module.TPFUnityPluginMgr;
import com.telvonix.sdk.unity.module.TPFUnityPluginPay;
import com.telvonix.sdk.unity.module.TPFUnityPluginScan;
import com.telvonix.sdk.unity.module.TPFUnityPush;
import com.telvonix.sdk.unity.module.TPFUnityShare;
import com.telvonix.sdk.unity.module.TPFUnityUser;
import com.telvonix.sdk.util.TPFLog;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;

public class TPFUnityContext extends UnityPlayerActivity implements ITPFUnityCallback {
    private static final String TAG = TPFUnityContext.class.getSimpleName();

    /**
     * A game object with exactly this name must exist in the Unity scene, or messages from
     * sendCallback have no receiver. The CALLBACK_* constants below are method names on that
     * object.
     */
    public static final String CALLBACK_GAME_OBJECT_NAME = "TpfSdk_callback";

    // 初始化回调方法名
    public static final String CALLBACK_INIT = "OnInitResult";
    // 登录回调方法名
    public static final String CALLBACK_LOGIN = "OnLoginResult";
    // 登出回调方法名
    public static final String CALLBACK_LOGOUT = "OnLogoutResult";
    // 注册回调方法名
    public static final String CALLBACK_REGISTER = "OnRegisterResult";
    // 支付回调方法名
    public static final String CALLBACK_PAY = "OnPayResult";
    // 退出回调方法名
    public static final String CALLBACK_EXIT = "OnExitResult";
    // 分享回调方法名
    public static final String CALLBACK_SHARE = "OnShareResult";
    // 短信验证码回调方法名
    public static final String CALLBACK_VERIFY_CODE = "OnVerifyCodeResult";
    // 验证码校验回调方法名
    public static final String CALLBACK_VERIFY_CODE_CHECK = "OnVerifyCodeCheckResult";
    // 找回密码回调方法名
    public static final String CALLBACK_PWD = "OnPasswordResult";
    // 绑定手机号回调方法名
    public static final String CALLBACK_BIND_PHONE = "OnBindPhoneResult";
    // 绑定账号回调方法名
    public static final String CALLBACK_BIND_ACCOUNT = "OnBindAccountResult";
    // 通用回调方法名
    public static final String CALLBACK_COMMON = "OnCommonResult";
    // 实名认证回调方法名
    public static final String CALLBACK_REAL_NAME = "OnRealNameResult";
    // 广告回调方法名
    public static final String CALLBACK_AD = "OnAdResult";
    // 查询手机号回调方法名
    public static final String CALLBACK_QUERY_PHONE = "OnQueryPhoneResult";
    // ScanQR回调方法名
    public static final String CALLBACK_ON_SCAN_QR_CODE_RESULT = "OnScanQRCodeResult";
    //申请权限
    public static final String CALLBACK_ON_PERMISSIONS_RESULT = "OnPermissionsResult";
    // 下载回调方法名
    public static final String CALLBACK_ON_DOWNLOAD_RESULT = "OnDownloadResult";
    public static final String CALLBACK_ON_DOWNLOAD_RESULT_Ex = "OnDownloadResultEx";
    public static final String CALLBACK_ON_DOWNLOAD_PROGRESS = "OnDownloadProgress";
    public static final String CALLBACK_ON_DOWNLOAD_PROGRESS_Ex = "OnDownloadProgressEx";
    // 用户协议回调方法名
    public static final String CALLBACK_USER_PROTOCOL = "OnProtocolResult";
    // 兑换礼包码回调函数名
    public static final String CALLBACK_GIFT_CODE = "OnGiftCodeResult";
    //内部通用回调
    public static final String INTERNAL_COMMON_CALLBACK = "OnInternalCallback";
    //插件通用回调
    public static final String CALLBACK_PLUGIN_NOTIFICATION = "OnPluginNotification";

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TPFLog.d(TAG, "TPFUnityContext.onCreate");
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate, so the Unity player is already set up when the SDK
        // starts and may begin sending callbacks.
        init();
    }


    /**
     * 获取CHANNEL_ID
     *
     * @return
     */
    public String getChannelID() {
        // This getter and the ones that follow are passthroughs: every call queries the TPFSdk
        // singleton, and nothing is cached here.
        return TPFSdk.getInstance().getChannelIDEx();
    }

    /**
     * 获取渠道子ID
     *
     * @return
     */
    public String getSubChannelID() {
        return TPFSdk.getInstance().getSubChannelID();
    }

    /**
     * 获取APP_ID
     *
     * @return
     */
    public String getAppID() {
        return TPFSdk.getInstance().getAppIDEx();
    }

    /**
     * 获取APP_KEY
     *
     * @return
     */
    public String getAppKey() {
        return TPFSdk.getInstance().getAppKey();
    }

    /**
     * 获取包名后缀
     *
     * @return
     */
    public String getPackageSuffix() {
        return TPFSdk.getInstance().getPackageSuffix();
    }

    /**
     * 获取系统语言
     *
     * @return
     */
    public String getSystemLanguage() {
        return TPFSdk.getInstance().getSystemLanguage();
    }

    /**
     * 获取系统语言列表
     *
     * @return
     */
    public Locale[] getSystemLanguageList() {
        return TPFSdk.getInstance().getSystemLanguageList();
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public String getSystemVersion() {
        return TPFSdk.getInstance().getSystemVersion();
    }

    /**
     * 获取系统型号
     *
     * @return
     */
    public String getSystemModel() {
        return TPFSdk.getInstance().getSystemModel();
    }

    /**
     * The device and GPU getters below are undocumented and return whatever TPFSdk reports,
     * unchanged.
     */
    public String getDeviceBrand() {
        return TPFSdk.getInstance().getDeviceBrand();
    }

    public String getCpuInfo() {
        return TPFSdk.getInstance().getCpuInfo();
    }

    public String getGpuName() {
        return TPFSdk.getInstance().getGpuName();
    }

    public String getGpuVersion() {
        return TPFSdk.getInstance().getGpuVersion();
    }

    public String getGpuVendor() {
        return TPFSdk.getInstance().getGpuVendor();
    }

    /**
     * 读取设备标识
     *
     * @return
     */
    public String readDeviceIdentify() {
        // The identifier is read through TPFSdk on each call; this class stores no copy.
        return TPFSdk.getInstance().readDeviceIdentify();
    }

    /**
     * 回调到Unity中
     *
     * @param method
     * @param params
     */
    @Override
    public void sendCallback(String method, String params) {
        TPFLog.d(TAG, "sendCallback name:" + method + " param:" + params);
        // A null params is replaced with "", so the Unity method always receives a string
        // argument.
        UnityPlayer.UnitySendMessage(CALLBACK_GAME_OBJECT_NAME, method, params != null ? params : "");
    }

    /**
     * 对Activity#onActivityResult方法的补充,为了接收第三方回调的消息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK sees the result before the activity's own handling runs.
        TPFSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        TPFLog.d(TAG, "TPFUnityContext.onBackPressed");
        // The SDK is notified but has no way to cancel the back press, because super.onBackPressed
        // always runs afterwards.
        TPFSdk.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        TPFLog.d(TAG, "TPFUnityContext.onStart");
        // The SDK is told before super.onStart runs. onPause, onResume, onNewIntent, onStop,
        // onDestroy and onRestart follow the same order.
        TPFSdk.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onPause() {
        TPFLog.d(TAG, "TPFUnityContext.onPause");
        TPFSdk.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        TPFLog.d(TAG, "TPFUnityContext.onResume");
        TPFSdk.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        TPFLog.d(TAG, "TPFUnityContext.onNewIntent");
        TPFSdk.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        TPFLog.d(TAG, "TPFUnityContext.onStop");
        TPFSdk.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        TPFLog.d(TAG, "TPFUnityContext.onDestroy");
        // The SDK is shut down before super.onDestroy tears down the Unity player.
        TPFSdk.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        TPFLog.d(TAG, "TPFUnityContext.onRestart");
        TPFSdk.getInstance().onRestart();
        super.onRestart();
    }

    /**
     * 系统配置变更，系统横竖屏发送变化
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Here super runs first, so the activity has applied newConfig before the SDK is informed.
        super.onConfigurationChanged(newConfig);
        TPFSdk.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 申请动态权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TPFLog.d(TAG, "TPFUnityContext.onRequestPermissions");
        // super runs first, then the SDK receives the same request code and arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TPFSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /********************************************************** 以下为SDK相关接口 **********************************************************/

    /**
     * 初始化
     */
    private void init() {
        // The listener is registered before init, so any event that init raises already has a path
        // back to Unity through sendCallback.
        TPFSdk.getInstance().setSdkListener(new TPFUnitySdkListener(this));
        // This activity is passed in as the SDK's context. The onCreate call on the next line
        // mirrors the activity's onCreate, which has already completed.
        TPFSdk.getInstance().init(this);
        TPFSdk.getInstance().onCreate();
    }

    /**
     * 登录接口
     */
    public boolean login() {
        TPFLog.d(TAG, "login");
        // The returned boolean is whatever TPFUnityUser reports; this method adds only a log line.
        return TPFUnityUser.getInstance().login();
    }

    /**
     * 登录回调接口
     *
     * @param data json格式
     */
    public boolean loginCallback(String data) {
        TPFLog.d(TAG, "loginCallback");
        // data is passed on as a raw JSON string and is not parsed here.
        return TPFUnityUser.getInstance().loginCallback(data);
    }

    /**
     * 重新登录
     *
     * @return
     */
    public boolean switchLogin() {
        return TPFUnityUser.getInstance().switchLogin();
    }

    /**
     * 显示个人中心
     *
     * @return
     */
    public boolean showAccountCenter() {
        return TPFUnityUser.getInstance().showAccountCenter();
    }

    /**
     * 登出接口
     *
     * @return
     */
    public boolean logout() {
        return TPFUnityUser.getInstance().logout();
    }

    /**
     * 登录数据传递接口
     *
     * @param data json格式
     */
    public boolean submitExtraData(String data) {
        // The JSON is passed through untouched; TPFUnityUser interprets it.
        return TPFUnityUser.getInstance().submitExtraData(data);
    }


    /**
     * 退出接口
     *
     * @return
     */
    public boolean exit() {
        return TPFUnityUser.getInstance().exit();
    }

    /**
     * 支付接口
     *
     * @param data json格式
     */
    public boolean pay(String data) {
        // Unlike share or download, the JSON is wrapped in a TPFSdkInfo before it is delegated.
        return TPFUnityPay.getInstance().pay(new TPFSdkInfo(data));
    }


    /**
     * 分享接口
     *
     * @param data json格式
     */
    public boolean share(String data) {
        return TPFUnityShare.getInstance().share(data);
    }


    /**
     * 安装APK
     *
     * @param data json格式
     */
    public boolean installApk(String data) {
        // APK installation goes through the download module, not a separate installer.
        return TPFUnityPluginDownload.getInstance().installApk(data);
    }


    /**
     * 给单个用户设置别名
     *
     * @param alias
     * @return
     */
    public boolean addAlias(String alias) {
        // Push calls take the alias or tag JSON as-is and return the push module's result.
        return TPFUnityPush.getInstance().addAlias(alias);
    }


    /**
     * 删除单个用户别名
     *
     * @param alias
     * @return
     */
    public boolean removeAlias(String alias) {
        return TPFUnityPush.getInstance().removeAlias(alias);
    }


    /**
     * 给用户添加分类标签
     *
     * @param tags json格式
     */
    public boolean addTags(String tags) {
        return TPFUnityPush.getInstance().addTags(tags);
    }


    /**
     * 删除用户分类标签
     *
     * @param tags json格式
     */
    public boolean removeTags(String tags) {
        return TPFUnityPush.getInstance().removeTags(tags);
    }


    /**
     * 游戏关卡开始
     *
     * @param levelId 关卡ID
     */
    public boolean startLevel(String levelId) {
        // The level and task methods below only pass their ids to the analytics module.
        return TPFUnityAnalytics.getInstance().startLevel(levelId);
    }

    /**
     * 游戏关卡失败
     *
     * @param levelId 关卡ID
     */
    public boolean failLevel(String levelId) {
        return TPFUnityAnalytics.getInstance().failLevel(levelId);
    }

    /**
     * 游戏关卡完成
     *
     * @param levelId 关卡ID
     */
    public boolean finishLevel(String levelId) {
        return TPFUnityAnalytics.getInstance().finishLevel(levelId);
    }

    /**
     * 游戏任务开始
     *
     * @param taskId 任务ID
     */
    public boolean startTask(String taskId, String name) {
        return TPFUnityAnalytics.getInstance().startTask(taskId, name);
    }

    /**
     * 游戏任务失败
     *
     * @param taskId 任务ID
     */
    public boolean failTask(String taskId) {
        return TPFUnityAnalytics.getInstance().failTask(taskId);
    }

    /**
     * 游戏任务完成
     *
     * @param taskId 任务ID
     */
    public boolean finishTask(String taskId) {
        return TPFUnityAnalytics.getInstance().finishTask(taskId);
    }

    /**
     * 充值
     *
     * @param money  金额
     * @param coinNr 数量
     */
    public boolean pay(double money, int coinNr) {
        // Despite its name, this overload only records a recharge event for analytics. It is
        // unrelated to pay(String), which starts a payment.
        return TPFUnityAnalytics.getInstance().pay(money, coinNr);
    }

    /**
     * 充值
     *
     * @param money 金额
     * @param item  物品
     * @param num   数量
     * @param price 价格
     */
    public boolean payEx(double money, String item, int num, double price) {
        // Also analytics only; no payment is triggered.
        return TPFUnityAnalytics.getInstance().payEx(money, item, num, price);
    }

    /**
     * 购买物品
     *
     * @param itemName 物品名称
     * @param coinNr   数量
     * @param price    价格
     */
    public boolean buy(String itemName, int coinNr, double price) {
        return TPFUnityAnalytics.getInstance().buy(itemName, coinNr, price);
    }

    /**
     * 物品使用
     *
     * @param itemName 物品名称
     * @param coinNr   数量
     * @param price    价格
     */
    public boolean use(String itemName, int coinNr, double price) {
        return TPFUnityAnalytics.getInstance().use(itemName, coinNr, price);
    }

    /**
     * 奖励
     *
     * @param itemName 物品名称
     * @param coinNr   数量
     * @param price    价格
     * @param reason   奖励原因
     */
    public boolean bonus(String itemName, int coinNr, double price, int reason) {
        return TPFUnityAnalytics.getInstance().bonus(itemName, coinNr, price, reason);
    }

    /**
     * login事件
     *
     * @param userID 用户ID
     */
    public boolean loginAnalytics(String userID) {
        return TPFUnityAnalytics.getInstance().loginAnalytics(userID);
    }

    /**
     * logout事件
     */
    public boolean logoutAnalytics() {
        return TPFUnityAnalytics.getInstance().logoutAnalytics();
    }

    /**
     * 等级提升
     *
     * @param level 等级
     */
    public boolean levelup(int level) {
        return TPFUnityAnalytics.getInstance().levelup(level);
    }

    /**
     * 设置用户信息
     *
     * @param userId   用户ID
     * @param userType 用户类型
     * @param userSex  用户性别
     * @param userAge  用户年龄
     * @param userName 用户名称
     */
    public boolean setUser(String userId, int userType, int userSex, int userAge, String userName) {
        return TPFUnityAnalytics.getInstance().setUser(userId, userType, userSex, userAge, userName);
    }

    /**
     * 设置服务器信息
     *
     * @param serverInfo 服务器
     */
    public boolean setServer(String serverInfo) {
        return TPFUnityAnalytics.getInstance().setServer(serverInfo);
    }

    /**
     * 注册
     *
     * @param userId 用户ID
     * @param method 方式
     * @param isSuc  成功与否
     */
    public boolean registerAnalytics(String userId, String method, boolean isSuc) {
        return TPFUnityAnalytics.getInstance().registerAnalytics(userId, method, isSuc);
    }

    /**
     * 自定义事件
     *
     * @param eventID     事件ID
     * @param eventType   事件类型
     * @param eventValues 事件属性
     */
    public boolean customEvent(String eventID, String eventType, String eventValues) {
        // eventValues is passed along as a single string; any JSON structure is interpreted by the
        // analytics module.
        return TPFUnityAnalytics.getInstance().customEvent(eventID, eventType, eventValues);
    }

    /**
     * 显示激励视频界面
     */
    public boolean startVideoActivity() {
        // Both video methods delegate to the user module rather than to a separate ad module.
        return TPFUnityUser.getInstance().startVideoActivity();
    }
    public boolean startVideoShow() {
        return TPFUnityUser.getInstance().startVideoShow();
    }

    /**
     * 插件支付接口
     *
     * @param data json格式
     */
    public boolean pluginPay(String data) {
        // pluginPay passes the raw string, whereas payAli and payWechat first wrap it in a
        // TPFSdkInfo.
        return TPFUnityPluginPay.getInstance().pay(data);
    }

    /**
     * 支付宝支付接口
     *
     * @param data json格式
     */
    public boolean pluginPayAli(String data) {
        return TPFUnityPluginPay.getInstance().payAli(new TPFSdkInfo(data));
    }

    /**
     * 微信支付接口
     *
     * @param data json格式
     */
    public boolean pluginPayWechat(String data) {
        return TPFUnityPluginPay.getInstance().payWechat(new TPFSdkInfo(data));
    }

    /**
     * 下载接口
     *
     * @param data json格式
     */
    public boolean download(String data) {
        return TPFUnityPluginDownload.getInstance().download(data);
    }

    /**
     * 暂停下载接口
     *
     * @return
     */
    public boolean pauseDownload(String data) {
        // The string is passed to the download module as-is.
        return TPFUnityPluginDownload.getInstance().pauseDownload(data);
    }


    /**
     * 注册接口
     *
     * @param data json格式
     */
    public boolean register(String data) {
        return TPFUnityUser.getInstance().register(data);
    }


    /**
     * 发送验证码接口
     *
     * @param data json格式
     */
    public boolean verifyCode(String data) {
        return TPFUnityUser.getInstance().verifyCode(data);
    }


    /**
     * 获取TPF SDK 插件管理器
     *
     * @param data 未使用
     */
    public Object getTPFPluginMgr(String data) {
        // data is ignored. Every call sets this activity as the manager's context, so the most
        // recent caller's activity wins.
        TPFUnityPluginMgr mgr = TPFUnityPluginMgr.getInstance();
        mgr.setContext(this);
        // Returned as Object so the Unity side receives a reference to the Java singleton itself.
        return mgr;
    }

    /**
     * 扫码接口
     */
    public boolean scanQRCode(String json) {
        return TPFUnityPluginScan.getInstance().scanQRCode(json);
    }

    /**
     * 获取用户信息
     */
    public boolean getUserInfo() {
        TPFLog.d(TAG, "getUserInfo");
        return TPFUnityUser.getInstance().getUserInfo();
    }

    /**
     * 实名认证
     */
    public void realNameVerify(String data) {
        TPFLog.d(TAG, "realNameVerify");
        // Returns void, so the caller gets no immediate status, unlike most methods here.
        TPFUnityUser.getInstance().realNameVerify(data);
    }

    /**
     * 查询实名认证
     */
    public void queryRealName(String data) {
        TPFLog.d(TAG, "queryRealName");
        TPFUnityUser.getInstance().queryRealName(data);
    }


    /**
     * 获取TPF SDK基准版本
     */
    public int getTpfVersion() {
        // An integer version code from TPFSdk, not a display string.
        return TPFSdk.getInstance().getSDKVersionCode();
    }

}
