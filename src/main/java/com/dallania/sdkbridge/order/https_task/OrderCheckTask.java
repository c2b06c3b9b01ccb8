/*
 * Polls the order query endpoint until the server lets a paid order be delivered, retrying with
 * growing delays until attempts run out. StartTaskOnMainThread waits on a Timer thread, then
 * switches to the UI thread to create and execute a task. doInBackground sends a signed GET and
 * returns the reply body, or null. onPostExecute reads the JSON on the UI thread and either
 * reports success to the activity as an IPayAgent or calls StartTaskOnMainThread again with one
 * attempt fewer. The progress dialog passed in travels through every retry and is closed once the
 * chain stops.
 */
package com.dallania.sdkbridge.order.https_task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderInfo;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.pay.IPayAgent;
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

/**
 * Input is the order id; output is the raw reply body, or null when the request failed in any way.
 */
public class OrderCheckTask extends AsyncTask<String, Void, String> {
    static String TAG = "OrderCheckTask";
    private Context m_context;
    private String m_orderId;
    private ProgressDialog m_dialog;
    /**
     * Attempts left after this one: the constructor stores count - 1, so a task built with count 1
     * never retries.
     */
    private int m_count;
    /**
     * Upper figure that StartTaskOnMainThread uses to stretch the delay; it is carried unchanged
     * through every retry.
     */
    private int m_time_count;
    public OrderCheckTask(Context context, ProgressDialog dialog, int count, int time_count)
    {
        m_context = context;
        m_dialog = dialog;
        m_count = count - 1;
        m_time_count = time_count;
    }

    /**
     * Uses 5 as time_count, so a first call with count 5 gives five attempts spaced 1, 1, 2, 3 and
     * 4 seconds apart.
     */
    public static void StartTaskOnMainThread(final ProgressDialog dialog, final String orderId, final int count)
    {
        StartTaskOnMainThread(dialog, orderId, count, 5);
    }

