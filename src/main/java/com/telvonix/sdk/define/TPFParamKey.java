/*
 * Declares only public static final String constants, with no methods and no state, so the class
 * works purely as a shared vocabulary of key names. The section comments group the keys by
 * feature: result callbacks, login, share, pay, anti-addiction, game tasks, download, device info,
 * common events, plugin packages, ads and channel reporting. Code that writes an entry and code
 * that reads it must use the same constant, because the string value is what gets matched, and it
 * is compared case-sensitively. Every field is a compile-time constant, so Java copies its value
 * into each class that uses it. Changing a value therefore only takes effect in callers that are
 * recompiled.
 */
package com.telvonix.sdk.define;

public class TPFParamKey {

    public static final String CALLTYPE = "callType";

    /**
     * All four BROADCAST_MSG values start in lowercase, and "receiveraction" is entirely
     * lowercase. A reader that types a key by hand instead of using the constant must copy this
     * case exactly.
     */
    public static final String BROADCAST_MSG_KEY_METHODTYPE = "methodType";
    public static final String BROADCAST_MSG_KEY_METHODPARAM = "param";
    public static final String BROADCAST_MSG_RECEIVER_ACTION = "receiveraction";
    public static final String BROADCAST_MSG_KEY_REQUESTCODE = "requestCode";

    /**
     * for result callback
     */
    public static final String STATUS = "Status";
    /**
     * These hold different strings from SDK_ERRCODE and SDK_ERRMSG below. One result map can
     * therefore carry both error pairs at once without one overwriting the other.
     */
    public static final String ERROR_CODE = "ErrorCode";
    public static final String ERROR_MSG = "ErrorMsg";

    public static final String SDK_ERRCODE = "SdkErrCode";
    public static final String SDK_ERRMSG = "SdkErrMsg";


    /** for login */
    public static final String LOGINTYPE = "LoginType";
    /**
     * ID and USER_ID are separate keys, "Id" and "UserId", so a map may hold both with different
     * values.
     */
    public static final String ID = "Id";
    public static final String USER_ID = "UserId";
    public static final String ACCOUNT = "Account";
    public static final String ACCOUNT_TYPE = "AccountType";
    public static final String TOKEN = "Token";
    /**
     * The value is lowercase "vip" while its neighbours start with a capital. A lookup with "Vip"
     * would find nothing.
     */
    public static final String VIP = "vip";
    public static final String ACTIVED = "Actived";
    public static final String NAME = "Name";
    /**
     * The value is "SSFlg", which is spelled differently from the field name. Only the value takes
     * part in matching.
     */
    public static final String SSFLAG = "SSFlg";

    /**
     * TOKEN, TOKENL, GUEST_TOKEN and TPF_INTERNAL_CALLBACK_TOKEN are four distinct strings. One
     * map can carry several tokens side by side.
     */
    public static final String TOKENL = "TokenL";
    public static final String GUEST_TOKEN = "GuestToken";
    public static final String TPF_INTERNAL_CALLBACK_TOKEN = "TPFInternalCallbackToken";

    public static final String LOGIN_STEP = "loginStep";
    //loginStep: 1开始，2完成


    /** for share */
    public static final String SHARE_SOURCE_NAME = "SourceName";
    public static final String SHARE_SOURCE_URL = "SourceUrl";
    public static final String SHARE_TITLE = "Title";
    public static final String SHARE_TITLE_URL = "TitleUrl";
    public static final String SHARE_COMMENT = "Comment";
    public static final String SHARE_CONTENT = "Content";
    /**
     * This has the same value "Url" as URL in the download section. Within a single map both
     * constants address one entry, so writing one replaces the other.
     */
    public static final String SHARE_URL = "Url";
    /**
     * The share flags differ in case: useImgPath, useImgUrl and useUrl begin lowercase, while
     * UseTitleUrl begins with a capital.
     */
    public static final String SHARE_IS_USE_IMG_PATH = "useImgPath";
    public static final String SHARE_IS_USE_IMG_URL = "useImgUrl";
    public static final String SHARE_IS_USE_TITLE_URL = "UseTitleUrl";
    public static final String SHARE_IMG_PATH = "ImgPath";
    public static final String SHARE_IMG_URL = "ImgUrl";
    public static final String SHARE_NOTIFY_ICON = "NotifyIcon";
    public static final String SHARE_NOTIFY_ICON_TEXT = "NotifyIconText";
    public static final String SHARE_IS_USE_URL = "useUrl";
    public static final String SHARE_DIALOG_MODE = "DialogMode";

