/*
 * Confirms one order off the main thread. doInBackground takes the order id as params[0], sends
 * the id, its SignUtil signature and OrderManager.getOrderIndex, and reads the body of an HTTP 200
 * reply. onPostExecute then parses that body on the main thread and logs the outcome. Nothing is
 * returned to the caller.
 */
package com.dallania.sdkbridge.order.https_task;

import android.os.AsyncTask;
import android.util.Log;

import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.util.SignUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the order server that an order was delivered: a signed GET to CONFIRM_URL, like
 * OrderCheckTask's query. The answer is only logged.
 */
public class OrderConfirmTask extends AsyncTask<String, Void, String> {
    static String TAG = "OrderConfirmTask";
    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards, so each
     * log line names the right order; an AsyncTask instance executes only once.
     */
    private String m_orderId;

    @Override
    protected String doInBackground(String... params) {
        // Exactly one parameter is expected; calling execute() with none throws
        // ArrayIndexOutOfBoundsException here.
        m_orderId = params[0];
        String url = OrderConfig.CONFIRM_URL;
        // Only "order_id=<id>" is signed, so for id "A1" the sign is the MD5 of "order_id=A1" plus
        // SECRET_KEY; sendid is appended unsigned.
        String param  = "order_id=" + params[0] +
                        "&sign=" + SignUtil.GetSign("order_id=" + params[0]) +
                        "&sendid=" + OrderManager.getOrderIndex();
        Log.i(TAG, "confirm order: " + params[0]);

        try {
            // HttpsURLConnection is an HttpURLConnection, so one cast serves both schemes.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?" + param).openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setConnectTimeout(6 * 1000);
            connection.setReadTimeout(6 * 1000);
            connection.setUseCaches(false);
            // Any other status, e.g. 404 or 500, falls through to return null, and onPostExecute
            // logs that as a failure.
            if (connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer sb = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                connection.disconnect();
                return sb.toString();
            }
        } catch (IOException e) {
            // A malformed URL (nothing synced) lands here too.
            e.printStackTrace();
        }
        // A connect or read timeout after 6 seconds also ends here, through the IOException catch.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        Log.i(TAG, "onPostExecute: " + s);
        // An empty body counts as a failure, the same as no reply at all.
        if (s == null || s.equals("")) {
            Log.i(TAG, "confirm order failed: " + m_orderId);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getInt throws JSONException when retcode is missing or not a number, and that case
            // only prints the stack trace; msg is optional.
            if (jsonObject.getInt("retcode") == 0)
                Log.i(TAG, "order confirmed: " + m_orderId);
            else
                Log.i(TAG, "confirm order failed: " + m_orderId + ", msg:" + jsonObject.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
