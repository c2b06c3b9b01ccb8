/*
 * Keeps a per-device purchase history as a lazily created singleton. getInstance loads the list
 * from a JSON file in the app's data directory, callers record, pay or cancel orders through
 * saveOrder and cancelOrder, and each such change refreshes the attached list adapter and rewrites
 * the whole file through saveAll. It also opens HistoryOrderActivity to display the list and
 * routes a "restore" request either to a pluggable callback or to the current activity as an
 * IOrderAgent. File paths come from UnityPlayer.currentActivity, so that activity must exist
 * before the first getInstance call.
 */
package com.dallania.sdkbridge.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryOrderManager {

    /**
     * Adapter of the on-screen history list, if one is showing; flushHistoryList notifies it after
     * each change so the view matches m_orders.
     */
    public BaseAdapter currentAdapter;
    public static String SERVICE_INFO = "";
    /**
     * Live history list; set by loadHistoryOrder and written as a whole by saveAll, and non-null
     * once getInstance has returned.
     */
    ArrayList<HistoryOrderInfo> m_orders;
    private static HistoryOrderManager m_Instance;
    private static String TAG="HISTORY_ORDER";

    /**
     * Order ids already checked in this process; kept only in memory, so the limit in
     * checkHistoryOrder resets when the app restarts.
     */
    ArrayList<String> m_checkedOrders = new ArrayList<String>();

    public static HistoryOrderManager getInstance()
    {
        // The first call also reads the history file, so later calls see the saved orders without
        // reloading.
        if(m_Instance == null)
        {
            m_Instance = new HistoryOrderManager();
            m_Instance.loadHistoryOrder();
        }

        return m_Instance;
    }

    public void showHistoryOrders()
    {
        Intent intent = new Intent();
        intent.setClass(UnityPlayer.currentActivity, HistoryOrderActivity.class);
        UnityPlayer.currentActivity.startActivity(intent);
    }


    public interface restoreOrderFunc
    {
        void restoreOrder();
    }

    /**
     * When set, checkHistoryOrder calls this instead of the activity's IOrderAgent.restoreOrder;
     * it receives no order id.
     */
    public restoreOrderFunc onRestoreOrder = null;

    //每个订单每次启动只能检查一次
    public void checkHistoryOrder(Context ctx, String orderid)
    {
        // The id is recorded only after the restore call returns, so a call that throws leaves the
        // order checkable again; a repeated id only shows the toast.
        if(!m_checkedOrders.contains(orderid))
        {
            if(onRestoreOrder != null)
            {
                onRestoreOrder.restoreOrder();
                m_checkedOrders.add(orderid);
            }
            else
            {
                ((IOrderAgent) UnityPlayer.currentActivity).restoreOrder((Activity) ctx, orderid, "");
                m_checkedOrders.add(orderid);
            }

        }
        else
        {
            Toast.makeText(UnityPlayer.currentActivity, "每个订单每次启动只能检查一次", Toast.LENGTH_SHORT).show();
        }
    }

    public void cancelOrder(String orderid)
    {
        HistoryOrderInfo order = getOrder(orderid);

        // An unknown id marks nothing, but the adapter is still refreshed and the file rewritten.
        if(order != null)
        {
            order.orderId = orderid;
            order.isCanceled = true;
        }
        flushHistoryList();
        saveAll();
    }

    public HistoryOrderInfo getOrder(String orderid)
    {
        HistoryOrderInfo info = null;
        // Linear scan with no early exit, so if two entries share an id the later one is returned;
        // orderid must be non-null because equals is called on it.
        if(m_orders != null) {
            for (int i = 0; i < m_orders.size(); i++) {
                HistoryOrderInfo order = m_orders.get(i);
                if (orderid.equals(order.orderId)) {
                    info = order;
                }
            }
        }
        return info;
    }



    public void saveOrder(String orderid, String productName, boolean isPayed)
    {
        HistoryOrderInfo order = getOrder(orderid);

        // Inserts a new entry for an unseen id, otherwise updates name and paid flag in place;
        // either way the change is saved at once.
        if(order == null)
        {
            order = new HistoryOrderInfo();

            order.orderId = orderid;
            order.productName = productName;
            order.isPayed = isPayed;

            m_orders.add(order);
        }
        else
        {
            order.productName = productName;
            order.isPayed = isPayed;
        }

        flushHistoryList();
        saveAll();

    }

    public void saveOrder(String orderid, boolean isPayed)
    {
        HistoryOrderInfo order = getOrder(orderid);

        // Unlike the three-argument overload, an unknown id is not added here.
        if(order != null)
        {
            order.orderId = orderid;
            order.isPayed = isPayed;
        }

        flushHistoryList();
        saveAll();

    }

    public void saveAll()
    {
        // The file is replaced, not appended; any I/O or JSON error is printed and dropped.
        String dataDir = UnityPlayer.currentActivity.getApplicationInfo().dataDir;

        try {
            if(m_orders != null) {
                FileOutputStream fos = new FileOutputStream(dataDir + "/historyOrders");
                fos.write(toOrderJson(m_orders).getBytes());
                fos.flush();
                fos.close();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    void loadHistoryOrder()
    {
        // Starting from an empty list means a missing, empty or unreadable file yields an empty
        // history rather than null; m_orders is replaced only after the whole JSON parses.
        m_orders = new ArrayList<HistoryOrderInfo>();
        //加载以前的订单
        String dataDir = UnityPlayer.currentActivity.getApplicationInfo().dataDir;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(dataDir + "/historyOrders");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            byte[] data = new byte[1024];
            int read = 0;
            // Copies the file in 1024-byte chunks until read returns -1, so a file of any size is
            // read completely.
            while((read = fis.read(data))!=-1)
            {
                bos.write(data, 0, read);
            }
            // Decoded with the platform default charset, the same one getBytes uses in saveAll.
            String orderJson = new String(bos.toByteArray());

            if(orderJson.length() > 0) {
                m_orders = parseOrderJson(orderJson);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    String toOrderJson(ArrayList<HistoryOrderInfo> orders) throws JSONException
    {
        // Produces
        // {"orders":[{"orderId":…,"productName":…,"timeTick":…,"isPayed":…,"isCanceled":…}, …]},
        // the layout parseOrderJson reads back.
        JSONObject json = new JSONObject();

        JSONArray array = new JSONArray();
        json.put("orders", array);

        for(int i = 0; i < orders.size(); i++)
        {
            HistoryOrderInfo order = orders.get(i);
            JSONObject o = new JSONObject();
            o.put("orderId", order.orderId);
            o.put("productName", order.productName);
            o.put("timeTick", order.timeTick);
            o.put("isPayed", order.isPayed);
            o.put("isCanceled", order.isCanceled);

            array.put(o);
        }

        return json.toString();
    }

    ArrayList<HistoryOrderInfo> parseOrderJson(String orderJson) throws JSONException
    {
        ArrayList<HistoryOrderInfo> orders = new ArrayList<HistoryOrderInfo>();

        // All five keys are required per entry; one missing or mistyped value throws, and
        // loadHistoryOrder then keeps an empty history.
        JSONObject obj = new JSONObject(orderJson);
        JSONArray arr = obj.getJSONArray("orders");

        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject json = arr.getJSONObject(i);

            String orderId = json.getString("orderId");
            String productName = json.getString("productName");
            long timeTick = json.getLong("timeTick");
            boolean isPayed = json.getBoolean("isPayed");
            boolean isCanceled = json.getBoolean("isCanceled");

            HistoryOrderInfo order = new HistoryOrderInfo();
            order.orderId = orderId;
            order.productName = productName;
            order.timeTick = timeTick;
            order.isPayed = isPayed;
            order.isCanceled = isCanceled;
            orders.add(order);
        }

        return orders;
    }

    public void flushHistoryList()
    {
        if(currentAdapter != null) {
            currentAdapter.notifyDataSetChanged();
        }
    }

    public ArrayList<HistoryOrderInfo> getOrders()
    {
        // Returns the live list, not a copy, so changes made by the caller are what the next
        // saveAll writes.
        return this.m_orders;
    }

    boolean isOrderWithinWeek(String orderid)
    {
        HistoryOrderInfo order = getOrder(orderid);
        // An id not in the history counts as within the week; known orders defer to
        // HistoryOrderInfo.withinWeek.
        if(order != null)
        {
            return order.withinWeek();
        }
        else
        {
            return true;
        }
    }

    public boolean isOrderPayed(String orderId)
    {
        // Returns the first matching entry's flag (getOrder returns the last), and false for an
        // unknown id; stored ids must be non-null.
        for(int i = 0; i < m_orders.size(); i++)
        {
            if(m_orders.get(i).orderId.equals(orderId))
            {
                return m_orders.get(i).isPayed;
            }
        }
        return false;
    }

    public boolean isOrderCanceled(String orderId)
    {
        for(int i = 0; i < m_orders.size(); i++)
        {
            if(m_orders.get(i).orderId.equals(orderId))
            {
                return m_orders.get(i).isCanceled;
            }
        }
        return false;
    }

    public boolean isOrderChecked(String orderId)
    {
        return m_checkedOrders.contains(orderId);
    }
}
