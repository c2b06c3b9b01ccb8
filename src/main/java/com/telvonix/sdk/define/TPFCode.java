/*
 * Integer result codes for SDK callbacks, plus one String code. Zero is success, -1 to -4 are
 * generic failures, and each operation has its own success and failure pair, some in the low range
 * and later ones in blocks from 10010 upward. Every int value here is distinct, so a code alone
 * identifies the outcome. As compile-time constants, the values are copied into callers when they
 * compile, so renumbering one means rebuilding every caller.
 */
package com.telvonix.sdk.define;

public class TPFCode {
	/**
	 * Operation failures such as TPFCODE_PAY_FAIL (11) are distinct from the generic TPFCODE_FAIL
	 * (-1), so a test for -1 alone never matches them.
	 */
	public static final int TPFCODE_SUCCESS = 0;
	public static final int TPFCODE_FAIL = -1;
	public static final int TPFCODE_NO_NETWORK = -2;
	public static final int TPFCODE_PARAM_NOT_COMPLETE = -3;
	public static final int TPFCODE_PARAM_ERROR = -4;


	/**
	 * Init codes start at 1, so TPFCODE_INIT_SUCCESS is not equal to TPFCODE_SUCCESS (0) and must
	 * be compared by its own constant.
	 */
	public static final int TPFCODE_INIT_SUCCESS = 1;
	public static final int TPFCODE_INIT_FAIL = 2;
	public static final int TPFCODE_UNINIT = 3;

	public static final int TPFCODE_LOGIN_SUCCESS = 4;
	public static final int TPFCODE_LOGIN_FAIL = 5;
	public static final int TPFCODE_LOGIN_TIMEOUT = 6;
	public static final int TPFCODE_LOGIN_CANCEL = 7;
	public static final int TPFCODE_LOGOUT_SUCCESS = 8;
	public static final int TPFCODE_LOGOUT_FAIL = 9;

	public static final int TPFCODE_PAY_SUCCESS = 10;
	public static final int TPFCODE_PAY_FAIL = 11;

	public static final int TPFCODE_SHARE_SUCCESS = 12;
	public static final int TPFCODE_SHARE_FAILED = 13;

	//push
	public static final int TPFCODE_PUSH_SUCCESS = 14;
	public static final int TPFCODE_PUSH_FAILED = 15;

	public static final int TPFCODE_POST_GIFT_SUC = 20;
	public static final int TPFCODE_POST_GIFT_FAILED = 21;
	public static final int TPFCODE_ADDICTION_ANTI_RESULT = 22;

	public static final int TPFCODE_TAG_ADD_SUC = 23;
	public static final int TPFCODE_TAG_ADD_FAIL = 24;
	public static final int TPFCODE_TAG_DEL_SUC = 25;
	public static final int TPFCODE_TAG_DEL_FAIL = 26;
	public static final int TPFCODE_ALIAS_ADD_SUC = 27;
	public static final int TPFCODE_ALIAS_ADD_FAIL = 28;
	public static final int TPFCODE_ALIAS_REMOVE_SUC = 29;
	public static final int TPFCODE_ALIAS_REMOVE_FAIL = 30;
	public static final int TPFCODE_PUSH_MSG_RECIEVED = 31;
	public static final int TPFCODE_PUSH_ENABLED = 32;

	/**
	 * TPFCODE_PAY_REPEAT (35) sits numerically between EXIT_CANCEL (34) and EXIT_FAILED (36), so a
	 * range test of 33 to 36 for exit results also catches it.
	 */
	public static final int TPFCODE_EXIT_SUCCESS = 33;
	public static final int TPFCODE_EXIT_CANCEL = 34;
	public static final int TPFCODE_EXIT_FAILED = 36;
	public static final int TPFCODE_PAY_REPEAT = 35;

	public static final int TPFCODE_DOWNLOAD_ERROR = 37;
	public static final int TPFCODE_DOWNLOAD_FILE_MD5_ERROR = 38;
	public static final int TPFCODE_DOWNLOAD_FILE_COPY_ERROR = 39;
	public static final int TPFCODE_PERMISSION_GRANTED = 40;
	public static final int TPFCODE_PERMISSION_DENIED = 41;


	public static final int TPFCODE_PREPAY_SUCCESS = 47;
	public static final int TPFCODE_PREPAY_FAIL = 48;

	public static final int TPFCODE_ORDER_QUERY_SUCCESS = 49;
	public static final int TPFCODE_ORDER_QUERY_FAIL = 50;
	public static final int TPFCODE_ORDER_CONFIRM_SUCCESS = 51;
	public static final int TPFCODE_ORDER_CONFIRM_FAIL = 52;

