/*
 * Declares the pay contract: init calls, product-info requests, a payability check with its
 * onUnPayable fallback, pay and doPay, and the onPay result callbacks keyed by order id.
 */
package com.dallania.sdkbridge.pay;

/**
 * Pay calls from Unity and the order code, and the pay results sent back to Unity.
 */
public interface IPayAgent {
	IPayAgent getPayAgent();

	void initPay(String extra);

	void initPayInfo();

	void requestPayInfo(String productIds, String extra);

	boolean isPayable();

	void onUnPayable();

	/**
	 * BasePayAgent.pay passes all six of these arguments straight on to doPay after noting the
	 * order.
	 */
	void pay(String orderId, String productId, String productName, String price, String payChannel, String extra);

	void doPay(String orderId, String productId, String productName, String price, String payChannel, String extra);

	void onPayInfoSuccess(String payInfo);

	void onPaySuccess(String orderId, String productId, String extra);

	void onPayFail(String orderId, String extra);

	void onPayCancel(String orderId, String extra);

	void onPayUnknown(String orderId, String extra);

	void onPayCheckSuccess(String orderId, String itemId, String itemName, double cost, String extra);
}
