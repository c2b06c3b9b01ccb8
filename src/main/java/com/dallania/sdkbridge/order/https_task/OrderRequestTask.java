/*
 * Asks the server for a new order id for a purchase, then records the order and hands it to the
 * payment agent. StartTaskOnMainThread waits 200 ms on a Timer thread and executes the task on the
 * UI thread. doInBackground turns the OrderRequestInfo map into a GET query and returns the reply
 * body, or null. onPostExecute closes the dialog and extracts the id with ParseOrderId; when an id
 * is found, it saves the id to history and to the pending list before calling IPayAgent.pay. A
 * failure is not retried and ends with a toast.
 */
package com.dallania.sdkbridge.order.https_task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.order.OrderRequestInfo;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Input is the request info; output is the raw reply body, or null when the request failed.
 */
public class  OrderRequestTask extends AsyncTask<OrderRequestInfo, Void, String> {
    static String TAG = "ORDER";
    private ProgressDialog dialog;
    /**
     * Set in doInBackground and read in onPostExecute for the item name, id, price and pay
     * channel.
     */
    OrderRequestInfo requestInfo;
    public OrderRequestTask(ProgressDialog progress)
    {
        dialog = progress;
    }

    /**
     * Delays 200 ms, then creates the task on the UI thread, where an AsyncTask has to be
     * executed.
     */
    public static void StartTaskOnMainThread(final ProgressDialog dialog, final OrderRequestInfo info)
    {
        Timer timer = new Timer();
        final int TIMER_DELAY = 200;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new OrderRequestTask(dialog).execute(info);
                    }
                });
            }
        }, TIMER_DELAY);
    }

    /**
     * Joins key=value pairs with & in the map's iteration order and drops the trailing &: a map
     * iterating a=1 then b=2 gives a=1&b=2, and an empty map gives an empty string.
     */
    String GetParamString(Map<String, String> params)
    {
        StringBuffer stringBuffer = new StringBuffer();
        for( Map.Entry<String, String> entrty : params.entrySet())
        {
            entrty.getKey();
            stringBuffer.append(entrty.getKey()).append("=").append(entrty.getValue()).append("&");
        }
        if(stringBuffer.length() != 0)
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    /**
     * Returns order_id only when retcode is 0; a non-zero retcode or unreadable JSON returns null,
     * which onPostExecute reports as a failed request.
     */
    String ParseOrderId(String jsonString)
    {
        String orderId = null;
        Log.i(TAG, "Json String: " + jsonString);
        try{
            JSONObject jsonObject = new JSONObject(jsonString);
            int retCode = jsonObject.getInt("retcode");
            if(retCode == 0){
                orderId = jsonObject.getString("order_id");
                Log.i(TAG, "Order ID: " + orderId);
            }
            else
            {
               Log.i(TAG, "error, msg:" + jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderId;
    }

    @Override
    protected String doInBackground(OrderRequestInfo... params) {
        // Kept for onPostExecute, which needs the item data after the reply comes back.
        requestInfo = params[0];
        String url = OrderConfig.REQUEST_URL;
        String param = GetParamString(params[0].getMap());
        Log.i(TAG, url + "?" + param);
        Log.i(TAG, "request order, id:" + params[0].item_id + "  name:" + params[0].item_name);
        try {
            URL _url = new URL(url + "?" + param);
            if(OrderManager.isHttps(url)) {
                HttpsURLConnection connection = (HttpsURLConnection) _url.openConnection();
                if (connection != null) {
                    // 设置请求方式
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    // Nine-second timeouts, longer than those of the check and restore queries; a
                    // timeout becomes an IOException and so a null result.
                    connection.setConnectTimeout(9 * 1000);
                    connection.setReadTimeout(9 * 1000);
                    connection.setUseCaches(false);
                    // Only a 200 reply is read; any other status returns null.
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
            else
            {
                HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
                if (connection != null) {
                    // 设置请求方式
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setConnectTimeout(9 * 1000);
                    connection.setReadTimeout(9 * 1000);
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
            Log.i(TAG, "MalformedURLException: " + e.toString());
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(UnityPlayer.currentActivity, "获取订单号失败,请检查网络", Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        // The dialog is closed first, so it is gone on every path below, success included.
        if(dialog != null)
            dialog.dismiss();

        // A non-200 status, an I/O error and a bad URL all arrive here as null.
        if(s == null || "".equals(s))
        {
            Log.i(TAG, "request json is null");
            Toast toast = Toast.makeText(UnityPlayer.currentActivity, "获取订单号失败,请检查网络", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }

        String orderId = ParseOrderId(s);

        // An empty id is rejected in the same way as a missing one.
        if(orderId != null && !orderId.equals("")){
            // save the history order
            HistoryOrderManager.getInstance().saveOrder(orderId, requestInfo.item_name, false);

            // add to pending
            OrderManager.pendingOrders.add(orderId);
            Log.i(TAG, "Add Order:" + orderId);
            // The pending list is written to file right after the add and then reloaded from it,
            // before payment starts.
            OrderManager.SavePendingOrdersToFile();
            OrderManager.LoadPendingOrdersFromFile();
            // pay
            if(UnityPlayer.currentActivity instanceof IPayAgent) {
                IPayAgent payAgent = (IPayAgent) UnityPlayer.currentActivity;
                // Item id and price are passed as strings, and the whole reply body goes along as
                // the last argument; if the activity is not an IPayAgent, the order stays saved
                // and pending, but no payment starts.
                payAgent.pay(orderId, "" + requestInfo.item_id, requestInfo.item_name, "" + requestInfo.total_price, requestInfo.pay_channel, s);
            }
        } else{
            // error
            Log.i(TAG, "request order id is null");
            // Reached when retcode is non-zero, the JSON cannot be read, or order_id is empty.
            Toast toast = Toast.makeText(UnityPlayer.currentActivity, "获取订单号失败,请检查网络", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
