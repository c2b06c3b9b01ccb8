/*
 * Re-queries orders left in OrderManager.pendingOrders and hands those the server allows to be
 * sent to the activity as an IOrderAgent. An order is removed from the list once its reply parses,
 * whether it was delivered or not. StartTaskOnMainThread waits 200 ms on a one-shot Timer and
 * executes the task on the given activity's UI thread. doInBackground sends the signed query and
 * returns the reply body, or null. With restoreAll set, onPostExecute starts the next task for
 * whatever order is then first in the list; the chain stops, and the dialog closes, when the list
 * is empty or its head is still the order just handled.
 */
package com.dallania.sdkbridge.order.https_task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.order.IOrderAgent;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderInfo;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.SignUtil;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRestoreTask extends AsyncTask<String, Void, String> {
    static String TAG = "ORDER";
    /**
     * Used for toasts and for scheduling the next task; delivery instead goes to
     * UnityPlayer.currentActivity.
     */
    private Activity m_activity;
    private String m_orderId;
    private ProgressDialog m_dialog;
    /**
     * When true, each finished task starts the next one from the head of
     * OrderManager.pendingOrders.
     */
    private boolean m_restoreAll;
    public OrderRestoreTask(Activity activity, ProgressDialog dialog, boolean restoreAll)
    {
        m_activity = activity;
        m_dialog = dialog;
        m_restoreAll = restoreAll;
    }

    /**
     * A null activity starts no task and only closes the dialog, which also ends a restore-all
     * chain.
     */
    public static void StartTaskOnMainThread(final Activity activity, final ProgressDialog dialog, final String orderId, final boolean restoreAll)
    {
        final Timer timer = new Timer();
        final int TIMER_DELAY = 200;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // One task per timer: its thread ends once this has run.
                timer.cancel();
                if(activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new OrderRestoreTask(activity, dialog, restoreAll).execute(orderId);
                        }
                    });
                } else{
                    if(dialog != null)
                        dialog.dismiss();
                }
            }
        }, TIMER_DELAY);
    }

    @Override
    protected String doInBackground(String... params) {
        // Kept for onPostExecute, which compares it with the head of the pending list.
        m_orderId = params[0];
        String url = OrderConfig.QUERY_URL;
        // Signs order_id=<id> the same way as the check task; sendid is appended without being
        // signed.
        String sign = getSign(params[0]);
        String param  = "order_id=" + params[0] +
                        "&sign=" + sign +
                        "&sendid=" + OrderManager.getOrderIndex();

        Log.i(TAG, "restore order: " + params[0]);
        try {
            URL _url = new URL(url + "?" + param);
            // Only the connection class differs between the two branches.
            if(OrderManager.isHttps(url)) {
                HttpsURLConnection connection = (HttpsURLConnection) _url.openConnection();
                if (connection != null) {
                    // 设置请求方式
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    // Eight-second timeouts; a timeout surfaces as an IOException and so as a null
                    // result.
                    connection.setConnectTimeout(8 * 1000);
                    connection.setReadTimeout(8 * 1000);
                    connection.setUseCaches(false);
                    // Any other status returns null without the body being read.
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedStreamReader = new BufferedReader(inputStreamReader);
                        StringBuffer sb = new StringBuffer();
                        String line = null;
                        while ((line = bufferedStreamReader.readLine()) != null) {
                            sb.append(line);
                        }
                        inputStreamReader.close();
                        bufferedStreamReader.close();
                        connection.disconnect();
                        return sb.toString();
                    } else {
                        connection.disconnect();
                        return null;
                    }
                }
            } else
            {
                HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
                if (connection != null) {
                    // 设置请求方式
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setConnectTimeout(8 * 1000);
                    connection.setReadTimeout(8 * 1000);
                    connection.setUseCaches(false);
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedStreamReader = new BufferedReader(inputStreamReader);
                        StringBuffer sb = new StringBuffer();
                        String line = null;
                        while ((line = bufferedStreamReader.readLine()) != null) {
                            sb.append(line);
                        }
                        inputStreamReader.close();
                        bufferedStreamReader.close();
                        connection.disconnect();
                        return sb.toString();
                    } else {
                        connection.disconnect();
                        return null;
                    }
                }
            }
        } catch (MalformedURLException e) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(m_activity, "校验订单失败,请检查网络", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    public String getSign(String orderId)
    {
        String signSrc = "order_id=" + orderId;
        String retString = SignUtil.GetSign(signSrc);
        return retString;
    }

    /**
     * Runs on the UI thread. When RemoveOrderFromPending drops the handled order, the head becomes
     * a different order and the chain moves on. Example: with pending [A, B] and restoreAll set, A
     * is handled and removed, B differs from A so B runs, and after B the list is empty and the
     * dialog closes.
     */
    @Override
    protected void onPostExecute(String s) {
        // An empty body counts the same as no reply.
        if(s == null || s.equals(""))
        {
            // 请求订单失败: the order stays pending, and restore-all ends rather than ask for it again.
            if(m_restoreAll && OrderManager.pendingOrders.size() > 0 && !OrderManager.pendingOrders.get(0).equals(m_orderId))
            {
                // The chain continues only when the head is some other order, for example when it
                // began with an id that was not first in the list.
                StartTaskOnMainThread(m_activity, m_dialog, OrderManager.pendingOrders.get(0), m_restoreAll);
            } else {
                if(m_dialog != null)
                    m_dialog.dismiss();
            }

            return;
        }

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderId = m_orderId;
        try{
            // A missing retcode, order or order field throws before RemoveOrderFromPending in the
            // retcode-0 branch, so that order stays pending.
            JSONObject jsonObject = new JSONObject(s);
            int retCode = jsonObject.getInt("retcode");
            if(retCode == 0)
            {
                JSONObject order = jsonObject.getJSONObject("order");
                int can_send = order.getInt("can_send");
                if(can_send == 1)
                {
                    orderInfo.productName = order.getString("item_name");
                    orderInfo.productId = order.getString("item_id");
                    // total_price is divided by 100, so 250 becomes 2.5f.
                    float money = order.getInt("total_price") / 100.f;
                    Log.i(TAG, "Order ID: " + m_orderId + "Item Name:" + orderInfo.productName + "Item Id:" + orderInfo.productId);
                    // If the current activity is not an IOrderAgent, the order is still removed
                    // below, with no delivery and no toast.
                    if(UnityPlayer.currentActivity instanceof IOrderAgent) {
                        IOrderAgent orderAgent = (IOrderAgent) UnityPlayer.currentActivity;
                        orderAgent.onRestoreOrder(m_orderId, orderInfo.productId, orderInfo.productName, money, "");
                        String strMsg = orderInfo.productName + " 订单已恢复";
                        Toast toast = Toast.makeText(m_activity, strMsg, Toast.LENGTH_SHORT);
                        toast.show();
                        Log.i(TAG, "恢复订单:"+ m_orderId);
                    }
                    // remove the order from the pending order list
                    OrderManager.RemoveOrderFromPending(m_orderId);
                }else {
                    // 失败
                    OrderManager.RemoveOrderFromPending(m_orderId);
                    // Unlike the check task, an order that is not sendable is not retried: it is
                    // dropped and the user is told.
                    Toast toast = Toast.makeText(m_activity, "此订单没有进行支付,如有疑问请咨询客服", Toast.LENGTH_LONG);
                    toast.show();
                    Log.i(TAG, "订单支付失败:"+m_orderId);
                }
            }else{
                // A non-zero retcode drops the order before msg is read, so even a reply without
                // msg removes it.
                OrderManager.RemoveOrderFromPending(m_orderId);
                String msg = jsonObject.getString("msg");
                Toast toast = Toast.makeText(m_activity, m_orderId + " 校验订单失败:" + msg, Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An order whose reply could not be read is still first: restore-all ends there.
        if(m_restoreAll && OrderManager.pendingOrders.size() > 0 && !OrderManager.pendingOrders.get(0).equals(m_orderId))
            StartTaskOnMainThread(m_activity, m_dialog, OrderManager.pendingOrders.get(0), m_restoreAll);
        else{
            // Reached when restoreAll is off, the list is empty, or the same order is still first.
            if(m_dialog != null)
                m_dialog.dismiss();
        }
    }
}
