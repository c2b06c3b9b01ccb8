/*
 * Turns a pay result event into a success or failure call on the activity, tagged with the order
 * and product ids kept in this class's static fields. Code 10 (PaySuccess) reports success, while
 * 11 and every other code report failure.
 */
package com.dallania.shangyou.Listeners;

import com.dallania.shangyou.Constants;
import com.dallania.shangyou.ErrorCode;
import com.dallania.shangyou.Log.Debug;
import com.dallania.shangyou.ShangyouActivity;
import com.telvonix.sdk.unity.ITPFListener;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultListener implements ITPFListener {

    private final String TAG = "PayResultListener";

    /**
     * These fields are static and shared: CommonResultListener writes the order id on a successful
     * prepay and reads the product fields. Each field is null until first assigned and holds only
     * the latest prepay.
     */
    public static String LastPrePayOrderId;
    public static String LastPrePayProductId;

    public static String LastPrePayTotalPrice;
    public static String LastPrePayProductName;

    @Override
    public void sendCallback(String event, String result) {

        if (event.equals(Constants.OnPayResult)) {  //监听支付结果回调
            Debug.Log(TAG,"sendCallback: " + event + "," + result);

            try {
                JSONObject obj = new JSONObject(result);
                int errorCode = Integer.parseInt(obj.getString(Constants.ErrorCode));

                if (errorCode == ErrorCode.PaySuccess.getValue()) {//支付成功回调
                    ShangyouActivity.getInstance().onPaySuccess(LastPrePayOrderId,LastPrePayProductId,"");
                } else if (errorCode == ErrorCode.PayFail.getValue()) {//支付失败回调
                    ShangyouActivity.getInstance().onPayFail(LastPrePayOrderId,LastPrePayProductId);
                }else
                {
                    ShangyouActivity.getInstance().onPayFail(LastPrePayOrderId,LastPrePayProductId);//其他错误码也按支付失败处理
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
