package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IUser;
import com.telvonix.sdk.net.login.TPFLogin;

/**
 * 用户账号模块
 */
public class TPFUser {
    private static TPFUser instance;

    private static final String TAG = TPFUser.class.getSimpleName();

    /**
     * These names are the keys passed to isSupportMethod; the facade alone decides which ones are
     * supported.
     */
    public static String METHOD_NAME_LOGIN = "login";
    public static String METHOD_NAME_SWITCHLOGIN = "switchLogin";
    public static String METHOD_NAME_SHOWACCOUNTCENTER = "showAccountCenter";
    public static String METHOD_NAME_LOGOUT = "logout";
    public static String METHOD_NAME_SUBMITEXTRADATA = "submitExtraData";
    public static String METHOD_NAME_EXIT = "exit";
    public static String METHOD_NAME_QUERYGIFTCODE = "queryGiftCode";
    public static String METHOD_NAME_POSTGIFTCODE = "postGiftCode";
    public static String METHOD_NAME_ACTIVATE_ACCOUNT = "activateAccount";
    public static String METHOD_NAME_STARTVIDEOACTIVITY = "startVideoActivity";
    public static String METHOD_NAME_STARTVIDEOSHOW = "startVideoShow";
    public static String METHOD_NAME_GETUSERINFO = "getUserInfo";
    public static String METHOD_NAME_QUERYANTIADDICTION = "queryAntiAddiction";
    public static String METHOD_NAME_REALNAME_VERIFY = "realNameVerify";
    public static String METHOD_NAME_START_AUTH = "startAuth";
    public static String METHOD_NAME_AUTO_POP_AUTH = "autoPopAuth";
    public static String METHOD_NAME_ANTI_ADDICT = "antiAddict";
    public static String METHOD_NAME_REGISTER = "register";
    public static String METHOD_NAME_VERIFY_CODE = "verifyCode";
    public static String METHOD_NAME_FORGET_PWD = "forgetPwd";
    public static String METHOD_NAME_CHANGE_PWD = "changePwd";
    public static String METHOD_NAME_BIND_ACCOUNT = "bindAccount";
    public static String METHOD_NAME_QUERY_ACCOUNT_BIND = "queryAccountBind";
    public static String METHOD_NAME_QUERY_PHONE = "queryPhoneNum";
    public static String METHOD_NAME_FETCH_VERIFY_CODE = "fetchVerifyCode";
    public static String METHOD_NAME_CHECK_VERIFY_CODE = "checkVerifyCode";
    public static String METHOD_NAME_BIND_PHONE = "bindPhone";
    public static String METHOD_NAME_RELATE_ACCOUNT = "relateAccount";
    public static String METHOD_NAME_CURRENT_USER_TYPE = "getCurrentUserType";

    private IUser facadeUser;
    /**
     * Private so that getInstance() is the only way to obtain an object.
     */
    private TPFUser() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static TPFUser getInstance() {
        if (instance == null) {
            synchronized (TPFUser.class) {
                if (instance == null) {
                    instance = new TPFUser();
                }
            }
        }
        return instance;
    }

