package com.dallania.sdkbridge.pay.record;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

/**
 * Products bought before (payment checked), kept in the app's "payRecord" preferences, and the
 * dialog that asks before buying one again.
 */
public class PayRecordManager {

	public interface AlertHandler {
		void onCancelPurchase();

		void onContinuePurchase();
	}

	public static void record(String productId) {
		UnityPlayer.currentActivity.getSharedPreferences("payRecord", Context.MODE_PRIVATE)
				.edit().putBoolean(productId, true).apply();
	}

	public static boolean isRepeatBount(String productId) {
		return UnityPlayer.currentActivity.getSharedPreferences("payRecord", Context.MODE_PRIVATE)
				.getBoolean(productId, false);
	}

	/**
	 * Cancel stops this purchase (the caller then shows the order history), continue goes on
	 * with it.
	 */
	public static void showDialog(final AlertHandler handler) {
		new AlertDialog.Builder(UnityPlayer.currentActivity)
				.setTitle("提示")
				.setMessage("您已购买过该商品，如未到账请在历史订单中恢复。是否继续购买?")
				.setPositiveButton("继续购买", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.onContinuePurchase();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.onCancelPurchase();
					}
				})
				.show();
	}
}
