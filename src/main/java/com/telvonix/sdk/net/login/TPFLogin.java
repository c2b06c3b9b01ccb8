/*
 * Sends the login steps to the server: channel authorization, the real-name check and protocol
 * agreement. One shared instance is created lazily and reads the app ID, channel ID, login key,
 * app version name and proxy flag from TPFSdk once, so TPFSdk must be ready before the first
 * getInstance call. Each request method uses that fixed flag to choose between a proxy request
 * class and a direct one, then posts it.
 */
package com.telvonix.sdk.net.login;

import android.content.pm.PackageManager;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFEventAgent;
import com.telvonix.sdk.util.TPFLog;

public class TPFLogin {
	private static final String TAG = "TPFLogin";
	private static TPFLogin tpfLogin;
	private String appId;
	private String loginAppKey;
	private String channelId;

	//是否走登录代理接口
	private final boolean isNewLogin;
	private static final String LOGIN_PROXY="1";
	//channel_auth的versionName字段
	private String versionName="";

	/**
	 * Set by startLoginTrack to the current time in milliseconds, as a decimal string, and stays
	 * null until the first call; each call replaces the earlier value.
	 */
	public static String sLogId;

	private TPFLogin(){
		TPFSdk tpfSdk = TPFSdk.getInstance();
		appId = tpfSdk.getAppIDEx();
		loginAppKey = tpfSdk.getTpfSdkConfigParam("tpf_login_app_key");
		channelId = TPFSdk.getInstance().getChannelIDEx();
		try {
			// If the package lookup fails, versionName keeps its initial empty string, and
			// channelAuth still sends that empty value.
			versionName = tpfSdk.getContext().getPackageManager().getPackageInfo(tpfSdk.getContext().getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// True only when the config value is exactly "1"; a missing value compares as false. The
		// flag stays fixed for the life of the instance.
		isNewLogin= LOGIN_PROXY.equals(TPFSdk.getInstance().getTpfSdkConfigParam("login_proxy"));
	}

	public static TPFLogin getInstance() {
		if (null == tpfLogin) {
			synchronized (TPFLogin.class) {
				if (null == tpfLogin) {
					tpfLogin = new TPFLogin();
				}
			}
		}
		return tpfLogin;
	}

	/**
	 * 登录鉴权
	 * @param authJsonData 渠道登录授权数据
	 */
	public void channelAuth(String authJsonData) {
		// Both tracking events are sent before the auth data is parsed and before any request is
		// built.
		loginTrack(1050, 2000);
		loginTrack(1100, 0);
		TPFSdkInfo sdkInfo = new TPFSdkInfo(authJsonData);
		// Proxy requests carry only the info, plus versionName for auth; direct requests also
		// carry appId, channelId and loginAppKey.
		if (isNewLogin) {
			LoginAuthProxyRequest loginAuthProxyRequest
                    = new LoginAuthProxyRequest(sdkInfo,versionName);
			loginAuthProxyRequest.post();
		}else {
			LoginAuthRequest loginAuthRequest
                    = new LoginAuthRequest(sdkInfo, versionName,appId, channelId, loginAppKey);
			loginAuthRequest.post();
		}
	}

	public void checkRealName(TPFSdkInfo realNameInfo) {
		TPFLog.d(TAG, "checkRealName:" + realNameInfo.toJson());
		if (isNewLogin) {
			CheckRealAuthProxyRequest checkRealAuthProxyRequest =
                    new CheckRealAuthProxyRequest(realNameInfo);
            checkRealAuthProxyRequest.post();
		}else {
			CheckRealAuthRequest checkRealAuthRequest
                    = new CheckRealAuthRequest(realNameInfo,appId, channelId, loginAppKey);
            checkRealAuthRequest.post();
		}
	}

	public void agreeProtocol(TPFSdkInfo agreeAuthInfo){
		TPFLog.d(TAG, "agreeProtocol:" + agreeAuthInfo.toJson());
		if (isNewLogin) {
			AgreeProtocolProxyRequest  agreeProtocolProxyRequest=
                    new AgreeProtocolProxyRequest (agreeAuthInfo);
            agreeProtocolProxyRequest.post();
		}else {
			AgreeProtocolRequest agreeProtocolRequest
                    = new AgreeProtocolRequest(agreeAuthInfo,appId, channelId, loginAppKey);
            agreeProtocolRequest.post();
		}
	}

	private void loginTrack(int funType, int step) {
		TPFEventAgent.loginTrack(funType, step, "0", "success");
	}

	public void startLoginTrack() {
		//在登录开始埋点
		sLogId = Long.toString(System.currentTimeMillis());
		TPFEventAgent.loginTrack(1000, 0L, "0", "success");
	}
	
}
