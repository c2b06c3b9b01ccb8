package com.dallania.sdkbridge.order;

/**
 * Addresses and signing key of the bridge's own order server, set from Unity by
 * SdkConfig.syncUrl. The order URLs stay empty, and so malformed, until synced.
 */
public class OrderConfig {
	public static String REQUEST_URL = "";
	public static String QUERY_URL = "";
	public static String CONFIRM_URL = "";
	// OtherDataTask's fixed address as the default.
	public static String DATA_URL = "https://pay.example/yqqs/other";
	// Appended to the signed text by SignUtil.
	public static String SECRET_KEY = "";
}
