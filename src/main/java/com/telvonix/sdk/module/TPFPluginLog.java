/*
 * Singleton wrapper that forwards log writes to the plugin-log facade obtained in init, gated by
 * the writeLog capability.
 */
package com.telvonix.sdk.module;

import com.telvonix.sdk.TPFFacade;
import com.telvonix.sdk.define.TPFDefine;
import com.telvonix.sdk.facade.IPluginLog;

public class TPFPluginLog {
	private static final String TAG = TPFPluginLog.class.getSimpleName();
	private static TPFPluginLog instance;
	
	public static final String METHOD_NAME_WRITE_LOG = "writeLog";
	
	public static TPFPluginLog getInstance() {
	    if (instance == null) {
	        synchronized (TPFPluginLog.class) {
	            // 未初始化，则初始instance变量
	            if (instance == null) {
	                instance = new TPFPluginLog();
	            }
	        }
	    }
	    return instance;
	}
	
	private IPluginLog facadeLog;
	
	private TPFPluginLog() {
	    
	}
	
	public void init(){
		facadeLog = (IPluginLog) TPFFacade.getInstance().initFacade(TPFDefine.FACADE_TYPE_PLUGIN_LOG);
	}
	
	/**
	 * Fails silently, with no log line, when the facade is null.
	 */
	private boolean check() {
	    if (facadeLog==null) {
	        return false;
	    }
	    return true;
	}
	
	public boolean isSupportMethod(String method) {
	    if (!check()) {
	        return false;
	    }
	    return facadeLog.isSupportMethod(method);
	}
	
	/**
	 * When the facade is missing or lacks writeLog, the message is dropped. There is no return
	 * value or error, so callers cannot detect the loss.
	 */
	public void writeLog(int logType, String tag, Object msg) {
		if (isSupportMethod(METHOD_NAME_WRITE_LOG)) {
			 facadeLog.writeLog(logType, tag, msg);
		}
	}
}