    public void init() {
        // The returned object is cast to IUser, so it must implement IUser or this throws
        // ClassCastException. Calling init again replaces the facade.
        facadeUser = (IUser) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_USER);
    }

    /**
     * A missing facade is reported only by the false result; unlike the share module, nothing is
     * logged.
     */
    private boolean check() {
        return facadeUser != null;
    }

    /**
     * 是否支持该功能
     *
     * @param pMethod 功能名称
     * @return true 支持, false 不支持
     */
    public boolean isSupportMethod(String pMethod) {
        // Returns false before init() has set the facade, so callers can test support without a
        // null dereference.
        if (!check()) {
            return false;
        }

        return facadeUser.isSupportMethod(pMethod);
    }

    /**
     * 使用默认登陆方式登陆
     *
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean login() {
        // Login tracking starts before the facade is asked to log in, so a track is opened even
        // when login returns false or throws. This and every following method calls facadeUser
        // without the check() guard. init() must have run first, or a NullPointerException is
        // thrown. Use isSupportMethod beforehand when a safe false is needed.
        TPFLogin.getInstance().startLoginTrack();
        return facadeUser.login();
    }

    /**
     * 登陆操作
     *
     * @param pInfo 登陆参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean login(TPFSdkInfo pInfo) {
        // Same order as the no-argument login: tracking starts first, then the facade receives
        // pInfo as given.
        TPFLogin.getInstance().startLoginTrack();
        return facadeUser.login(pInfo);
    }

    /**
     * 登陆结果回调
     *
     * @param pInfo 登陆结果参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean loginCallback(TPFSdkInfo pInfo) {
        // The facade's result is returned unchanged; this module adds no handling of pInfo.
        return facadeUser.loginCallback(pInfo);
    }

    /**
     * 登陆结果扩展回调
     *
     * @param pInfo 登陆结果参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean loginCallbackEx(TPFSdkInfo pInfo) {
        return facadeUser.loginCallbackEx(pInfo);
    }

    /**
     * 调用切换帐号接口
     *
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean switchLogin() {
        return facadeUser.switchLogin();
    }

    /**
     * 显示用户中心界面
     *
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean showAccountCenter() {
        return facadeUser.showAccountCenter();
    }

    /**
     * 登出操作
     *
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean logout() {
        return facadeUser.logout();
    }

    /**
     * 提交额外数据
     *
     * @param pInfo 需要提交的额外数据
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean submitExtraData(TPFSdkInfo pInfo) {
        return facadeUser.submitExtraData(pInfo);
    }

    /**
     * 退出接口
     *
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean exit() {
        return facadeUser.exit();
    }

    /**
     * 查询礼物码
     *
     * @param pInfo 参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean queryGiftCode(TPFSdkInfo pInfo) {
        return facadeUser.queryGiftCode(pInfo);
    }

    /**
     * 提交礼物码
     *
     * @param pInfo 参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean postGiftCode(TPFSdkInfo pInfo) {
        return facadeUser.postGiftCode(pInfo);
    }

    /**
     * 开启视频主界面
     *
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean startVideoActivity() {
        return facadeUser.startVideoActivity();
    }

    /**
     * 开启视频展示
     *
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean startVideoShow() {
        return facadeUser.startVideoShow();
    }

    /**
     * 获取用户信息
     *
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean getUserInfo() {
        return facadeUser.getUserInfo();
    }

    /**
     * 查询防沉迷
     *
     * @param pInfo 参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean queryAntiAddiction(TPFSdkInfo pInfo) {
        return facadeUser.queryAntiAddiction(pInfo);
    }

    /**
     * 实名验证接口
     *
     * @param pInfo 实名验证所需参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean realNameVerify(TPFSdkInfo pInfo) {
        return facadeUser.realNameRegister(pInfo);
    }

    /**
     * 注册账号
     *
     * @param pInfo 账号注册需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean register(TPFSdkInfo pInfo) {
        return facadeUser.register(pInfo);
    }

    /**
     * 获取验证码
     *
     * @param pInfo 获取验证码需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean verifyCode(TPFSdkInfo pInfo) {
        return facadeUser.verifyCode(pInfo);
    }

    /**
     * 忘记密码
     *
     * @param pInfo 忘记密码需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean forgetPwd(TPFSdkInfo pInfo) {
        return facadeUser.forgetPwd(pInfo);
    }

    /**
     * 修改密码
     *
     * @param pInfo 修改密码需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean changePwd(TPFSdkInfo pInfo) {
        return facadeUser.changePwd(pInfo);
    }

    /**
     * 绑定帐号
     *
     * @param pInfo 绑定帐号需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean bindAccount(TPFSdkInfo pInfo) {
        return facadeUser.bindAccount(pInfo);
    }

    /**
     * 检查帐号是否已绑定
     *
     * @param pInfo 检查帐号是否已绑定需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean checkAccountBind(TPFSdkInfo pInfo) {
        return facadeUser.checkAccountBind(pInfo);
    }

    /**
     * 查询手机号
     *
     * @param pInfo 查询手机号需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean queryPhoneNum(TPFSdkInfo pInfo) {
        return facadeUser.queryPhoneNum(pInfo);
    }

    /**
     * 发送短信
     *
     * @param pInfo 发送短信需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean fetchPhoneCode(TPFSdkInfo pInfo) {
        return facadeUser.fetchPhoneCode(pInfo);
    }

    /**
     * 验证短信
     *
     * @param pInfo 验证短信需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean checkPhoneCode(TPFSdkInfo pInfo) {
        return facadeUser.checkPhoneCode(pInfo);
    }

    /**
     * 绑定手机
     *
     * @param pInfo 绑定手机需要的参数
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean bindPhone(TPFSdkInfo pInfo) {
        return facadeUser.bindPhone(pInfo);
    }

    /**
     * 调用账号关联接口
     *
     * @return true 接口调用成功, false 接口调用失败
     */
    public boolean relateAccount() {
        return facadeUser.relateAccount();
    }

    /**
     * 获取当前用户类型
     *
     * @return 当前用户类型
     */
    public int getCurrentUserType() {
        // Returns the facade's value directly. There is no default user type when the facade is
        // missing, so this throws instead.
        return facadeUser.getCurrentUserType();
    }

}
