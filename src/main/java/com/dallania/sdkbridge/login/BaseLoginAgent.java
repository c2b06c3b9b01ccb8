/*
 * Keeps the current uid and forwards login events to Unity as UnityCaller messages. sendToken
 * starts a LoginTask under a progress dialog; if that task gets a uid and the current activity is
 * an ILoginAgent, it calls setUid and then onLogin on that activity.
 */
package com.dallania.sdkbridge.login;

import android.app.ProgressDialog;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.login.https_task.LoginTask;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

public abstract class BaseLoginAgent implements ILoginAgent {
	
	/**
	 * Empty until setUid runs; getUid returns it and ignores its argument.
	 */
	public String uid = "";
	
	@Override
	public ILoginAgent getLoginAgent() {
		return this;
	}
	
	@Override
	public String getUid(String extra)
	{		
		return uid;
	}
	
	@Override
	public void onLogin(String uid) 
	{		
		UnityCaller.sendMessage("onLogin", uid);
	}
	
	@Override
	public void onLogout(String uid)
	{
		UnityCaller.sendMessage("onLogout", uid);
			
		//notice: resets the stored uid to ""
		setUid("","");
	}
	
	@Override
	public void onSwitchUser(String uid) 
	{
		UnityCaller.sendMessage("onSwitchUser", uid);
	}	
	
	@Override
	public void setUid(String uid,String reserve)
	{
		this.uid = uid;
		
		// Every setUid call also sends "set_uid", so logout sends "onLogout" and then "set_uid"
		// with an empty value.
		UnityCaller.sendMessage("set_uid", uid);
	}	
	
	
	@Override
	public void sendToken(String token, String reserve) {
		
		LoginTask.StartTaskOnMainThread(ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), "正在验证登录"),token);
		
	}	
	
}
