/*
 * Static event reporter. init builds the event handler, reads the tpf_event_report config flag,
 * reports app_start and starts a 15-second batch-retry loop. sendHeartBeat starts a separate
 * one-minute heart loop. Both loops reschedule on the shared Handler only while the flag is on;
 * stopHeart and stopTimer cancel them.
 */
package com.telvonix.sdk.module;

import android.app.Activity;
import android.os.Handler;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.net.event.TPFEventHandler;
import com.telvonix.sdk.net.login.TPFLogin;

public class TPFEventAgent {
	private static final long HEART_BEAT_INTERVAL = 1000 * 60;
	private static final long FAIL_RETRY_INTERVAL = 1000 * 15;
	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that first loads
	 * this class.
	 */
	private static final Handler mHandler = new Handler();
	/**
	 * False until init. While it is false, eventReport does nothing and a loop run ends without
	 * rescheduling.
	 */
	private static boolean eventFlag;
	private static TPFEventHandler sEventHandler;
	
	private static Runnable sFailTask = new Runnable() {
		@Override
		public void run() {
			if (eventFlag) {
				sEventHandler.reportBatchEvent();
				mHandler.postDelayed(this, FAIL_RETRY_INTERVAL);
			}
		}
	};
	
	private static Runnable sHeartTask = new Runnable() {
		@Override
		public void run() {
			if (eventFlag) {
				sEventHandler.reportEvent("heart", null);
				mHandler.postDelayed(this, HEART_BEAT_INTERVAL);
			}
		}
	};
	
	public static void init(Activity activity) {
		sEventHandler = new TPFEventHandler(activity);
		eventFlag = "1".equals(TPFSdk.getInstance().getTpfSdkConfigParam("tpf_event_report"));
		
		TPFEventAgent.eventReport("app_start", null);
		mHandler.postDelayed(sFailTask, FAIL_RETRY_INTERVAL);
	}
	
	/**
	 * init must come first: sEventHandler is null before then, and a non-null ids would throw.
	 */
	public static void onGameInfo(TPFSdkInfo ids) {
		if (ids != null) {
			sEventHandler.onGameInfo(ids);
		}
	}
	
	public static void eventReport(String eventName, TPFSdkInfo eventInfo) {
		if (eventFlag) {
			sEventHandler.reportEvent(eventName, eventInfo);
		}
	}
	
	public static void sendHeartBeat() {
		// Calling this while a heart loop is pending queues a second self-rescheduling chain;
		// stopHeart removes all of them.
		mHandler.postDelayed(sHeartTask, 0);
	}
	
	public static void stopHeart() {
		mHandler.removeCallbacks(sHeartTask);
	}
	
	public static void stopTimer() {
		mHandler.removeCallbacks(sFailTask);
	}
	
	//登录流程打点
	public static void loginTrack(int step, long status, String sdkErrCode, String sdkErrorMsg) {
		// step and status become decimal strings, so step 2 with status 200 gives "2" and "200".
		// The event goes out only when the flag is on.
		TPFSdkInfo info = new TPFSdkInfo();
		info.put("logId", TPFLogin.sLogId);
		info.put("loginStep", Integer.toString(step));
		info.put("statusCode", Long.toString(status));
		info.put("SdkErrCode", sdkErrCode);
		info.put("SdkErrMsg", sdkErrorMsg);
		TPFEventAgent.eventReport("login_track", info);
	}
	
}
