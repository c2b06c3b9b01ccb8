/*
 * Holds the endpoint addresses the SDK talks to, split into full report URLs, base hosts and
 * request paths. The two report addresses are complete URLs that share one host and port. The Host
 * fields carry only a scheme, host and, for one of them, a path prefix. The Path fields carry only
 * the part after the host. Every Host value lacks a trailing slash and every Path value begins
 * with "/", so appending a path directly to a host yields exactly one separator.
 */
package com.telvonix.sdk.define;

public class TPFUrl {

    // 数据上报域名
    public static String DATA_REPORT ="https://data-report.example:35002/bigdata/record/gameEvent";

    //批量上报域名
    public static String DATA_BATCH_REPORT="https://data-report.example:35002/bigdata/record/batchGameEvent";

    /**
     * These fields are public static but not final. Any code can reassign them at runtime, and
     * every later read sees the new value. Unlike final constants, their values are not copied
     * into caller classes at compile time.
     */
    public static class Host {
        // 正式环境
        public static String TPF_PAY = "https://pay.example";
        public static String TPF_PAY_PDJS = "https://pay-alt.example";
        public static String TPF_LOGIN = "https://official.example";
        /**
         * This is the only Host value with a path prefix. A Path appended to it lands under that
         * prefix rather than at the host root.
         */
        public static String TPF_LOGIN_AUTH = "https://login.example/tpf-login";
        public static String TPF_PROXY = "https://proxy.example:20010";
    }

    /**
     * All Path fields are final compile-time constants, so changing one requires recompiling the
     * classes that use it. Path.CHANNEL_AUTH is unrelated to TPFParamKey.CHANNEL_AUTH, which has
     * the same field name but a different value.
     */
    public static class Path {
        // User
        /** 登陆url */
        public static final String LOGIN = "/official/authentication/login";

        /** 登录令牌校验 */
        public static final String LOGIN_TOKENL = "/official/authentication/check_tokenL";

        /** 手机注册 */
        public static final String MOBILE_REGISTER = "/official/register/phone";

        /** 邮箱注册 */
        public static final String EMAIL_REGISTER = "/official/register/email";

        /** 游客注册 */
        public static final String GUEST_REGISTER = "/official/register/tourist";

        /** 账号注册 */
        public static final String REGISTER = "/official/register/register";

        /**游客绑定账号**/
        public static final String GUEST_BIND_ACCOUNT = "/official/additional/binding/tourist/phone";

        /** 修改密码 */
        public static final String MODIFY_PWD = "/official/additional/change_pass";

        /** 忘记密码 */
        public static final String FORGET_PWD = "/official/additional/forget_pass";

        /** 查询手机是否绑定 */
        public static final String CHECK_USER_BIND = "/official/additional/q_info_bt";

        /** 使用礼品卡激活码 */
        public static final String POST_GIFT_CARD = "/official/auxiliary/useActiveCode";

        /** 查询礼品卡激活码 */
        public static final String QUERY_GIFT_CARD = "/official/auxiliary/qActivecode";

        /** 应用宝支付 */
        public static final String YYB_MIDAS = "/yyb_pay";

        /** 正版验证 */
        public static final String CHECK_REAL_NAME_NEW = "/channel/identityS";

        /** 注册验证码 */
        public static final String REGISTER_VERIFY_CODE = "/official/auxiliary/fetch_phone/register";

        /** 登录验证码 */
        public static final String LOGIN_VERIFY_CODE = "/official/auxiliary/fetch_phone/login";

        /** 忘记密码验证码 */
        public static final String FORGET_VERIFY_CODE = "/official/auxiliary/fetch_phone/forget_pass";

        /**
         * 修改绑定手机
         */
        public static final String CHANGE_VERIFY_CODE = "/official/auxiliary/fetch_phone/change";

        /**
         * 绑定手机验证码
         */
        public static final String BIND_VERIFY_CODE = "/official/auxiliary/fetch_phone/bind";

        /**
         * The four /fn/ paths form their own group, separate from the /official/ registration and
         * verification-code paths above.
         */
        public static final String BIND_PHONE_NUM = "/fn/collect";

        public static final String QUERY_PHONE_NUM = "/fn/phoneNum";

        public static final String FETCH_PHONE_CODE = "/fn/fetchPhone";

        public static final String CHECK_PHONE_CODE = "/fn/codeCheck";

        // Other
        /** 免账号登录 */
        public static final String CHANNEL_AUTH = "/auth/channelAuth";
        /** 法务信息同意接口 */
        public static final String AGREE_LAW_INFO = "/auth/agreeLawInfo";

        // Pay
        /** 下单url */
        public static final String PRE_PAY = "/pre_buy_request";

        /** 上报支付结果 */
        public static final String CONFIRM_ORDER = "/confirm_order";

        /** 查询订单 */
        public static final String QUERY_ORDER = "/query_order";

        /** 补单url */
        public static final String QUERY_ORDER_LIST = "/query_order_list";

        /** 应用宝支付订单查询 */
        public static final String YYB_QUERY_ORDER = "/yyb_query_pay";

        // User
        /** 正版认证结果请求url */
        public static final String REAL_NAME_VERIFY = "/register/identityVerification";
    }
}
