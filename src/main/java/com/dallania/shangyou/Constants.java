/*
 * Holds the shared string and int constants. These are the event names each listener compares
 * against the incoming event, the keys used to read the SDK's JSON result, the values of the
 * CommonEventKey field, and the ad type numbers. Being static final with literal values, they are
 * compile-time constants, which lets the listeners use them as case labels in switch statements.
 */
package com.dallania.shangyou;

public class Constants {

    /**
     * These codes are held as strings, so any comparison needs equals rather than ==.
     */
    public static final String Lenovo = "20";
    public static final String HuaWei = "13";
    public static final String VIVO = "12";
    public static final String OPPO = "11";
    public static final String MeiZu = "19";
    public static final String CoolPad = "21";
    public static final String JinLi = "22";

    /**
     * Event names matched with equals against the event argument, so a spelling change must still
     * match what the SDK sends.
     */
    public static final String OnLoginResult = "OnLoginResult";
    public static final String OnLogoutResult = "OnLogoutResult";
    public static final String OnRegisterResult = "OnRegisterResult";
    public static final String OnPasswordResult = "OnPasswordResult";
    public static final String OnPayResult = "OnPayResult";
    public static final String OnAdResult = "OnAdResult";
    public static final String OnExitResult = "OnExitResult";
    public static final String OnBindAccountResult = "OnBindAccountResult";
    public static final String OnVerifyCodeResult = "OnVerifyCodeResult";
    public static final String OnRealNameResult = "OnRealNameResult";
    public static final String OnCommonResult = "OnCommonResult";

    /**
     * Ad type numbers read from Extra.AdType of an ad result and turned into names by
     * AdResultListener.GetEnum.
     */
    public static final int Splash_Ad = 1;
    public static final int Banner_Ad = 2;
    public static final int Interstitial_Ad = 3;
    public static final int Origin_Ad = 4;
    public static final int Video_Ad = 5;

    public static final String CommonEventKey = "CommonEventKey";
    public static final String CommonEventKey_PrePay = "CommonEventKey_PrePay";
    public static final String CommonEventKey_ConfirmOrder = "CommonEventKey_ConfirmOrder";
    public static final String CommonEventKey_QueryOrder = "CommonEventKey_QueryOrder";
    public static final String CommonEventKey_QueryOrderList = "CommonEventKey_QueryOrderList";
    public static final String CommonEventKey_SwitchLogin = "CommonEventKey_SwitchLogin";

    /**
     * JSON keys of the result object: ErrorCode holds the numeric code as a string, and Extra
     * holds the nested payload.
     */
    public static final String ErrorCode = "ErrorCode";
    public static final String ErrorMsg = "ErrorMsg";
    public static final String Extra = "Extra";
}
