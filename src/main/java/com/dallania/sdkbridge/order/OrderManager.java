/*
 * Tracks payment order ids that still await confirmation in a static list persisted to a file with
 * Java serialization, and starts order checks on BasePlayerActivity. Loading replaces the list
 * from the file, saving writes a deduplicated copy, and the remove methods edit the list with or
 * without saving. checkOrder reloads the file and checks only the first pending id, while
 * restorePayingOrders checks the single payingOrder if HistoryOrderManager knows it. getOrderIndex
 * supplies the value OrderRequestInfo puts in role_id.
 */
package com.dallania.sdkbridge.order;

import android.app.ProgressDialog;
import android.util.Log;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.config.SdkConfig;
import com.unity3d.player.UnityPlayer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class OrderManager {
	
	static String TAG = "OrderManager";
	static String DIM = ";";

	// orderid.
	public static ArrayList<String> pendingOrders = new ArrayList<String>();
	/**
	 * Order currently being paid; restorePayingOrders clears it after one attempt.
	 */
	public static String payingOrder = null;
	public static void LoadPendingOrdersFromFile() {
		String dataDir = UnityPlayer.currentActivity.getApplicationInfo().dataDir;

		try {
			FileInputStream fis = new FileInputStream(dataDir + "/pendingOrders");
			ObjectInputStream ois = new ObjectInputStream(fis);
			
			// On any error, such as no file on first run, the exception is printed and the
			// previous in-memory list is kept.
			pendingOrders = (ArrayList<String>) ois.readObject();
			ois.close();
			// A first element that is not a String marks the file as unusable, so it is emptied
			// both in memory and on disk.
			if(pendingOrders.size() > 0 && !(pendingOrders.get(0) instanceof String))
			{
				pendingOrders.clear();
				SavePendingOrdersToFile();
			}
			else {
				for (int i = 0; i < pendingOrders.size(); i++) {
					String orderid = pendingOrders.get(i);
					Log.i(TAG, String.format("loaded order no %s", orderid));
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

        Log.i(TAG, "LoadPendingOrdersFromFile Complete");
	}

	public static void SavePendingOrdersToFile()
	{	
		String dataDir = UnityPlayer.currentActivity.getApplicationInfo().dataDir;
		try {
			FileOutputStream fos = new FileOutputStream(dataDir + "/pendingOrders");
			ObjectOutputStream oos = new ObjectOutputStream(fos);

			// Duplicates are removed only from the copy written to disk; the in-memory list keeps
			// them. Example: [a, b, a, a] becomes [a, b], because j-- cancels j++ after each
			// removal so the element shifted into slot j is compared too.
			ArrayList<String> removeDuplicateOrders = new ArrayList<String>();
			removeDuplicateOrders.addAll(pendingOrders);
			for(int i = 0; i < removeDuplicateOrders.size(); i++)
			{
				int j = i + 1;
				while(j < removeDuplicateOrders.size())
				{
					String s1 = removeDuplicateOrders.get(i);
					String s2 = removeDuplicateOrders.get(j);
					if (s1.equals(s2))
					{
						removeDuplicateOrders.remove(j);
						j--;
					}
					j++;
				}
			}

			oos.writeObject(removeDuplicateOrders);
			oos.flush();
			oos.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void ClearPendingOrdersToFile() {
		String dataDir = UnityPlayer.currentActivity.getApplicationInfo().dataDir;
		try {
			FileOutputStream fos = new FileOutputStream(dataDir + "/pendingOrders");
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// Only the file is emptied; pendingOrders in memory is unchanged.
			oos.writeObject(new ArrayList<String>());
			oos.flush();
			oos.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Removes only the first occurrence of the id and does not touch the file.
	 */
	public static void RemoveOrderFromPendingNoSave(String orderToRemove) {
		int index = -1;
		for(int i = 0; i < pendingOrders.size(); i++)
		{
			String order = pendingOrders.get(i);
			if(order.equals(orderToRemove))
			{
				index = i;
				break;
			}
		}
		if(index != -1)
		{
			Log.i("Unity", "Remove Order: " + orderToRemove);
			pendingOrders.remove(index);
		}
	}

	public static void RemoveOrderFromPending(String orderToRemove) {
		RemoveOrderFromPendingNoSave(orderToRemove);

		SavePendingOrdersToFile();
	}

	public static void confirmOrder(String orderid)
	{
    }

	public static void checkOrder()
	{
		LoadPendingOrdersFromFile();
		// Only pendingOrders.get(0) is checked per call, with both numeric arguments 0.
		if(pendingOrders.size() > 0) {
			ProgressDialog waitingDialog = ProgressDialog.show(UnityPlayer.currentActivity,
					SdkConfig.getInstance().getAppName(),
					"正在尝试恢复未到账订单");
			Log.i(TAG, "check order: %s" + pendingOrders.get(0));
			((BasePlayerActivity)UnityPlayer.currentActivity).doCheckOrder(waitingDialog, pendingOrders.get(0), 0, 0);
		}
	}
	
	public static String getOrderIndex() {
		// Concatenates an in-process counter with the current millisecond time, e.g. counter 3 and
		// time 123456 give "3123456"; the counter starts from 0 again in each process.
		return "" + (++m_orderIndex) + new Date().getTime();
	}
	
	public static void checkOrder(String orderID,int gold,boolean delay) {
		ProgressDialog waitingDialog = ProgressDialog.show(UnityPlayer.currentActivity, SdkConfig.getInstance().getAppName(), "正在校验订单");
		Log.i(TAG,"check order: %s" + orderID);

		((BasePlayerActivity)UnityPlayer.currentActivity).doCheckOrder(waitingDialog,orderID,gold,gold);
	}

	static private int m_orderIndex;

    public static boolean isHttps(String url) {

        if (url.startsWith("https")) {
            return true;
        } else {
            return false;
        }
    }

    public static OrderManager getInstance()
	{
		if(m_Instance == null)
		{
			m_Instance = new OrderManager();
		}
		
		return m_Instance;
	}
    
    private OrderManager(){}

	public static OrderManager m_Instance;

    public static void onOrderCancel(String orderID,String desc)
	{
		HistoryOrderManager.getInstance().cancelOrder(orderID);
	}

	public static void restorePayingOrders(String desc)
	{
		Log.i("Unity", "恢复正在的支付订单:"+payingOrder);
		//检查是否有正在支付的订单，在历史订单中的才查询
		if(payingOrder != null && !payingOrder.equals("")) {
			boolean inHistory = HistoryOrderManager.getInstance().getOrder(payingOrder) != null;
			if (inHistory)
				((BasePlayerActivity) UnityPlayer.currentActivity).checkOrder(payingOrder,"once");
			// Cleared whether or not the order was in history, so each paying order is checked at
			// most once.
			payingOrder = null;
		}
	}
}