    /** for pay */
    public static final String PAY_TYPE = "PayType";
    public static final String PAY_CODE = "PayCode";
    public static final String PAY_TITLE = "PayTitle";
    /**
     * PRODUCT_ID ("ProductId") and PROP_ID ("PropId") are separate keys, as are the coin and prop
     * amount keys below.
     */
    public static final String PRODUCT_ID = "ProductId";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String PRODUCT_DESC = "ProductDesc";
    public static final String PRICE = "Price";
    public static final String BUY_NUM = "BuyNum";
    public static final String FREE = "Free";
    public static final String COIN_ID = "CoinId";
    public static final String COIN_NUM = "CoinNum";
    /**
     * COIN_NAME's value starts lowercase ("coinName"), unlike COIN_ID, COIN_NUM and COIN_AMOUNT.
     */
    public static final String COIN_NAME = "coinName";
    public static final String COIN_AMOUNT = "CoinAmount";
    public static final String PROP_ID = "PropId";
    public static final String PROP_AMOUNT = "PropAmount";
    public static final String RATIO = "Ratio";
    public static final String SERVER_ID = "ServerId";
    public static final String SERVER_NAME = "ServerName";
    public static final String ROLE_ID = "RoleId";
    public static final String ROLE_LEVEL = "RoleLevel";
    public static final String ROLE_NAME = "RoleName";
    /**
     * ROLE_FACTION_NAME's value starts lowercase, while the other ROLE_ values start with a
     * capital.
     */
    public static final String ROLE_FACTION_NAME = "roleFactionName";
    public static final String ORDER_ID = "OrderId";
    public static final String CP_EXTRA = "CpExtra";
    public static final String NOTIFY_URL = "NotifyUrl";
    public static final String PAY_ATTACH = "Attach"; // 米大师
    public static final String ZONE_ID = "ZoneId";    // 米大师
    public static final String RELATEPHONE = "RelatePhone";
    /**
     * The value is lowercase "logId", unlike ORDER_ID and the other capitalised ids in this block.
     */
    public static final String LOG_ID = "logId";  //registerTPFCallback：用于区分活动的参数
    public static final String BUY_TYPE = "BuyType";  //米大师_代金券支持参数

    public static final String CHANNEL_ID = "ChannelId";
    public static final String CHANNEL_UID = "ChannelUid";

    /**
     * RETRY_NUM is the count of attempts and sits beside RETRY_INTERVAL, which is in milliseconds.
     */
    public static final String RETRY_NUM = "RetryNum";
    public static final String RETRY_INTERVAL = "RetryInterval"; // ms

    /** for antiaddiction */
    public static final String LAWINFO = "LawInfo";

    /**
     * AMOUNT ("Amount") is separate from COIN_AMOUNT, PROP_AMOUNT and BALANCE_AMOUNT, so each
     * amount needs its own constant.
     */
    public static final String AMOUNT = "Amount";
    public static final String TRADE_TAG = "TradeTag";
    public static final String TRADE_TYPE = "TradeType";
    public static final String PAY_STYLE = "PayStyle"; // 0 禁止，1表示允许（普通输入框），2表示允许（密码输入框）
    public static final String BALANCE_AMOUNT = "BalanceAmount";

