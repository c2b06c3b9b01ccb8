/*
 * Dispatches common result events by the CommonEventKey field of the JSON result. A successful
 * prepay stores the returned order id in PayResultListener's static fields, where the later pay
 * result reads it. Order queries forward the raw JSON to the activity, while order confirmation
 * and login switching are only logged.
 */
package com.dallania.shangyou.Listeners;

import com.dallania.shangyou.Constants;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.Log.Debug;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonResultListener implements ITPFListener {

    private final String TAG = "CommonResultListener";
    @Override
    public void sendCallback(String event, String result) {
        if (event.equals(Constants.OnCommonResult)) {
            Debug.Log(TAG, "sendCallback: " + event + "," + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = Integer.parseInt(jsonObject.getString("ErrorCode"));

                String type = jsonObject.getString("CommonEventKey");

                switch (type) {
                    case Constants.CommonEventKey_PrePay:
                        // PrePaySuccess is code 47. The order id is saved before SYprepayResult
                        // runs, so anything the activity starts from that call already sees the
                        // new id.
                        if (errorCode == ErrorCode.PrePaySuccess.getValue()) {
                            JSONObject extra = jsonObject.getJSONObject(Constants.Extra);
                            // Only the latest prepay is kept: a second prepay overwrites the id
                            // before the first payment's result arrives, and that pay result then
                            // reports the newer id.
                            PayResultListener.LastPrePayOrderId = extra.getString("OrderId");
                            // The product id, name and price fields stay null until something
                            // assigns them, and a null is forwarded as is.
                            ShangyouActivity.getInstance().SYprepayResult(errorCode, result, PayResultListener.LastPrePayProductId, PayResultListener.LastPrePayProductName,PayResultListener.LastPrePayTotalPrice);
                        }else{
                            // A failure passes empty product fields and leaves LastPrePayOrderId
                            // unchanged, so it still holds the id from the previous successful
                            // prepay.
                            ShangyouActivity.getInstance().SYprepayResult(errorCode, result, "", "","");
                            Debug.Log(TAG, "sendCallback: " + Constants.CommonEventKey_PrePay + " " + errorCode);
                        }
                        break;

                    case Constants.CommonEventKey_ConfirmOrder:
                        if (errorCode == ErrorCode.DeliverGoodSuccess.getValue()) {
                            Debug.Log(TAG, "sendCallback: " + Constants.CommonEventKey_ConfirmOrder + " DeliverGoodSuccess");
                        }else{
                            Debug.Log(TAG, "sendCallback: " + Constants.CommonEventKey_ConfirmOrder + " " + errorCode);
                        }
                        break;

                    case Constants.CommonEventKey_QueryOrder:
                        // Both query branches pass the whole result string along with the code,
                        // leaving the parsing of order data to the activity.
                        ShangyouActivity.getInstance().SYCheckOrderResult(errorCode, result);
                        break;
                    case Constants.CommonEventKey_QueryOrderList:
                        ShangyouActivity.getInstance().SolveQueryOrderList(errorCode, result);
                        break;
                    case Constants.CommonEventKey_SwitchLogin:
                        Debug.Log(TAG, "sendCallback: " + Constants.CommonEventKey_SwitchLogin + " " + result);
                        break;
                    default:
                        Debug.Log(TAG, "sendCallback:  UnKnown type" + type);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
