/*
 * Fetches server data for a pay id, feature and category. StartTaskOnMainThread waits one second
 * on a Timer thread and then creates and executes the task on the UI thread, since AsyncTask must
 * be started there. doInBackground sends a signed GET request to OrderConfig.DATA_URL and returns
 * the response body, or null on a non-200 status or an exception. onPostExecute runs on the UI
 * thread: it dismisses the dialog and either passes a non-empty body to the handler or shows a
 * toast.
 */
package com.dallania.sdkbridge.config;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.order.OrderConfig;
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

public class OtherDataTask extends AsyncTask<Void, Void, String> {

    static String _domain = "pay.example";
    static String _api = "yqqs/other";
    static String TAG = "ORDER";
    Dialog dialog;
    int pay_id;
    String featrue;
    String category;
    IDataHandler handler;

    /**
     * The 1000 ms delay runs on the timer's own thread, not the caller's.
     */
    public static void StartTaskOnMainThread(final Dialog dialog, final int pay_id, final String feature, final String category, final IDataHandler handler) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // One task per timer: its thread ends once this has run.
                timer.cancel();
                // AsyncTask.execute has to be called on the UI thread, hence this hop.
                UnityPlayer.currentActivity.runOnUiThread((new Runnable() {
                    @Override
                    public void run() {
                        OtherDataTask task = new OtherDataTask(dialog, pay_id, feature, category, handler);
                        task.execute();
                    }
                }));
            }
        }, 1000);

    }

    public OtherDataTask(Dialog dialog, int pay_id, String featrue, String category, IDataHandler handler) {
        this.dialog = dialog;
        this.pay_id = pay_id;
        this.featrue = featrue;
        this.category = category;
        this.handler = handler;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // The signature covers pay_id, feature and category in the same order as the query below,
        // leaving out sign itself.
        String content_sign = getSign();

        // The address synced from Unity (syncUrl), by default "https://" + _domain + "/" + _api.
        String url = OrderConfig.DATA_URL;

        // Values are joined unencoded, so feature and category must not contain &, = or spaces.
        // For example, pay_id 7, feature a and category b give
        // "pay_id=7&feature=a&category=b&sign=" followed by the signature.
        String param = "pay_id=" + pay_id + "&" + "feature=" + featrue + "&category=" + category + "&sign=" + content_sign;
        String fullUrl = url + "?" + param;
        Log.i(TAG, fullUrl);
        try {
            URL realUrl = new URL(url + "?" + param);

            // The URL's scheme picks the connection: https gives an HttpsURLConnection, http a plain one.
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            if (connection != null) {
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Charset", "UTF-8");
                // Connect and read time out separately, after 6 seconds each.
                connection.setConnectTimeout(6 * 1000);
                connection.setReadTimeout(6 * 1000);
                connection.setUseCaches(false);
                int responseCode = connection.getResponseCode();
                // HTTP_OK is the 200 constant inherited from HttpURLConnection, so this check
                // holds for http and https alike.
                if (responseCode == HttpsURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    InputStreamReader reader = new InputStreamReader(is);
                    BufferedReader buff = new BufferedReader(reader);
                    StringBuffer sb = new StringBuffer();
                    String line;
                    // readLine strips line breaks, so a multi-line body is returned as one joined
                    // line.
                    while ((line = buff.readLine()) != null) {
                        sb.append(line);
                    }

                    reader.close();
                    buff.close();
                    connection.disconnect();
                    return sb.toString();
                }
                // A non-200 response falls through to the null return.
                connection.disconnect();
            }
        } catch (MalformedURLException e) {
            // doInBackground runs on a worker thread; a toast needs the UI thread.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        } catch (IOException e) {
            // Timeouts arrive here as IOException; the null result then makes onPostExecute show
            // its toast.
            e.printStackTrace();
        }

        return null;
    }

    public String getSign() {
        // Must build the same string, in the same order, as the first part of the query in
        // doInBackground, or the signature will not match.
        String params = "pay_id=" + pay_id + "&" + "feature=" + featrue + "&category=" + category;
        return SignUtil.GetSign(params);
    }


    @Override
    protected void onPostExecute(String s) {
        // An empty body is treated the same as a failed request.
        if (s != null && !s.equals("")) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (handler != null) {
                handler.HandleData(s);
            }
        } else {
            Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Receives the raw response text on the UI thread.
     */
    public interface IDataHandler {
        void HandleData(String s);
    }
}