    /**
     * 渠道透传参数（自定义透传inputUseLastPayOp）：
     * 上次使用的渠道直接选中,透传参数为 useLastPayOp, 值:0/1(不支持/支持)
     */
    public static final String INPUT_USE_LAST_PAY_OP = "InputUseLastPayOp";
    /**
     * 最小面额设置（自定义透传inputUseMessagePay）：
     * 支持短信支付且小于等于5元,透传参数为 useMessagePay, 值:0/1(不支持/支持)
     */
    public static final String INPUT_USE_MESSAGE_PAY = "InputUseMessagePay";
      /**
     *在支付方式选择界面前设置透传参数，在第一步找一个类建一个静态map， 放这个方法
     * iPayment.setInputParam(map);
     * */
    public static final String INPUT_PAY_METHOD = "InputPayMethod";


    public static final String CURRENCY = "Currency";
    public static final String ORDER_TIME = "OrderTime";
    public static final String SIGN = "Sign";
    public static final String SIGN_TIME = "SignTime";

    /** for anti-addiction */
    public static final String LENGTH = "Length";
    public static final String OFFSET = "Offset";

    /** for game task */
    public static final String GAME_TASK_TYPE = "TaskType";
    /**
     * Game task values carry a Task or Place prefix. GAME_TASK_COIN_ID ("TaskCoinId") is therefore
     * a different entry from COIN_ID ("CoinId").
     */
    public static final String GAME_TASK_PLACE_TYPE = "PlaceType";
    public static final String GAME_TASK_PLACE_ID = "PlaceId";
    public static final String GAME_TASK_ID = "TaskId";
    public static final String GAME_TASK_COIN_ID = "TaskCoinId";
    public static final String GAME_TASK_COIN_AMOUNT = "TaskCoinAmount";
    public static final String GAME_TASK_RESULT = "TaskResult";

    /** for download */
    public static final String MD5 = "Md5";
    /**
     * PATH is "Path" while PLUGIN_PATH is "path". They differ only in case, so they are two
     * distinct keys.
     */
    public static final String PATH = "Path";
    public static final String URL = "Url";

    /** for device info */
    public static final String APP_IP = "app_ip";
    /**
     * The device info values use lowercase snake_case, such as "app_ip", rather than the
     * capitalised style of most other keys.
     */
    public static final String APP_NET = "app_net";
    public static final String APP_IMEI = "app_imei";
    public static final String APP_IMSI = "app_imsi";

    /**
     * for common event Broadcast
     */

    // 附加值类型   key：
    public static final String EVENT_EXTRA = "eventExtra";
    // 域      key：
    public static final String EVENT_TYPE = "eventType";
    // 标识符      key：
    public static final String EVENT_ID = "eventId";
    // 自定义（状态）      key：
    public static final String STATUS_CODE = "statusCode";
    // 追加字段 1    key：
    public static final String EVENT_STR1 = "eventStr1";
    // 追加字段 2   key：
    public static final String EVENT_STR2 = "eventStr2";

    /**
     * for plugin info
     */

    public static final String APP_LAUNCHER_INFO = "com.telvonix.sdk.app.launcher.activity.info";

    /**
     * Each common event value starts with the "CommonEventKey_" prefix, except COMMON_EVENT_KEY
     * itself, which is the bare prefix.
     */
    public static final String COMMON_EVENT_KEY = "CommonEventKey";
    public static final String COMMON_EVENT_KEY_STARTPACKAGE = "CommonEventKey_StartPackage";
    public static final String COMMON_EVENT_KEY_INSTALLPACKAGE = "CommonEventKey_InstallPackage";
    public static final String COMMON_EVENT_KEY_DELETEPACKAGE = "CommonEventKey_DeletePackage";
    public static final String COMMON_EVENT_KEY_LOADINSTALLED = "CommonEventKey_LoadInstalled";
    public static final String COMMON_EVENT_KEY_PLUGININFO = "CommonEventKey_PluginInfo";

    /**
     * These values drop the USER segment of their field names. For example,
     * COMMON_EVENT_KEY_USER_GETUSERINFO maps to "CommonEventKey_GetUserInfo".
     */
    public static final String COMMON_EVENT_KEY_USER_GETUSERINFO = "CommonEventKey_GetUserInfo";
    public static final String COMMON_EVENT_KEY_USER_GETCHANNELINFO = "CommonEventKey_GetChannelInfo";
    public static final String COMMON_EVENT_KEY_USER_QUERYANTIADDICTION = "CommonEventKey_QueryAntiAddiction";

