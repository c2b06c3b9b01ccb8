package com.dallania.shangyou;

/**
 * Result codes sent by the SDK callbacks. Listeners compare the parsed ErrorCode field with
 * getValue(), so each number must match what the SDK sends; enum order plays no part.
 */
public enum ErrorCode {

    /*
      登录
     */

    LoginSuccess(4),  //登录成功
    LoginFail(5),     //登录失败
    LoginTimeout(6),  //登录超时
    CancelLogin(7),   //取消登录
    LogoutSuccess(8), //注销成功
    LogoutFail(9),    //注销失败


    /*
      支付
     */
    PaySuccess(10),    //支付成功
    PayFail(11),       //支付失败
    PayWrongParam(-4), //非法参数

    /*
      退出
     */
    QuitSuccess(33),  //退出成功
    QuitCancel(34),   //取消退出
    PayRepeat(35),     //订单重复支付

    /*
    下单相关
     */

    PrePaySuccess(47),      //下单成功
    PrePayFail(48),         //下单失败
    QueryOrderSuccess(49),  //查询订单成功
    QueryOrderFail(50),     //查询订单失败
    DeliverGoodSuccess(51), //发货成功
    DeliverGoodFail(52),    //发货失败


    /*
      广告
     */
    LoadAdSuccess(10030),  //广告加载成功
    ShowAdSuccess(10031),  //展示广告成功
    AdClick(10032),        //广告被点击
    VideoAdFinish(10033),  //视频播放完成
    VideoAdAward(10034),   //广告奖励
    AdClose(10035),        //广告关闭
    ShowAdFail(10036),     //广告展示失败
    LoadAdFail(10037),     //广告加载失败

    /*
      账号相关
     */
    RegisteSuccess(10010),        //注册成功
    RegisteFail(10011),           //注册失败
    CallVerifyRealNameSuccess(10060),   //调起实名认证成功
    VerifyRealNameFail(10061),          //调起实名认证失败
    RequestRealNameSuccess(10062),      //获取实名认证信息成功
    RequestRealNameFail(10063),         //获取实名认证信息失败
    NotSupportRealName(10064),          //不支持实名认证


    /*
      角色相关
     */
    FetchPlayerDataSuccess(10070),     //获取角色成功
    FetchPlayerDataFail(10071),         //获取角色失败



    /*
        请求订单失败
     */

    RequestOrderFail_Under8YearOld(10083),                  //8岁以下
    RequestOrderFail_MoreThan50_Between8_16YearOld(10084), //8-16岁单笔超过50元
    RequestOrderFail_MoreThan100_Between16_18YearOld(10085), //16-18岁单笔超过100元
    RequestOrderFail_MonthPayMoreThan200_Between8_16YearOld(10086),  //8-16岁月支付超过200元
    RequestOrderFail_MonthPayMoreThan400_Between16_18YearOld(10087),  //16-18岁月支付超过400元
    RequestOrderFail_NotVerifyRealName(10088);//未实名绑定


    /**
     * Wire value, assigned only by the constructor.
     */
    private int value = 0;

    private ErrorCode(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }
}
