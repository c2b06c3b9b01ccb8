/*
 * Screen that lists history orders. onCreate inflates the layout, attaches a HistoryOrderAdapter
 * to the list view and shows HistoryOrderManager.SERVICE_INFO. The adapter is published as the
 * manager's currentAdapter in onCreate, onStart and onResume, and set back to null in onPause,
 * onStop and onDestroy. As a result, the shared reference is null whenever this screen is paused
 * or gone. Selecting the home menu item finishes the activity.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallania.sdkbridge.R;

public class HistoryOrderActivity extends Activity {
	private ListView listView;
	private BaseAdapter _historyAdapter ;
	/**
	 * Must run after setContentView, because it looks up tx_service_desc in the inflated layout.
	 */
	void initServiceInfo()
	{

		String serviceInfo = HistoryOrderManager.SERVICE_INFO;
		TextView txt_service = (TextView)this.findViewById(R.id.tx_service_desc);
		txt_service.setText(serviceInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_order_main);
		listView = (ListView)findViewById(R.id.listView);
		_historyAdapter = new HistoryOrderAdapter(this, R.layout.history_order_item); 
		HistoryOrderManager.getInstance().currentAdapter = _historyAdapter;
		listView.setAdapter(_historyAdapter);
		initServiceInfo();

	}

	@Override
	protected void onDestroy() {
		HistoryOrderManager.getInstance().currentAdapter = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Items other than home go to the default handling.
		if(id != android.R.id.home)
		{
			return super.onOptionsItemSelected(item);
		}
		else
		{
			finish();
			return true;
		}

	}

	@Override
	protected void onPause() {
		HistoryOrderManager.getInstance().currentAdapter = null;
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		HistoryOrderManager.getInstance().currentAdapter = _historyAdapter;
	}

	@Override
	protected void onStart() {
		super.onStart();
		HistoryOrderManager.getInstance().currentAdapter = _historyAdapter;
	}

	@Override
	protected void onStop() {
		HistoryOrderManager.getInstance().currentAdapter = null;
		super.onStop();
	}
}