    public static final String COMMON_EVENT_KEY_ADD_TAGS = "CommonEventKey_AddTags";
    public static final String COMMON_EVENT_KEY_REM_TAGS = "CommonEventKey_RemoveTags";
    public static final String COMMON_EVENT_KEY_ADD_ALIAS = "CommonEventKey_AddAlias";
    public static final String COMMON_EVENT_KEY_REM_ALIAS = "CommonEventKey_RemoveAlias";

    /**
     * The five pay event keys are distinct strings, each ending in the operation name after the
     * prefix.
     */
    public static final String COMMON_EVENT_KEY_PREPAY = "CommonEventKey_PrePay";
    public static final String COMMON_EVENT_KEY_CONFIRMORDER = "CommonEventKey_ConfirmOrder";
    public static final String COMMON_EVENT_KEY_QUERYORDER = "CommonEventKey_QueryOrder";
    public static final String COMMON_EVENT_KEY_QUERYORDERLIST = "CommonEventKey_QueryOrderList";
    public static final String COMMON_EVENT_KEY_CHECKMISSORDERS = "CommonEventKey_CheckMissOrders";

    public static final String COMMON_EVENT_KEY_RELATE_ACCOUNT = "CommonEventKey_RelateAccount";
    public static final String COMMON_EVENT_KEY_SWITCH_LOGIN = "CommonEventKey_SwitchLogin";

    public static final String COMMON_EVENT_KEY_VIDEO = "CommonEventKey_Video";

    /**
     * These are seven distinct interstitial ad events: load, show, complete, click, close, timeout
     * and play. A handler matching one of them does not receive the others.
     */
    public static final String COMMON_EVENT_KEY_INTERSTITIAL_AD_LOAD = "CommonEventKey_InterstitialAdLoad";
    public static final String COMMON_EVENT_KEY_INTERSTITIAL_AD_SHOW = "CommonEventKey_InterstitialAdShow";
    public static final String COMMON_EVENT_KEY_INTERSTITIAL_AD_COMPLETE = "CommonEventKey_InterstitialAdComplete";
    public static final String COMMON_EVENT_KEY_INTERSTITIAL_AD_CLICK = "CommonEventKey_InterstitialAdClick";
    public static final String COMMON_EVENT_KEY_INTERSTITIAL_AD_CLOSE = "CommonEventKey_InterstitialAdClose";
    public static final String COMMON_EVENT_KEY_INTERSTITIAL_AD_TIMEOUT = "CommonEventKey_InterstitialAdTimeout";
    public static final String COMMON_EVENT_KEY_INTERSTITIAL_AD_PLAY = "CommonEventKey_InterstitialAdPlay";

    /**
     * This differs from COMMON_EVENT_KEY_REG_ID further down, which is "registrationId" without
     * the prefix.
     */
    public static final String COMMON_EVENT_KEY_PUSH_REG_ID = "CommonEventKey_PushRegId";

    /**
     * PLUGIN_PATH and PLUGIN_NAME are short lowercase values, "path" and "plugin", and do not
     * collide with PATH ("Path").
     */
    public static final String PLUGIN_PATH = "path";
    public static final String PLUGIN_NAME = "plugin";

    // 待安装插件路径key：
    public static final String PACKAGE_FILE_PATH = "filePath";
    // 待安装插件文件名key：
    public static final String PACKAGE_FILE_NAME = "fileName";
    // 待安装插件包名key：
    public static final String PACKAGE_P_NAME = "packageName";
    // 待安装插件版本名key：
    public static final String PACKAGE_P_VERSIONNAME = "versionName";
    // 待安装插件版本号key：
    public static final String PACKAGE_P_VERSIONCODE = "versionCode";
    // 待安装插件启动项key：
    public static final String PACKAGE_ACTIVITY = "activity";
    // 待安装插件FLAGkey：
    public static final String PACKAGE_INSTALL_FLAGS = "flags";
    // 待安装插件方向key：
    public static final String PACKAGE_ORIENTATION = "orientation";
    /**
     * Unlike its neighbours named COMMON_EVENT_KEY_, this value has no "CommonEventKey_" prefix.
     * It sits among the plugin package keys.
     */
    public static final String COMMON_EVENT_KEY_REG_ID = "registrationId";

