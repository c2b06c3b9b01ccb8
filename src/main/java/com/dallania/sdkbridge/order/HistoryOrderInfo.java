/*
 * Record of one order for the history list: order id, product name, paid and canceled flags, and a
 * timestamp that defaults to the time of construction. In getStatus, canceled takes precedence
 * over paid.
 */
package com.dallania.sdkbridge.order;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryOrderInfo 
{
    public String orderId;
    public boolean isPayed;
    public boolean isCanceled;
    public String  productName;
    public long timeTick = new Date().getTime();
    
	public HistoryOrderInfo() 
	{
	}
	
	public String getDate()
	{		
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(timeTick);
	}

	public String getStatus()
	{
		return isCanceled?"支付取消":(isPayed?"支付成功":"支付失败");
	}
	
	public boolean withinWeek()
	{
		Date date = new Date();
		long now = date.getTime();
		
		long elapsedMillis = now-timeTick;
		// Elapsed weeks. For example, 302400000 ms gives 3.5 days, which is 0.5 weeks, so the
		// order is within the week. Exactly 7 days gives 1.0, which still passes.
		double passSec = new Double(elapsedMillis/1000.0/3600/24/7); 
        
		Log.i("Order","pass week:" +passSec);
		return passSec<=1;
	}
}
