/*
 * Verifies a login token against the configured loginUrl and turns the server's JSON reply into a
 * uid. StartTaskOnMainThread waits 200 ms on a Timer thread, then creates and executes the task on
 * the UI thread. doInBackground sends the token in a GET request and returns the response body, or
 * null on any failure. onPostExecute dismisses the dialog, parses the reply with ParseUid and, for
 * a non-empty uid, calls setUid and then onLogin on the current activity if it is an ILoginAgent;
 * failures are shown as toasts.
 */
package com.dallania.sdkbridge.login.https_task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dallania.sdkbridge.config.SdkConfig;
import com.dallania.sdkbridge.login.ILoginAgent;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.sdkbridge.pay.IPayAgent;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Void, String> {

	private ProgressDialog dialog;
	static String TAG = "SdkBridge";

	/**
	 * The dialog may be null; onPostExecute checks for that before dismissing it.
	 */
	public LoginTask(ProgressDialog mDialog) {
		this.dialog = mDialog;
	}

	public static void StartTaskOnMainThread(final ProgressDialog mDialog, final String token) {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// AsyncTask.execute has to be called on the UI thread, so the timer callback posts
				// the creation and start of the task back to that thread.
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					public void run()
						{
							LoginTask loginTask = new LoginTask(mDialog);
							loginTask.execute(token);
						}
				});
			}
		}, 200);

	}

	/**
	 * Returns third_account when retcode is 0, otherwise null; a non-zero retcode also shows a
	 * toast with the code. A missing key or invalid JSON throws a JSONException, which is caught,
	 * so the result is null. Runs from onPostExecute, which is on the UI thread, so the toast is
	 * allowed.
	 */
	String ParseUid(String json) 
	{	
		Log.i(TAG, "Json String: " + json);
		String uid = null;
		try 
		{
			JSONObject jsonObject = new JSONObject(json);
			
			// getInt throws if retcode is missing or not numeric, and that goes to the catch
			// below.
			int retCode = jsonObject.getInt("retcode");
			if(retCode == 0)
			{
				uid = jsonObject.getString("third_account");
				
				Log.i(TAG, "Order ID: " + uid);
			}
			else
			{				
				Toast.makeText(UnityPlayer.currentActivity, "登录错误:" + retCode, Toast.LENGTH_SHORT).show(); 
				Log.i(TAG, "error, msg:" + jsonObject.getString("msg"));
			}
			

		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

		return uid;
	}

	/**
	 * Runs on a worker thread. Returns the body only for HTTP 200. A non-200 status or any
	 * exception ends at the final return null, and onPostExecute reports that as a failure.
	 */
	@Override
	protected String doInBackground(String... params)
	{
		String loginToken = params[0];
		
		String loginUrl = SdkConfig.getInstance().getAppParam("loginUrl");
		URL url;
		HttpURLConnection urlConnection = null;
		HttpsURLConnection httpsUrlConnection = null;

		Log.i(TAG, loginUrl);
		try 
		{
			// Token (URL-encoded) and current time in milliseconds go into the query string, e.g.
			// loginUrl?code=abc&time=<millis>, sent as a GET.
			String dataToPost = "code=" + URLEncoder.encode(loginToken, "UTF-8") + "&time=" + System.currentTimeMillis();
			String sendUrl = loginUrl + "?" + dataToPost;
			url = new URL(sendUrl);
			// The branch depends on OrderManager.isHttps for the base URL. Both branches set the
			// same GET method, 9000 ms connect and read timeouts, and no caching.
			if(OrderManager.isHttps(loginUrl))
			{
				httpsUrlConnection = (HttpsURLConnection) url.openConnection();
				if (httpsUrlConnection != null) 
				{
					httpsUrlConnection.setRequestMethod("GET");
					httpsUrlConnection.setRequestProperty("Charset", "UTF-8");
					httpsUrlConnection.setConnectTimeout(9000);
					httpsUrlConnection.setReadTimeout(9000);
					httpsUrlConnection.setUseCaches(false);

					if (httpsUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) 
					{
						InputStreamReader inputReader = new InputStreamReader(httpsUrlConnection.getInputStream());
						BufferedReader input = new BufferedReader(inputReader);

						StringBuffer jsonBuffer = new StringBuffer();
						String inputLine;
						// readLine drops line terminators and lines are appended with no
						// separator, so a multi-line reply becomes one line; this is harmless for
						// JSON.
						while ((inputLine = input.readLine()) != null) 
						{
							jsonBuffer.append(inputLine);
						}
						inputReader.close();
						input.close();
						httpsUrlConnection.disconnect();
						return jsonBuffer.toString();
					}
				}			
			}
			else
			{
				urlConnection = (HttpURLConnection) url.openConnection();

				if (urlConnection != null) 
				{
					urlConnection.setRequestMethod("GET");
					urlConnection.setRequestProperty("Charset", "UTF-8");
					urlConnection.setConnectTimeout(9000);
					urlConnection.setReadTimeout(9000);
					urlConnection.setUseCaches(false);

					if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) 
					{
						InputStreamReader inputReader = new InputStreamReader(urlConnection.getInputStream());
						BufferedReader input = new BufferedReader(inputReader);

						StringBuffer jsonBuffer = new StringBuffer();
						String inputLine;
						while ((inputLine = input.readLine()) != null) 
						{
							jsonBuffer.append(inputLine);
						}
						inputReader.close();
						input.close();
						urlConnection.disconnect();
						return jsonBuffer.toString();
					}
				}
			}
		}
		catch (MalformedURLException e) 
		{
			Log.i(TAG, "MalformedURLException: " + e.toString());
			
			
			// Toasts must be shown on the UI thread, and this code runs on the worker thread.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show(); 
				}
			});
			
			e.printStackTrace();
		}
		catch (IOException e)
		{

			// An IOException, which includes timeouts and UnsupportedEncodingException, shows no
			// toast here; onPostExecute shows one for the null result.
			e.printStackTrace();
		}
		finally
		{
			// Also on a non-200 status or a failed read.
			if (httpsUrlConnection != null)
				httpsUrlConnection.disconnect();
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) 
	{	
		Log.i(TAG, "onPostExecute, dialog:"+ dialog);
		if(dialog != null)
			dialog.dismiss();
		
		// An empty or null body stops here, so the stored uid is left unchanged.
		if (result == null || "".equals(result)) 
		{
			Log.i(TAG, "request json is null");
			Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show(); 
			return;
		}
		String uid = ParseUid(result);
		
		// setUid runs before onLogin so the uid is stored before the login callback runs; the raw
		// JSON goes in as the reserve argument. If the activity is not an ILoginAgent, the uid is
		// dropped and no message is shown.
		if(uid != null && !uid.equals(""))
		{
			if (UnityPlayer.currentActivity instanceof ILoginAgent) 
			{
				ILoginAgent ia = (ILoginAgent)UnityPlayer.currentActivity;
				ia.setUid(uid, result);
				ia.onLogin(uid);
			}
		}
		else {
			Log.i(TAG, "request uid is null");
			
			Toast.makeText(UnityPlayer.currentActivity, "登录失败,请检查网络", Toast.LENGTH_SHORT).show(); 
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
