/*
 * Declares the order contract an order agent fulfills. The Unity-facing calls requestOrder,
 * checkOrder, confirmOrder and restoreOrder each sit beside a do-prefixed counterpart, alongside
 * init, bulk restore, pending-order clearing and the onRequestOrderInfo and onRestoreOrder
 * callbacks.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Order calls from Unity: request, check, confirm and restore orders, and the pending list.
 */
public interface IOrderAgent {
	IOrderAgent getOrderAgent();

	void initOrder(String extra);

	/**
	 * requestOrder and doRequestOrder take the same five arguments, with price passed as text
	 * rather than a number.
	 */
	void requestOrder(String productId, String productName, String price, String payChannel, String extra);

	void doRequestOrder(String productId, String productName, String price, String payChannel, String extra);

	void onRequestOrderInfo(OrderRequestInfo requestInfo);

	void checkOrder(String orderId, String extra);

	void doCheckOrder(ProgressDialog progressDialog, String orderId, int checkCount, int timeCount);

	void confirmOrder(String orderId, String extra);

	void doComfirmOrder(String orderId, String extra);

	void restoreOrder(Activity activity, String orderId, String extra);

	void doRestoreOrder(Activity activity, ProgressDialog progressDialog, String orderId, boolean isAuto);

	void restoreAllOrders(String extra);

	void restoreAllUnConsunmeProduct(String extra);

	void clearPendingOrders(String extra);

	void onRestoreOrder(String orderId, String itemId, String itemName, double cost, String extra);
}
