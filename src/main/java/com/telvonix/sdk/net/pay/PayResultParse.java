/*
 * Turns pay-server replies into TPFSdk result callbacks. TPFSinglePay's HTTP callbacks pass each
 * raw reply and its HTTP status here. A reply counts as success only with HTTP 200 and retcode 0,
 * and parseReply maps non-JSON text to retcode -1, so such text takes the failure path. A
 * successful prepay can start the payment on the main thread. A query that finds an order still
 * pending schedules one re-query a second later through a main-looper handler, and a shared map
 * records which orders have already been retried.
 */
package com.telvonix.sdk.net.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFPluginPay;
import com.telvonix.sdk.util.TPFLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PayResultParse {

	// Synchronized: replies to several queries arrive on different HTTP threads.
	private static Map<String, Boolean> queryOrderRetryMap = Collections.synchronizedMap(new HashMap<String, Boolean>());
	//用于待支付订单的延迟重查
	private static TimeHandler sTimeHandler = new TimeHandler(Looper.getMainLooper());

	/**
	 * prepay接口返回数据处理
	 */
	static void prePayResult(TPFSdk tpfSdk, String result, final String autoPay,
		int httpCode, final String  payMethod) {
		try {
			// A non-JSON reply or a JSON object with no retcode reads as -1 here, so either one
			// ends in the failure branch.
			JSONObject jObject = parseReply(result);
			int retCode = jObject.optInt("retcode", -1);
			if (httpCode == 200 && retCode == 0) {
				JSONObject rootObj = new JSONObject();
				JSONObject extraObj = new JSONObject();
				final String orderId = jObject.optString("order_id");
				extraObj.put("OrderId", orderId);
				final String extra = jObject.optString("extra");
				extraObj.put("Extra", extra);
				// The callback receives {"Extra":{"OrderId":…,"Extra":…}}, and the same extraObj
				// is then handed to autoPay as the payment payload.
				rootObj.put("Extra", extraObj);
				tpfSdk.onCommonResultEx(47,
					"prePay success", "CommonEventKey_PrePay", rootObj);
				autoPay(autoPay, payMethod, extraObj, extra);
			} else {
				// Example: HTTP 200 with retcode 9 gives 10084, and any non-200 status gives 48.
				// SdkErrCode still carries the server's raw retcode.
				int sdkCode = getErrCode(httpCode, retCode);
				TPFSdkInfo errorInfo = new TPFSdkInfo();
				errorInfo.put("SdkErrMsg", "fail");
				errorInfo.put("SdkErrCode", Integer.toString(retCode));
				tpfSdk.onCommonResult(sdkCode, "fail", "CommonEventKey_PrePay", errorInfo);
			}
		} catch (JSONException e) {
			TPFLog.d("TPF", "prePay result parse error");
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless autoPay is "1". Otherwise, on the main thread, payMethod "1" goes to
	 * payWechat and "2" goes to payAli, both with SdkExtra set to the server's extra string. Any
	 * other payMethod, null included, goes to TPFPay.pay without SdkExtra.
	 */
	private static void autoPay(final String autoPay, final String payMethod, final JSONObject object,
		final String extra) {
		if ("1".equals(autoPay)) {
			TPFSdk.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					if ("1".equals(payMethod) || "2".equals(payMethod)) {
						try {
							object.put("SdkExtra", extra);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					TPFSdkInfo payInfo = new TPFSdkInfo(object.toString());
					if ("1".equals(payMethod)) {
						TPFPluginPay.getInstance().payWechat(payInfo);
					} else if ("2".equals(payMethod)) {
						TPFPluginPay.getInstance().payAli(payInfo);
					} else {
						TPFPay.getInstance().pay(payInfo);
					}
				}
			});
		}
	}

	/**
	 * queryOrder接口返回数据处理
	 */
	static void queryOrderResult(TPFSdk tpfSdk, String result, int httpCode, final String orderId) {
		try {
			JSONObject jObject = parseReply(result);
			// There is no -1 default here, so a JSON reply without retcode counts as success under
			// HTTP 200. A non-JSON reply still gets -1 from parseReply.
			int retCode = jObject.optInt("retcode");
			String msg = jObject.optString("msg");
			if (httpCode == 200 && retCode == 0) {
				JSONObject orderObj = jObject.optJSONObject("order");
				// A missing status reads as 0, the same as a pending order.
				int status = orderObj.optInt("status");
				// Trace: the first reply with status 0 finds no entry, so a re-query is scheduled
				// and nothing is reported yet. The second reply with status 0 finds the entry,
				// removes it, and the order is reported with Status "0".
				if (status == 0 && queryOrderRetryMap.get(orderId) == null) {
					// 订单待支付时，延迟1秒再查询一次
					queryOrderRetryMap.put(orderId, false);
					Message message = new Message();
					message.obj = orderId;
					sTimeHandler.sendMessageDelayed(message, 1000);
				} else {
					if (status == 0) {
						queryOrderRetryMap.remove(orderId);
					}
					JSONObject rootObj = new JSONObject();
					JSONObject object = parseOrderJson(orderObj);
					rootObj.put("Extra", object);
					tpfSdk.onCommonResultEx(49,
                            msg, "CommonEventKey_QueryOrder", rootObj);
				}
			} else {
				// A failure carries only the order ID in Extra, the same shape
				// TPFSinglePay.queryOrder sends with code 50 on a network error.
				JSONObject object = new JSONObject();
				JSONObject rootObj = new JSONObject();
				try {
					object.put("OrderId", orderId);
					rootObj.put("Extra", object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				tpfSdk.onCommonResultEx(50, msg,
                        "CommonEventKey_QueryOrder", rootObj);
			}
		} catch (JSONException e) {
			TPFLog.d("TPF", "queryOrder result parse error");
			e.printStackTrace();
		}
	}

	/**
	 * queryOrderList接口返回数据处理
	 */
	static void queryOrderListResult(TPFSdk tpfSdk, String result, int httpCode) {
		try {
			JSONObject jObject = parseReply(result);
			int retCode = jObject.optInt("retcode");
			String msg = jObject.optString("msg");
			if (httpCode == 200 && retCode == 0) {
				JSONArray orderArray = jObject.optJSONArray("order");
				JSONObject rootObj = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				// If an element is not an object, getJSONObject throws. The outer catch only logs
				// it, so no callback is sent for that reply.
				for (int i = 0; i < orderArray.length(); i++) {
					JSONObject orderObj = orderArray.getJSONObject(i);
					JSONObject object = parseOrderJson(orderObj);
					jsonArray.put(object);
				}
				rootObj.put("Extra", jsonArray);
				tpfSdk.onCommonResultEx(49, msg,
                        "CommonEventKey_QueryOrderList", rootObj);
			} else {
				tpfSdk.onCommonResult(50, msg,
                        "CommonEventKey_QueryOrderList", null);
			}
		} catch (JSONException e) {
			TPFLog.d("TPF", "queryOrderList result parse error");
			e.printStackTrace();
		}
	}

	/**
	 * Renames the server's order fields to SDK keys, all as strings, and combines status and
	 * can_send into one Status. Status 0 gives "0". Otherwise can_send 1 gives "1" and any other
	 * value gives "2"; for example, status 2 with can_send 0 gives "2".
	 */
	private static JSONObject parseOrderJson(JSONObject orderObj) throws JSONException {
		JSONObject object = new JSONObject();
		object.put("OrderId", orderObj.optString("order_id"));
		object.put("ProductName", orderObj.optString("item_name"));
		object.put("ProductId", orderObj.optString("item_id"));
		object.put("Amount", orderObj.optString("total_price"));
		object.put("Price", orderObj.optString("item_price"));
		object.put("BuyNum", orderObj.optString("item_count"));
		object.put("CpExtra", orderObj.optString("cp_param"));
		int status = orderObj.optInt("status");
		int canSend = orderObj.optInt("can_send");
		if (status == 0) {
			object.put("Status",
                    "0");
		} else {
			if (canSend == 1) {
				object.put("Status",
                        "1");
			} else {
				object.put("Status",
                        "2");
			}
		}
		return object;
	}

	/**
	 * confirmOrder接口返回数据处理
	 */
	static void confirmOrder(TPFSdk tpfSdk, String result, int httpCode) {
		try {
			// Parses the reply directly instead of through parseReply, so non-JSON text reaches
			// the catch, which still reports 52.
			JSONObject jObject = new JSONObject(result);
			int retCode = jObject.optInt("retcode");
			String msg = jObject.optString("msg");
			if (httpCode == 200 && retCode == 0) {
				tpfSdk.onCommonResult(51, msg,
                        "CommonEventKey_ConfirmOrder", null);
			} else {
				tpfSdk.onCommonResult(52, msg,
                        "CommonEventKey_ConfirmOrder", null);
			}
		} catch (JSONException e) {
			TPFLog.d("TPF", "confirmOrder result parse error");
			e.printStackTrace();
			tpfSdk.onCommonResult(52, "result parse error", "CommonEventKey_ConfirmOrder", null);
		}
	}

	/**
	 * The reply as JSON. A reply that is not JSON reads as {"retcode":-1,"msg":"result parse
	 * error"}, so the caller still gets a failure result.
	 */
	private static JSONObject parseReply(String result) {
		try {
			return new JSONObject(result);
		} catch (JSONException e) {
			TPFLog.d("TPF", "result parse error");
			Map<String, Object> failure = new HashMap<>();
			failure.put("retcode", -1);
			failure.put("msg", "result parse error");
			return new JSONObject(failure);
		}
	}

	/**
	 * Each message carries an order ID in obj and starts a new TPFSinglePay.queryOrder. Its reply
	 * comes back to queryOrderResult, which completes the retry.
	 */
	private static class TimeHandler extends Handler {
		TimeHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			String orderId = (String) msg.obj;
			TPFSdkInfo sdkInfo = new TPFSdkInfo();
			sdkInfo.put("OrderId", orderId);
			TPFSinglePay.getInstance().queryOrder(sdkInfo);
		}
	}

	/**
	 * @param httpCode http返回码
	 * @param retCode 自定义返回码
	 * @return sdk定义的返回码
	 */
	private static int getErrCode(int httpCode, int retCode) {
		if (httpCode == 200) {
			switch (retCode) {
				case 8:
					return 10083;
				case 9:
					return 10084;
				case 10:
					return 10085;
				case 11:
					return 10086;
				case 12:
					return 10087;
				case 13:
					return 10088;
				default:
					return 48;
			}
		}
		return 48;
	}

}
