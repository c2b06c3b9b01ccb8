/*
 * Connects Unity purchase calls to the order tasks. requestOrder requires the current activity to
 * be payable. When PayRecordManager reports a repeat purchase, the user can open the history
 * orders instead of continuing. doRequestOrder builds an OrderRequestInfo from SdkConfig, passes
 * it to onRequestOrderInfo, and starts OrderRequestTask under a progress dialog. Checking,
 * restoring and confirming orders each start their own task. The pending order list lives in
 * OrderManager's static state and its file.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.order.https_task.OrderCheckTask;
import com.dallania.sdkbridge.order.https_task.OrderConfirmTask;
import com.dallania.sdkbridge.order.https_task.OrderRequestTask;
import com.dallania.sdkbridge.order.https_task.OrderRestoreTask;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.dallania.sdkbridge.pay.record.PayRecordManager;
import com.dallania.sdkbridge.statistic.IStatisticsAgent;
import com.dallania.sdkbridge.util.UnityCaller;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public abstract class BaseOrderAgent implements IOrderAgent{

	
	
	@Override
	public IOrderAgent getOrderAgent() {
		return this;
	}
	
	
	@Override
	public void requestOrder(final String productId,final String productName,final String price,
			final String payChannel,final String extra) {
		
		// Needs the current activity to implement IPayAgent; otherwise the cast throws.
		if(((IPayAgent)UnityPlayer.currentActivity).isPayable())
		{
			if(PayRecordManager.isRepeatBount(productId))
			{
				PayRecordManager.showDialog(new PayRecordManager.AlertHandler()
					{

						@Override
						public void onCancelPurchase() {
							HistoryOrderManager.getInstance().showHistoryOrders();
						}

						@Override
						public void onContinuePurchase() {
							doRequestOrder(productId,productName,price,payChannel,extra);
						}
					
				});
			}
			else
			{
				doRequestOrder(productId,productName,price,payChannel,extra);
			}
			
		}
		else
		{
			((IPayAgent)UnityPlayer.currentActivity).onUnPayable();
		}
		
	}	 
	
	


	@Override
	public void doRequestOrder(String productId,String productName,String price,
			String payChannel,String extra)
	{
		String appId = SdkConfig.getInstance().getAppParam("appId");
		String packageId = SdkConfig.getInstance().getAppParam("packageId");
		// channelId must be an integer string; otherwise parseInt throws NumberFormatException.
		int channelId = Integer.parseInt(SdkConfig.getInstance().channelId);
		String channelName = SdkConfig.getInstance().channelName;
		OrderRequestInfo requestInfo = new OrderRequestInfo(channelName, channelId, appId, productId, productName, price, packageId, payChannel);

		// Runs before the log line and the task start, so anything it sets on requestInfo is
		// included in what is logged and sent.
		onRequestOrderInfo(requestInfo);

		Log.i("Order","order info price:"+ requestInfo.total_price);

		OrderRequestTask.StartTaskOnMainThread(ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), "正在获取订单号"),
				requestInfo);
		
	}	 
	
	
	@Override
	public void restoreOrder(Activity act,String orderId,String reserve) {
		// A reserve of "restoreAll" becomes the autoCheck flag for OrderRestoreTask; any other
		// value, including null, gives false.
		boolean isRestoreAll = reserve != null && reserve.equals("restoreAll");
		
		doRestoreOrder(act,
				ProgressDialog.show(act, SdkConfig.getInstance().getAppName(), "正在尝试恢复未到账订单"), orderId,isRestoreAll);
	}
	
	@Override
	public void restoreAllOrders(String reserve) {
		// Only the first pending order is passed on here, with reserve "restoreAll". reserve must
		// be non-null when orders exist, because equals is called on it.
		OrderManager.LoadPendingOrdersFromFile();
		if(OrderManager.pendingOrders.size() >0)
		{
			if(reserve.equals("clear"))
			{
				OrderManager.ClearPendingOrdersToFile();
			}
			restoreOrder(UnityPlayer.currentActivity, OrderManager.pendingOrders.get(0), "restoreAll");
		}
	}
	
	
	@Override
	public void restoreAllUnConsunmeProduct(String reserve) {
		
	}

	
	@Override
	public void checkOrder(String orderId,String reserve) {
		
		// "once" gives 2 checks; any other value, including null, gives 6. The same number is
		// passed as both maxChecks and keepTrying.
		int maxCheckTimes = "once".equals(reserve)?2:6;
		
		String checkText = "正在检查支付结果";
		doCheckOrder( ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), checkText),
				orderId,maxCheckTimes,maxCheckTimes);
		
		// The check runs asynchronously, so payingOrder is cleared right after the task is
		// scheduled, not when the check finishes.
		OrderManager.payingOrder = null;
		
	}




	@Override
	public void doCheckOrder(ProgressDialog dialog,String orderId,int maxChecks,int keepTrying)
	{
		OrderCheckTask.StartTaskOnMainThread(dialog, orderId, maxChecks, keepTrying);
	}

	
	@Override
	public void doRestoreOrder(Activity act,ProgressDialog dialog, String orderId,boolean autoCheck)
	{
		OrderRestoreTask.StartTaskOnMainThread(act,dialog,orderId,autoCheck);
	}
	
	
	
	@Override
	public void confirmOrder(String orderId,String reserve) 
	{
		
		// The order leaves the pending list before the confirm request is started.
		OrderManager.RemoveOrderFromPending(orderId);
		doComfirmOrder(orderId,reserve);
	}

	@Override
	public void doComfirmOrder(String orderId,String reserve)
	{
		new OrderConfirmTask().execute(orderId);
	}
	
	@Override
	public void clearPendingOrders(String reserve) {
		// The in-memory list is replaced with a new empty list before it is saved.
		OrderManager.pendingOrders = new ArrayList<String>();
		OrderManager.SavePendingOrdersToFile();
	}	

	

	@Override
	public void onRestoreOrder(String orderId,String productId,
			String productName, double price, String reserve) {
	
		// Statistics are logged only when the activity implements IStatisticsAgent. The Unity
		// message is sent in every case, formatted as "orderId;productId".
		if(UnityPlayer.currentActivity instanceof IStatisticsAgent)
		{
			String channelId = SdkConfig.getInstance().channelId;
			
			((IStatisticsAgent)UnityPlayer.currentActivity).getStatisticsAgent().logPay(orderId, 
					productId,	productName, price, channelId, reserve);
		}
		String tips = productName+" 订单已恢复";
		UnityCaller.sendMessage("onRestoreOrders", orderId+";"+productId);
	}
	
}
