package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IAd;

/**
 * Singleton wrapper around the ad facade (type 8). Calls return false when init has not bound the
 * facade or the facade does not list the method name. Results arrive later through
 * TPFSdk.onAdResult.
 */
public class TPFAd {
	private static final String TAG = TPFAd.class.getSimpleName();
	private static TPFAd instance;
	
	public static final String METHOD_NAME_LOAD_AD = "loadAd";
	public static final String METHOD_NAME_SHOW_AD = "showAd";
	public static final String METHOD_NAME_CLICK_AD = "clickAd";
	
	public static TPFAd getInstance() {
		if (instance==null) {
			synchronized (TPFAd.class) {
				if (instance==null) {
					instance = new TPFAd();
				}
			}
		}
		return instance;
	}
	
	private IAd facadeAd;
	
	private TPFAd() {
		
	}
	
	public void init() {
		facadeAd = (IAd) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_AD);
	}
	
	private boolean check() {
		return facadeAd != null;
	}
	
	public boolean isSupportMethod(String method) {
		if (!check()) {
			return false;
		}
		return facadeAd.isSupportMethod(method);
	}
	
	/**
	 * extra is the JSON text from the game (AdId etc.); null or bad text gives empty parameters.
	 */
	public boolean loadAd(int type, String extra) {
		if (!isSupportMethod(METHOD_NAME_LOAD_AD)) {
			return false;
		}
		return facadeAd.loadAd(type, new TPFSdkInfo(extra));
	}
	
	public boolean showAd(int type, String extra) {
		if (!isSupportMethod(METHOD_NAME_SHOW_AD)) {
			return false;
		}
		return facadeAd.showAd(type, new TPFSdkInfo(extra));
	}
	
	public boolean clickAd(String info) {
		if (!isSupportMethod(METHOD_NAME_CLICK_AD)) {
			return false;
		}
		return facadeAd.clickAd(new TPFSdkInfo(info));
	}
}
