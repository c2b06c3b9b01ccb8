/*
 * Singleton wrapper that forwards QR-code scan requests to the scan facade fetched in init, gated
 * by isSupportMethod.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.facade.IPluginScan;
import com.telvonix.sdk.util.TPFLog;

public class TPFPluginScan {
	private static final String TAG = TPFPluginScan.class.getSimpleName();
	private static TPFPluginScan instance;
	
	public static String METHOD_NAME_SCAN_QR_CODE = "scanQRCode";
	
	public static TPFPluginScan getInstance() {
		if (instance==null) {
			synchronized (TPFPluginScan.class) {
				if (instance==null) {
					instance = new TPFPluginScan();
				}
			}
		}
		return instance;
	}
	
	private IPluginScan facadeImpl;
	
	private TPFPluginScan() {
		
	}
	
	public void init() {
		facadeImpl = (IPluginScan) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_PLUGINSCAN);
	}
	
	/**
	 * Logs a debug line on every call. When the method is unsupported it also logs a warning,
	 * after check's error if the facade is null, and returns false without forwarding.
	 */
	public boolean scanQRCode(TPFSdkInfo tpfSdkInfo) {
		TPFLog.d(TAG, "scanQRCode");
		boolean value = false;
		if (!isSupportMethod(METHOD_NAME_SCAN_QR_CODE)) {
			TPFLog.w(TAG, "scanQRCode METHOD_NAME_SCAN_QR_CODE method not supported");
		} else {
			value = facadeImpl.scanQRCode(tpfSdkInfo);			
		}
		return value;
	}
	
	public boolean isSupportMethod(String method) {
		if (!check()) {
			return false;
		}
		return facadeImpl.isSupportMethod(method);
	}
	
	/**
	 * The facade is null until init runs, or if TPFFacade handed back null for the scan type.
	 */
	private boolean check() {
		if (facadeImpl==null) {
			TPFLog.e(TAG, "TPFPluginScan.check this.facadeImpl is null");
			return false;
		}
		return true;
	}
}