    public static void StartTaskOnMainThread(final ProgressDialog dialog, final String orderId, final int count, final int time_count)
    {
        // time_count is clamped to 1..5 before count is subtracted, so delta grows as the
        // remaining count falls: time_count 5 with count 2 gives delta 3.
        int delta = Math.min(Math.max(1, time_count), 5) - count;
        // The floor of 1 s also covers a zero or negative delta, when count is at least
        // time_count; the next line caps the delay at 4 s, so delta 3 gives 3000 ms and count 0
        // (delta 5) gives 4000.
        int delayTime = Math.max(1000, delta*1000);
        delayTime = Math.min(delayTime, 4000);
        // The Timer fires once on its own thread; the task is then created on the UI thread,
        // because an AsyncTask has to be executed there.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh task is needed per attempt, since an AsyncTask instance can be
                        // executed only once.
                        new OrderCheckTask(UnityPlayer.currentActivity, dialog, count, time_count).execute(orderId);
                    }
                });
            }
        }, delayTime);
    }

    @Override
    protected String doInBackground(String... params) {
        // Kept for onPostExecute, which needs the id both to report success and to schedule the
        // retry.
        m_orderId = params[0];
        String url = OrderConfig.QUERY_URL;
        // Only the order id is signed, as the string order_id=<id>; sendid is appended without
        // being signed.
        String sign = getSign(params[0]);
        String param  = "order_id=" + params[0] +
                        "&sign=" + sign +
                        "&sendid=" + OrderManager.getOrderIndex();
        Log.i(TAG, "check order: " + params[0]);

        try {
            URL _url = new URL(url + "?" + param);
            // The two branches differ only in the connection class; isHttps picks
            // HttpsURLConnection for a secure URL, so the cast matches.
            if (OrderManager.isHttps(url)) {
                HttpsURLConnection connection = (HttpsURLConnection) _url.openConnection();
                if (connection != null) {
                    // 设置请求方式
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    // Six-second connect and read timeouts; a timeout surfaces as an IOException
                    // and so as a null result, which uses up one attempt.
                    connection.setConnectTimeout(6 * 1000);
                    connection.setReadTimeout(6 * 1000);
                    connection.setUseCaches(false);
                    // Any status other than 200 yields null without the body being read, and it is
                    // retried like a network error.
                    if (connection.getResponseCode() == 200) {
                        InputStream inputStream = connection.getInputStream();
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedStreamReader = new BufferedReader(inputStreamReader);
                        StringBuffer sb = new StringBuffer();
                        String line = null;
                        // Lines are joined without their line breaks, which a JSON reply does not
                        // need.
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
            } else {
                HttpURLConnection connection = (HttpURLConnection) _url.openConnection();
                if (connection != null) {
                    // 设置请求方式
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setConnectTimeout(6 * 1000);
                    connection.setReadTimeout(6 * 1000);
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
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(m_context, "校验订单失败,请检查网络", Toast.LENGTH_SHORT);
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

    @Override
    protected void onPostExecute(String s) {
        Log.i(TAG, "onPostExecute: " + s);
        if(s == null || s.equals(""))
        {
            // 查询订单失败，继续请求
            if(m_count > 0)
                StartTaskOnMainThread(m_dialog, m_orderId, m_count, m_time_count);
            else
            {
                // The last attempt failed: the user is told not to pay again, and the dialog is
                // closed.
                Toast toast = Toast.makeText(m_context, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG);
                toast.show();
                if(m_dialog != null)
                    m_dialog.dismiss();
            }

            return;
        }

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.orderId = m_orderId;
        try{
            // The expected reply holds retcode and, for retcode 0, an order object with can_send,
            // item_name, item_id and total_price; a missing key throws JSONException.
            JSONObject jsonObject = new JSONObject(s);
            int retCode = jsonObject.getInt("retcode");
            if(retCode == 0)
            {
                JSONObject order = jsonObject.getJSONObject("order");
                int can_send = order.getInt("can_send");
                // Only can_send 1 leads to delivery; any other value is retried the same way as an
                // empty reply.
                if(can_send == 1)
                {
                    orderInfo.productName = order.getString("item_name");
                    orderInfo.productId = order.getString("item_id");
                    // total_price is an integer divided by 100, so 199 becomes 1.99f.
                    float money = order.getInt("total_price") / 100.f;

                    // The current Unity activity must implement IPayAgent here, or the cast throws
                    // ClassCastException.
                    IPayAgent payAgent = (IPayAgent)UnityPlayer.currentActivity;
                    payAgent.onPayCheckSuccess(m_orderId, orderInfo.productId, orderInfo.productName, money, "");
                    if(m_dialog != null)
                        m_dialog.dismiss();
                }else {
                    // 继续请求
                    if(m_count > 0)
                        StartTaskOnMainThread(m_dialog, m_orderId, m_count, m_time_count);
                    else {
                        Toast toast = Toast.makeText(m_context, "订单支付失败。若发生丢单请勿重复支付，并联系客服", Toast.LENGTH_LONG);
                        toast.show();
                        if(m_dialog != null)
                            m_dialog.dismiss();
                    }
                    // Logged for every reply that is not sendable, whether or not a retry was
                    // scheduled.
                    Log.i(TAG, "此订单支付失败:"+ orderInfo.orderId );
                }
            }else{
                // A non-zero retcode toasts the server's msg on every attempt; when attempts run
                // out, no final warning is added, and the dialog is simply closed.
                String msg = jsonObject.getString("msg");
                Toast toast = Toast.makeText(m_context, m_orderId + " 校验订单失败:" + msg, Toast.LENGTH_LONG);
                toast.show();
                if(m_count > 0) {
                    Log.i("Unity", "count : " + m_count);
                    StartTaskOnMainThread(m_dialog, m_orderId, m_count, m_time_count);
                } else {
                    if(m_dialog != null) {
                        m_dialog.dismiss();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply that cannot be read counts as a failed check: retried, or reported at the end.
            onPostExecute(null);
        }
    }
}
