/*
 * Shared constants: lowercase string names for SDK settings, resources and config files, plus int
 * enumerations for registration, verification, ad, user, payment and facade types. Each int group
 * has its own numbering, so values repeat across groups (0 is both TPF_REGISTER_ACCOUNT and
 * TPF_VERIFY_CODE_LOGIN) and only the group gives a value its meaning. Like other static final
 * primitives and strings, these are inlined into callers at compile time.
 */
package com.telvonix.sdk.define;

/**
 * sdk全局变量
 */

public class TPFDefine {
	public static final String TPF_APP_NAME = "tpf_app_name";
	public static final String TPF_APP_ID = "tpf_app_id";
	public static final String TPF_APP_KEY = "tpf_app_key";
	public static final String TPF_APP_SECRET = "tpf_app_secret";
	public static final String TPF_CHANNEL_ID = "tpf_channel_id";
	public static final String TPF_SUB_CHANNEL_ID = "tpf_sub_channel_id";
	/**
	 * Unlike the lowercase names around them, these two values are uppercase strings that differ
	 * from their constant names, so search by value when tracing where they are used.
	 */
	public static final String TPF_GAME_APPLICATION_PROXY_CONFIG = "TPF_GAME_APPLICATION_NAME";
	public static final String TPF_SDK_APPLICATION_PROXY_CONFIG = "TPF_PROXY_APPLICATION_NAME";
	public static final String TPF_GAME_ACTIVITY = "{Tpf_App_Activity}";
	public static final String TPF_CP = "tpf_cp";
	/**
	 * These three values are file names ending in ".config"; the last differs from the one before
	 * it only by the _noupdate part.
	 */
	public static final String TPF_FACADE_CONFIG = "tpf_facade.config";
	public static final String TPF_SDK_CONFIG = "tpf_sdk.config";
	public static final String TPF_SDK_NON_UPDATE_CONFIG = "tpf_sdk_noupdate.config";
	public static final String TPF_MAIN_ACTIVITY = "tpf_main_activity";

	//广播相关
	public static final String TPF_RECEIVER_ACTION = "tpf_receiver_action";
	public static final String TPF_BRO_PACKAGE_NAME = "tpf_bro_package_name";
	public static final String TPF_BRO_PAY_TYPE = "tpf_bro_pay_type";
	public static final String TPF_BRO_RECEIVER_ACTION = "tpf_bro_receiver_action";
	public static final String TPF_USE_RECEIVER = "tpf_use_receiver";
	//splash
	public static final String TPF_SPLASH_XML = "tpf_splash";
	public static final String TPF_SPLASH_LAYOUT = "tpf_splash_layout";
	public static final String TPF_SPLASH_IMG = "tpf_splash_img";

	/**
	 * App ids run 1000000 to 1000003, declared out of order; NOT_SUPPORT (-2) equals
	 * TPFCode.TPFCODE_NO_NETWORK, so the two cannot be told apart by value.
	 */
	public static final int GDZZ_APP_ID = 1000001;
	public static final int DJE_APP_ID = 1000000;
	public static final int PDJS_APP_ID = 1000002;
	public static final int YQQS_APP_ID = 1000003;
	public static final int NOT_SUPPORT = -2;

	public static final String TPF_LOGIN_APPKEY = "tpf_login_app_key";
	public static final String TPF_LOGIN_AREA_ID = "tpf_login_area_id";
	public static final String TPF_LOGIN_AREA_KEY = "tpf_login_area_key";
	public static final String TPF_LOGIN = "tpf_login";
	public static final String TPF_SINGLE_URL = "tpf_single_url";
	public static final String TPF_IS_SINGLE = "tpf_is_single";
	public static final String TPF_IS_OFFICIAL = "tpf_is_official";
	public static final String TPF_PT_KEY = "tpf_pt_key";
	public static final String TPF_PK_ID = "tpf_pk_id";

