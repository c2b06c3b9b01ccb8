/*
 * Singleton wrapper over the plugin-download facade fetched in init. isSupportMethod follows the
 * usual check-then-ask path and logs an error while the facade is null. installApk, download and
 * pause, however, forward straight to the facade without that gate.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginDownload;
import com.telvonix.sdk.util.TPFLog;

public class TPFPluginDownload {
	private static final String TAG = TPFPluginDownload.class.getSimpleName();
	private static TPFPluginDownload instance;
	
	public static String METHOD_NAME_INSTALL_APK = "installApk";
	public static String METHOD_NAME_DOWNLOAD = "download";
	public static String METHOD_NAME_PAUSE = "pause";
	
	
	public static TPFPluginDownload getInstance() {
		if (instance == null) {
			synchronized (TPFPluginDownload.class) {
				if (instance == null) {
					instance = new TPFPluginDownload();
				}
			}
		}
		return instance;
	}
	
	private IPluginDownload facadeImpl;
	
	private TPFPluginDownload() {
	}
	
	public void init() {
		facadeImpl = (IPluginDownload) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_PLUGINDOWNLOAD);
	}
	
	private boolean check() {
		if (facadeImpl==null) {
			TPFLog.e(TAG, "facade download is not init");
			return false;
		}
		return true;
	}
	
	public boolean isSupportMethod(String method) {
		if (!check()) {
			return false;
		}
		return facadeImpl.isSupportMethod(method);
	}
	
	/**
	 * Precondition for this and the two methods below: init must have produced a facade, because a
	 * null one throws NullPointerException here. Call isSupportMethod first for a soft false.
	 */
	public boolean installApk(TPFSdkInfo info){
		return facadeImpl.installApk(info);
	}
	
	public boolean download(TPFSdkInfo info) {
		return facadeImpl.download(info);
	}
	
	public boolean pause(TPFSdkInfo info) {
		return facadeImpl.pause(info);
	}
}
