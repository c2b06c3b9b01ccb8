/*
 * Shows HistoryOrderManager's orders newest first, so position 0 maps to the last element of the
 * manager's list. Each row shows the order id, product name, date and status, plus a restore
 * button tagged with the order id. flushButtonInfo sets the button's text and enabled state from
 * the manager's paid, canceled and checked flags. A single shared listener checks a tapped order
 * through the manager if it is within a week; otherwise it shows a toast. The count and the items
 * are read from the manager on every call.
 */
package com.dallania.sdkbridge.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dallania.sdkbridge.R;

import java.util.ArrayList;

public class HistoryOrderAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private OnClickListener listener = new OnClickListener();
	private Context m_context;

	/**
	 * Holds a row's views. It is stored as the row's tag, so recycled rows skip findViewById.
	 */
	private final class ViewCache {

		public TextView orderView;
		public TextView nameView;

		public TextView dateView;

		public TextView statusView;
		public Button btnRestore;
	}

	public HistoryOrderAdapter(Context context,
			int resource) 
	{
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		m_context = context;
	}

	private class OnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// getView sets the button's tag to the row's order id.
			String orderId = (String)v.getTag();


			if(HistoryOrderManager.getInstance().isOrderWithinWeek(orderId))
			{
				HistoryOrderManager.getInstance().checkHistoryOrder(m_context, orderId);

				// Refreshes this button right after starting the check, using whatever state the
				// manager holds at that moment.
				flushButtonInfo(v);
			}
			else
			{
				Toast.makeText(m_context, "该订单已过期,如需恢复请联系客服", Toast.LENGTH_SHORT).show(); 
			}

		}
	}
	
	/**
	 * Paid orders get a disabled button with payed_button text. Otherwise, canceled or not,
	 * checked orders get a disabled checked_button and the rest get an enabled restore_button. A
	 * null tag leaves the button unchanged.
	 */
	static void flushButtonInfo(View v)
	{
		Button btn = (Button)v;
		String orderId = (String)v.getTag();
		
		if(orderId != null)
		{
			if(HistoryOrderManager.getInstance().isOrderPayed(orderId))
			{
				btn.setEnabled(false);
				btn.setText(R.string.payed_button);
			}
			else
			if(HistoryOrderManager.getInstance().isOrderCanceled(orderId))
			{
				if(HistoryOrderManager.getInstance().isOrderChecked(orderId))
				{
					btn.setEnabled(false);
					btn.setText(R.string.checked_button);
				}
				else
				{
					btn.setEnabled(true);
					btn.setText(R.string.restore_button);
				}

			}
			else
			{
				if(HistoryOrderManager.getInstance().isOrderChecked(orderId))
				{
					btn.setEnabled(false);
					btn.setText(R.string.checked_button);
				}
				else
				{
					btn.setEnabled(true);
					btn.setText(R.string.restore_button);
				}

			}
		}
	}


	public int getCount() {
		return getOrders().size();
	}

	public Object getItem(int position) {
		// Reversed index: with 5 orders, position 0 maps to index 4 and position 4 maps to index
		// 0.
		return getOrders().get(getCount()-position-1);
	}

	public long getItemId(int position) {
		return position;
	}


	public ArrayList<HistoryOrderInfo> getOrders()
	{
		return HistoryOrderManager.getInstance().getOrders();
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewCache cache = null;
		TextView orderView,descView, dateView, statusView;
		Button btnRestore;
		if (convertView == null) 
		{
			// Inflated with no parent, so each new row gets its cache and the shared listener
			// exactly once; recycled rows keep both.
			convertView = inflater.inflate(resource, null);

			orderView = (TextView) convertView.findViewById(R.id.tx_order);	
			descView = (TextView) convertView.findViewById(R.id.tx_product);
			dateView = (TextView) convertView.findViewById(R.id.tx_date);
			statusView = (TextView) convertView.findViewById(R.id.tx_status);
			btnRestore = (Button)convertView.findViewById(R.id.btn_restore);

			btnRestore.setOnClickListener(listener);

			cache = new ViewCache();
			cache.nameView = descView;
			cache.dateView = dateView;
			cache.statusView = statusView;
			cache.btnRestore = btnRestore;
			cache.orderView = orderView;
			convertView.setTag(cache);

		} 
		else 
		{
			cache = (ViewCache) convertView.getTag();
			orderView = cache.orderView;
			descView = cache.nameView;
			dateView = cache.dateView;
			statusView = cache.statusView;
			btnRestore = cache.btnRestore;
		}

		// Same reversed mapping as getItem.
		HistoryOrderInfo order = getOrders().get(getCount() - position-1);

		orderView.setText(order.orderId);
		descView.setText(order.productName.toString());
		dateView.setText(order.getDate());
		statusView.setText(order.getStatus().toString());

		// The tag is set again on every bind, because a recycled button still carries the previous
		// row's order id.
		btnRestore.setTag(order.orderId);

		flushButtonInfo(btnRestore);

		return convertView;
	}



}
