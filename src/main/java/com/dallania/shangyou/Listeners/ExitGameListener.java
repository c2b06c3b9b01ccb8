/*
 * On an exit result event, finishes the activity only when the code is QuitSuccess (33);
 * QuitCancel (34) and every other code leave it running.
 */
package com.dallania.shangyou.Listeners;

import com.dallania.shangyou.Constants;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.Log.Debug;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitGameListener implements ITPFListener {

    private final String TAG = "ExitGameListener";
    @Override
    public void sendCallback(String event, String result) {

        // The event argument must be non-null, since equals is called on it.
        if (event.equals(Constants.OnExitResult)) {  //监听退出结果回调
            Debug.Log(TAG,"sendCallback: " + event + "," + result);

            try {
                JSONObject obj = new JSONObject(result);
                // A non-numeric ErrorCode throws NumberFormatException, which escapes the
                // JSONException handler.
                int errorCode = Integer.parseInt(obj.getString(Constants.ErrorCode));

                if(errorCode == ErrorCode.QuitSuccess.getValue())//退出成功
                {
                    ShangyouActivity.getInstance().SYFinishActivity();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
