package com.dallania.sdkbridge.login;

/**
 * Login calls from Unity and the login events sent back to it.
 */
public interface ILoginAgent {
	ILoginAgent getLoginAgent();

	void initLogin(String extra);

	void login(String extra);

	void logout(String extra);

	void switchUser(String extra);

	void sendToken(String token, String extra);

	String getUid(String extra);

	void setUid(String uid, String extra);

	void onLogin(String uid);

	void onLogout(String uid);

	void onSwitchUser(String uid);
}
