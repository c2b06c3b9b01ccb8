/*
 * Handles login and logout result events in one shared method. On LoginSuccess it copies the user
 * ids and token from the Extra object into the activity and then notifies it. On LogoutSuccess it
 * notifies the activity, and on LoginFail it logs an error.
 */
package com.dallania.shangyou.Listeners;

import com.dallania.shangyou.Constants;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.Log.Debug;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles OnLoginResult and OnLogoutResult, so both LoginSuccess and
 * LogoutSuccess are checked here; other codes such as LoginTimeout and CancelLogin are ignored.
 */
public class LoginListener implements ITPFListener {

    private final String TAG = "LoginListener";
    @Override
    public void sendCallback(String event, String result) {
        if (event.equals(Constants.OnLoginResult) || event.equals(Constants.OnLogoutResult)) {  //监听登陆
            // 回调内容含登录令牌，不写入日志
            Debug.Log(TAG, "sendCallback: " + event);

            try {
                JSONObject resultJson = new JSONObject(result);
                // The code chooses the branch, not the event, so LogoutSuccess (8) arriving under
                // OnLoginResult still calls onLogout.
                int errorCode = Integer.parseInt(resultJson.getString(Constants.ErrorCode));
                if (errorCode == ErrorCode.LoginSuccess.getValue()) {
                    JSONObject resultData = resultJson.getJSONObject(Constants.Extra);
                    // All three Extra keys must be present; if any is missing, JSONException skips
                    // every setter and onLogin is never called.
                    String accountId = resultData.getString("UserId");
                    String channelUid = resultData.getString("ChannelUid");
                    String token = resultData.getString("Token");
                    // The ids and token are stored before onLogin, so the activity already has
                    // them when it handles the login; setUid takes the channel uid first.
                    ShangyouActivity.getInstance().setUid(channelUid,accountId);
                    ShangyouActivity.getInstance().setToken(token);
                    ShangyouActivity.getInstance().onLogin("");//登录成功
                } else if(errorCode == ErrorCode.LogoutSuccess.getValue()){
                    ShangyouActivity.getInstance().onLogout("");
                } else if(errorCode == ErrorCode.LoginFail.getValue()){
                    Debug.LogError(TAG,"login fail");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