	/*注册*/
	public static final int TPFCODE_REGISTER_SUCCESS = 10010;
	public static final int TPFCODE_REGISTER_FAIL = 10011;
	public static final int TPFCODE_REGISTER_FAIL_ACCOUNT_EXIST = 10012;
	/* 实名 10060~10069 */
	public static final int TPFCODE_REAL_NAME_SUCCESS = 10060;
	public static final int TPFCODE_REAL_NAME_FAIL = 10061;
	public static final int TPFCODE_CHECK_VERIFY_SUCCESS = 10062;
	public static final int TPFCODE_CHECK_VERIFY_FAIL = 10063;
	public static final int TPFCODE_REAL_NAME_UNABLE = 10064;

	/*修改密码*/
	public static final int TPFCODE_PWD_CHANGE_SUCCESS = 10040;
	public static final int TPFCODE_PWD_CHANGE_FAIL = 10041;
	public static final int TPFCODE_GET_USER_INFO_SUCCESS = 10070;
	public static final int TPFCODE_GET_USER_INFO_FAIL = 10071;


	public static final int TPFCODE_FETCH_PHONE_CODE_SUCCESS = 10022;
	public static final int TPFCODE_FETCH_PHONE_CODE_FAIL = 10023;
	public static final int TPFCODE_BIND_ACCOUNT_SUCCESS_ = 10050;
	public static final int TPFCODE_BIND_ACCOUNT_FAIL = 10051;
	public static final int TPFCODE_BIND_ACCOUNT_BINDED = 10052;
	public static final int TPFCODE_BIND_ACCOUNT_NOT_BIND = 10053;
	public static final int TPFCODE_BIND_ACCOUNT_QUERY_FAIL = 10054;
	public static final int TPFCODE_VERIFY_CODE_SUCCESS = 10020;
	public static final int TPFCODE_VERIFY_CODE_FAIL = 10021;
	/**
	 * This check pair declares failure (10111) before success (10110) and is separate from
	 * TPFCODE_VERIFY_CODE_SUCCESS and FAIL at 10020 and 10021.
	 */
	public static final int TPFCODE_VERIFY_CODE_CHECK_FAIL = 10111;
	public static final int TPFCODE_VERIFY_CODE_CHECK_SUCCESS = 10110;
	/**
	 * The ad block 10030 to 10038 mixes progress events with three failure codes, so a value in
	 * this block does not by itself mean success or failure.
	 */
	public static final int TPFCODE_AD_READY = 10030;
	public static final int TPFCODE_AD_SHOW = 10031;
	public static final int TPFCODE_AD_CLICK = 10032;
	public static final int TPFCODE_AD_COMPLETE = 10033;
	public static final int TPFCODE_AD_REWARD = 10034;
	public static final int TPFCODE_AD_CLOSE = 10035;
	public static final int TPFCODE_AD_ERROR = 10036;
	public static final int TPFCODE_AD_FAILED = 10037;
	public static final int TPFCODE_AD_CLOSE_FAILED = 10038;

	/*防沉迷绑定*/
	public static final int TPFCODE_BIND_PHONE_SUCCESS = 10120;
	public static final int TPFCODE_BIND_PHONE_FAIL = 10121;
	//更新相关
	public static final int TPFCODE_UPDATE_SUCCESS = 18;
	public static final int TPFCODE_UPDATE_FAILED = 19;

	/*实名注册*/
	public static final int TPFCODE_REAL_NAME_REG_SUC = 16;
	public static final int TPFCODE_REAL_NAME_REG_FAILED = 17;

	/*查询手机号*/
	public static final int TPFCODE_QUERY_PHONE_SUCCESS = 10090;
	public static final int TPFCODE_QUERY_PHONE_FAIL = 10091;

	/*支付限制*/
	public static final int TPFCODE_PAY_CANCEL = 10082;
	public static final int TPFCODE_PAY_UNDER_8 = 10083;
	public static final int TPFCODE_PAY_UNDER_16 = 10084;
	public static final int TPFCODE_PAY_UNDER_18 = 10085;
	public static final int TPFCODE_PAY_UNDER_200 = 10086;
	public static final int TPFCODE_PAY_UNDER_400 = 10087;
	public static final int TPFCODE_PAY_UNKNOWN = 10088;

	/*获取礼品码*/
	public static final int TPFCODE_QUERY_GIFTCODE_SUCCESS = 10130;
	public static final int TPFCODE_QUERY_GIFTCODE_FAIL = 10131;

	/*输入礼品码*/
	public static final int TPFCODE_POST_GIFTCODE_SUCCESS = 10132;
	public static final int TPFCODE_POST_GIFTCODE_FAIL = 10133;

	/*用户协议*/
	public static final int TPFCODE_USER_PROTOCOL_SUCCESS = 10140;
	public static final int TPFCODE_USER_PROTOCOL_FAIL = 10141;

	/*关联账号*/
	public static final int TPFCODE_RELATE_ACCOUNT_SUCCESS = 10160;
	public static final int TPFCODE_RELATE_ACCOUNT_FAIL = 10162;
	public static final int TPFCODE_RELATED_ACCOUNT = 10161;
	/**
	 * A String, not an int, so it cannot be compared with the int codes above without converting.
	 */
	public static final String REGISTER_ACCOUNT_EXIST = "1037";
}
