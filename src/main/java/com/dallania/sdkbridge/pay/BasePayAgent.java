package com.dallania.sdkbridge.pay;

import android.util.Log;

import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.pay.record.PayRecordManager;
import com.dallania.sdkbridge.util.UnityCaller;

/**
 * Shared base for pay agents: pay records the order being paid and hands on to doPay, and each pay
 * result goes to Unity through UnityCaller under its own name. Subclasses do the payment
 * (initPay, isPayable, onUnPayable, doPay).
 */
public abstract class BasePayAgent implements IPayAgent {

	@Override
	public IPayAgent getPayAgent() {
		return this;
	}

	// The base agent has no store to read product prices from; a channel's agent overrides these.
	@Override
	public void initPayInfo() {
		Log.i("Pay", "initPayInfo: no pay info in the base agent");
	}

	@Override
	public void requestPayInfo(String productIds, String extra) {
		Log.i("Pay", "requestPayInfo: no pay info in the base agent for " + productIds);
	}

	/**
	 * The order stays in OrderManager.payingOrder until checkOrder runs, so restorePayingOrders
	 * can check a payment that was interrupted.
	 */
	@Override
	public void pay(String orderId, String productId, String productName, String price,
			String payChannel, String extra) {
		OrderManager.payingOrder = orderId;
		doPay(orderId, productId, productName, price, payChannel, extra);
	}

	@Override
	public void onPayInfoSuccess(String payInfo) {
		UnityCaller.sendMessage("onPayInfoSuccess", payInfo);
	}

	// Unity gets the payload as "orderId;productId", or "orderId;extra".
	@Override
	public void onPaySuccess(String orderId, String productId, String extra) {
		UnityCaller.sendMessage("onPaySuccess", orderId + ";" + productId);
	}

	@Override
	public void onPayFail(String orderId, String extra) {
		UnityCaller.sendMessage("onPayFail", orderId + ";" + extra);
	}

	@Override
	public void onPayCancel(String orderId, String extra) {
		UnityCaller.sendMessage("onPayCancel", orderId + ";" + extra);
	}

	@Override
	public void onPayUnknown(String orderId, String extra) {
		UnityCaller.sendMessage("onPayUnknown", orderId + ";" + extra);
	}

	/**
	 * A checked payment is a purchase: the product is recorded for PayRecordManager.isRepeatBount.
	 */
	@Override
	public void onPayCheckSuccess(String orderId, String itemId, String itemName, double cost, String extra) {
		PayRecordManager.record(itemId);
		UnityCaller.sendMessage("onPayCheckSuccess", orderId + ";" + itemId);
	}
}
