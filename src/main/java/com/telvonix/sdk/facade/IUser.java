package com.telvonix.sdk.facade;

import com.telvonix.sdk.define.TPFSdkInfo;

/**
 * 用户相关接口
 */
public interface IUser extends IFacade{

    /**
     * Type id for the user facade, distinct from the 2, 13 and 14 of the pay, log and ad analytics
     * facades. Every operation reports through a boolean. The default implementation returns false
     * for all of them and -1 from getCurrentUserType, so callers must handle both values without a
     * working channel.
     */
    int FACADE_TYPE = 1;

    /**
     * 登陆
     */
    boolean login();

    /**
     * 登陆
     * @param data 额外数据
     */
    boolean login(TPFSdkInfo data);

    /**
     * 获取当前用户的登录方式
     * @return 登陆方式
     */
    int getCurrentUserType();

    /**
     * 接收登录回调
     * @param data 额外数据
     */
    boolean loginCallback(TPFSdkInfo data);

    /**
     * 接收登录回调
     * @param data 额外数据
     */
    boolean loginCallbackEx(TPFSdkInfo data);

    /**
     * 切换账号
     */
    boolean switchLogin();

    /**
     * 显示账号中心
     */
    boolean showAccountCenter();

    /**
     * 注销
     */
    boolean logout();

    /**
     * 提交扩展数据
     * @param data 扩展数据
     */
    boolean submitExtraData(TPFSdkInfo data);

    /**
     * 退出游戏
     */
    boolean exit();

    /**
     * 查询礼包码
     * @param data 额外数据
     */
    boolean queryGiftCode(TPFSdkInfo data);

    /**
     * 提交礼包码
     * @param data 额外数据
     */
    boolean postGiftCode(TPFSdkInfo data);

    /**
     * 实名制注册
     * @param data 账号信息
     */
    boolean realNameRegister(TPFSdkInfo data);

    /**
     * 反沉迷信息查询
     * @param data 账号信息
     */
    boolean queryAntiAddiction(TPFSdkInfo data);

    /**
     * 启动小视频推广贴
     */
    boolean startVideoActivity();

    /**
     * 启动小视频视频列表
     */
    boolean startVideoShow();

    /**
     * 获取用户用户信息
     */
    boolean getUserInfo();

    /**
     * 注册
     */
    boolean register(TPFSdkInfo data);

    /**
     * 校验验证码
     */
    boolean verifyCode(TPFSdkInfo data);

    /**
     * 忘记密码
     */
    boolean forgetPwd(TPFSdkInfo data);

    /**
     * 修改密码
     */
    boolean changePwd(TPFSdkInfo data);

    /**
     * 账号绑定
     */
    boolean bindAccount(TPFSdkInfo data);

    /**
     * 检查账号绑定
     */
    boolean checkAccountBind(TPFSdkInfo data);

    /**
     * 查询手机号
     */
    boolean queryPhoneNum(TPFSdkInfo data);

    /**
     * 获取手机验证码
     */
    boolean fetchPhoneCode(TPFSdkInfo data);
    /**
     * 校验手机验证码
     */
    boolean checkPhoneCode(TPFSdkInfo data);
    /**
     * 绑定手机号
     */
    boolean bindPhone(TPFSdkInfo data);

    /**
     * 关联账号
     */
    boolean relateAccount();

}