	public static final String TPF_EVENT_REPORT = "tpf_event_report";
	public static final String TPF_EVENT_REPORT_APPKEY = "tpf_event_report_app_key";
	public static final String TPF_PF_ID = "tpf_pf_id";

	public static final int TPF_REGISTER_ACCOUNT = 0;
	public static final int TPF_REGISTER_PHONE = 1;
	public static final int TPF_REGISTER_EMAIL = 2;
	public static final int TPF_REGISTER_VISITOR = 3;

	//验证码类型
	public static final int TPF_VERIFY_CODE_LOGIN = 0;
	public static final int TPF_VERIFY_CODE_REGISTER = 1;
	public static final int TPF_VERIFY_CODE_BIND_ACCOUNT = 2;
	public static final int TPF_VERIFY_CODE_MODIFY_PWD = 3;
	public static final int TPF_VERIFY_CODE_FORGET_PWD = 4;

	//广告类型
	public static final int TPF_AD_TYPE_SPLASH = 1;
	public static final int TPF_AD_TYPE_BANNER = 2;
	public static final int TPF_AD_TYPE_INTERSTITIAL = 3;
	public static final int TPF_AD_TYPE_NATIVE = 4;
	public static final int TPF_AD_TYPE_VIDEO = 5;
	public static final int TPF_AD_TYPE_FEED = 6;
	//全屏广告
	public static final int TPF_AD_TYPE_FULL_SCREEN = 7;

	//账号常量
	public static final int USER_TYPE_NONE = -1;
	public static final int USER_TYPE_VISITOR = 0;
	public static final int USER_TYPE_GAME_USER = 1;

	//支付相关
	public static final int TPF_PAY_METHOD_APPLE = 1;
	public static final int TPF_PAY_METHOD_NORMAL = 100;
	public static final int TPF_PAY_METHOD_NORMAL_ALI = 101;
	public static final int TPF_PAY_METHOD_NORMAL_WECHAT = 102;
	public static final int TPF_PAY_METHOD_NORMAL_UNIONPAY = 103;
	public static final int TPF_PAY_METHOD_API_ALI = 201;
	public static final int TPF_PAY_METHOD_API_WECHAT = 202;
	public static final int TPF_PAY_METHOD_API_UNIONPAY = 203;
	public static final int TPF_PAY_METHOD_OFFICIAL_ALI = 301;
	public static final int TPF_PAY_METHOD_OFFICIAL_WECHAT = 302;
	public static final int TPF_PAY_METHOD_OFFICIAL_UNIONPAY = 303;
	/**
	 * These are Strings with their own numbering, where ALIPAY is "2" and WECHAT is "1", the
	 * reverse of the last digits in the int pay method codes.
	 */
	public static final String PAY_ALIPAY = "2";
	public static final String PAY_WECHAT = "1";
	public static final String TPF_PAY_ID = "tpf_pay_id";

//facade类型
	public static final int FACADE_TYPE_USER = 1;
	public static final int FACADE_TYPE_PAY = 2;
	public static final int FACADE_TYPE_PUSH = 3;
	public static final int FACADE_TYPE_SHARE = 4;
	public static final int FACADE_TYPE_ANALYTICS = 5;
	public static final int FACADE_TYPE_DROIDPLUGIN = 6;
	public static final int FACADE_TYPE_PLUGINPAY = 7;
	public static final int FACADE_TYPE_AD = 8;
	public static final int FACADE_TYPE_PLUGINDOWNLOAD = 9;
	public static final int FACADE_TYPE_PLUGINSCAN = 10;
	public static final int FACADE_TYPE_TPF_PLUGIN_MGR = 11;
	public static final int FACADE_TYPE_ANALYTICS_EXTRA = 12;
	public static final int FACADE_TYPE_PLUGIN_LOG = 13;
	public static final int FACADE_TYPE_PLUGIN_AD_ANALYTICS = 14;

	public static final String TPF_PACKAGE_SUFFIX = "tpf_package_suffix";
}