    /**
     * for extras、params、json key
     */
    // 请求extra key：用于储存bundle
    public static final String EXTRA = "Extra";
    // 请求extra key：用于储存字符串
    public static final String SDK_EXTRA = "SdkExtra";
    // 请求extra key：channelname登录返回的二次认证的详情
    public static final String SDK_LOGIN_DETAIL = "SdkLoginDetail";
    /**
     * The SDK_ values are separate strings from NAME, ACCOUNT and TOKEN. A map can hold both the
     * SDK_ values and the plain login values together.
     */
    public static final String SDK_NICK_NAME = "SdkNickName";
    public static final String SDK_ACCOUNT = "SdkAccount";
    public static final String SDK_TOKEN = "SdkToken";
    public static final String SDK_PLAYERID = "SdkPlayerId";

    // 动态权限
    public static final String PERMISSIONS_REQUEST_CODE = "Permissions_RequestCode";
    /**
     * PERMISSIONS_REQUEST_CODE and PERMISSIONS_LIST share the "Permissions_" prefix and use an
     * underscore, unlike most keys here.
     */
    public static final String PERMISSIONS_LIST = "Permissions_List";

    /**
     * for anti-addiction
     */
    public static final String TASK_Type = "Task_Type";
    /**
     * TASK_Type ("Task_Type") and TASK_TAG ("Task_Tag") use underscores. They are distinct from
     * GAME_TASK_TYPE ("TaskType").
     */
    public static final String TASK_TAG = "Task_Tag";

    /**
     * for other
     */
    // 应用名称key：用于储存字符串
    public static final String APP_NAME = "appName";

    /**
     * [HUAWEI] <br>
     * [渠道] 渠道授权 channelAuth 结果
     */
    public static final String CHANNEL_AUTH = "channelAuth";

    /**
     * [HUAWEI]<br>
     * [渠道] 返回二维码内容
     */
    public static final String QR_CODE_CONTENT = "qrCodeContent";

    /**
     * 测试专用key
     */
    public static final String MAX_SPEED = "MaxSpeed";
    /**
     * SPEED and MAX_SPEED are two separate entries, "Speed" and "MaxSpeed".
     */
    public static final String SPEED = "Speed";

    /**
     * 广告相关key
     */
    public static final String AD_TYPE = "AdType";
    public static final String AD_RESULT = "AdResult"; // adType为video时，值为"ErrorCode:ErrorMsg"
    /**
     * AD_METHOD and AD_ID follow the capitalised Ad prefix, while the layout keys from AD_POS on
     * are plain lowercase.
     */
    public static final String AD_METHOD = "AdMethod";
    public static final String AD_ID = "AdId";
    /**
     * AD_POS is "pos". AD_POSX and AD_POSY below are separate keys ("posx", "posy").
     */
    public static final String AD_POS = "pos";
    /* 广告类型加载传参 */
    public static final String AD_POSX = "posx";
    public static final String AD_POSY = "posy";
    public static final String AD_WIDTH = "width";
    public static final String AD_HEIGHT = "height";
    /**
     * AD_RATIO is "ratio" while RATIO in the pay section is "Ratio". They differ only in case, so
     * they are distinct keys.
     */
    public static final String AD_RATIO = "ratio";
    /**
     * The value uses snake_case, "show_close", which matches no other ad key's style.
     */
    public static final String AD_SHOW_CLOSE="show_close";


    /**
     * 广告相关key（激励视频）
     */
    public static final String AD_REWARD_TYPE = "AdRewardScene";

    /**
     * [渠道] 上报
     */
    public static final String EVENT_KEY = "EventKey";
}
