/*
 * String event names; the nested TYPE and ID interfaces hold separate names, so TYPE.PAY and
 * ID.PAY, or ORDER and TYPE.ORDER, are different values and must be qualified.
 */
package com.telvonix.sdk.define;

/**
 * 事件常量
 */
public interface TPFEvent {
	interface TYPE{
		String IDENTIFY_AUTH = "tpf_identify_auth";
		String PAY = "tpf_pay_fail";
		String ORDER = "tpf_order_fail";
	}

	interface ID{
		String IDENTIFY = "tpf_3001";
		String PAY = "tpf_3000";
	}

	String APP_START = "app_start";
	String HEART = "heart";
	String GAME_TASK = "game_quest";
	String PROP_TRADE = "item_trade";
	String COIN_TRADE = "coin_trade";
	String LOGIN_TRACK = "login_track";
	String LOGIN = "login";
	String REGISTER = "register";
	String USER_EVENT = "user_event";
	String PAY_SUC = "coin_pay";
	String ORDER = "coin_order";
	String AD = "ad";
}
