/*
 * Handles real-name result events; most codes are only logged. NotSupportRealName shows a long
 * toast over the current Unity activity asking the user to verify in the user center.
 * RequestRealNameSuccess forwards the Extra payload to the Unity side through UnitySendMessage.
 */
package com.dallania.shangyou.Listeners;

import android.widget.Toast;

import com.dallania.shangyou.Constants;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.Log.Debug;
import com.telvonix.sdk.unity.ITPFListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryRealNameListener implements ITPFListener {

    private final String TAG = "QueryRealNameListener";
    @Override
    public void sendCallback(String event, String result) {
        if(event.equals(Constants.OnRealNameResult)){
            Debug.Log(TAG, "sendCallback: " + event + "," + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));
                if(errorCode == ErrorCode.CallVerifyRealNameSuccess.getValue()){
                    Debug.Log(TAG,"CallVerifyRealNameSuccess: " + result);
                }else if(errorCode == ErrorCode.VerifyRealNameFail.getValue()){
                    Debug.Log(TAG,"VerifyRealNameFail: " + result);
                }else if(errorCode == ErrorCode.RequestRealNameSuccess.getValue()){
                    Debug.Log(TAG,"RequestRealNameSuccess: " + result);
                    // Extra is read as a string and parsed again as JSON by the helper below.
                    String Extra =jsonObject.getString("Extra");
                    SolveRequestRealNameSuccess(Extra);
                }
                else if(errorCode == ErrorCode.RequestRealNameFail.getValue()){
                    Debug.Log(TAG,"RequestRealNameFail: " + result);
                }
                else if(errorCode == ErrorCode.NotSupportRealName.getValue()){
                    Debug.Log(TAG,"NotSupportRealName: " + result);
                    Toast.makeText(UnityPlayer.currentActivity, "请前往用户中心进行实名认证", Toast.LENGTH_LONG).show();
                }else{
                    // Codes outside the five real-name values, such as 4, end up here and are only
                    // logged.
                    Debug.Log(TAG,"UnKnown err on QueryRealNameListener: " + errorCode );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads Status, RealName, IdCard, CardType and LeftTime in turn; a missing key throws
     * JSONException before the send, so Unity receives nothing. When all five are present, the
     * Extra string is sent unchanged to the onQueryRealName method of the TpfSdk_callback object.
     */
    private void SolveRequestRealNameSuccess(String Extra){
        try {
            JSONObject jsonObject = new JSONObject(Extra);
            String status = jsonObject.getString("Status");
            String realName = jsonObject.getString("RealName");
            String idCard = jsonObject.getString("IdCard");
            String cardType = jsonObject.getString("CardType");
            String leftTime = jsonObject.getString("LeftTime");
            UnityPlayer.UnitySendMessage("TpfSdk_callback", "onQueryRealName", Extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
