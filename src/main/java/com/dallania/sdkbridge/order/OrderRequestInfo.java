/*
 * Builds the parameter set of one payment request: the constructor fills item, price and channel
 * data from its arguments, collects device and network details through
 * UnityPlayer.currentActivity, and signs the result last. getMap then turns every public field
 * into a URL-encoded string by reflection, ready to send as request parameters. Device identifiers
 * become empty strings when the platform level or permissions forbid reading them, and the IP
 * falls back to the loopback address.
 */
package com.dallania.sdkbridge.order;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dallania.sdkbridge.BasePlayerActivity;
import com.dallania.sdkbridge.config.ProjectConfig;
import com.dallania.sdkbridge.login.ILoginAgent;
import com.dallania.sdkbridge.util.NetStateUtil;
import com.dallania.sdkbridge.util.SignUtil;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class OrderRequestInfo {

	public String app_id;

	public String game_id = ProjectConfig.game_id; //游戏应用id
	public String pk_id; //包id
	public String pf_id; //平台id

	public int op_id; //运营id

	public int pay_id = 0; //支付点
	public int server_id = 1; //服务器id
	public String pay_channel; //支付渠道
	public String account; //平台账号
	public String third_account;
	/**
	 * The constructor fills this with OrderManager.getOrderIndex(), so each request made in one
	 * process gets a distinct value.
	 */
	public String role_id; //角色id
	public String item_id; //商品id
	public String item_name; //商品名
	public int item_count = 1; //商品数量
	public int item_price; //商品价格
	public int total_price; //总价格
	public String currency ="RMB"; //货币类型
	public String code; //游戏自定义码
	public String imsi;
	public String imei; //手机ime码
	/**
	 * Holds the IMEI, or the activity's getAndroidID value when the IMEI is empty or null.
	 */
	public String mac;
	public String ip;
	public String net;
	public String version_code;
	public String sign_type = "";
	public String sdk_type;
	public String extra;

	/**
	 * Set by Sign(); changing any of the six signed fields afterwards needs another Sign() call.
	 */
	public String sign; //签名

	static String TAG = "Order";

    private String getSign()
    {
    	// Fixed key order and layout, e.g.
    	// "pf_id=abc&pk_id=p1&pay_id=2&item_id=i9&item_count=1&total_price=6", is what
    	// SignUtil.GetSign receives; null fields appear as "null".
    	String originSign = new StringBuffer()
		.append("pf_id").append("=").append(pf_id).append("&")
		.append("pk_id").append("=").append(pk_id).append("&")
		.append("pay_id").append("=").append(pay_id).append("&")
		.append("item_id").append("=").append(item_id).append("&")
		.append("item_count").append("=").append(item_count).append("&")
		.append("total_price").append("=").append(total_price).toString();

    	return SignUtil.GetSign(originSign);
    }

	public static String getIPAddress(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				try {
					// On mobile data the first non-loopback IPv4 address found on any interface is
					// returned.
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements(); ) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()
									&& inetAddress instanceof Inet4Address) {
								return inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}

			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				// WifiInfo gives the address as an int, decoded by intIP2StringIP.
				int ipAddress = wifiInfo.getIpAddress();
				return intIP2StringIP(ipAddress);
			}
		}
		return "127.0.0.1";
	}

	public static String intIP2StringIP(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
				+ "." + (ip >> 24 & 0xFF);
	}

	public static String toURLEncoded(String paramString) {
		// Null and empty input both return "", so getMap sends empty values for them.
		if (paramString == null || paramString.equals("")) {
			Log.d(TAG, "toURLEncoded error:" + paramString);
			return "";
		}

		try {
			String str = new String(paramString.getBytes(), "UTF-8");
			// URLEncoder uses form encoding, so a space becomes "+" and "&" becomes "%26".
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "toURLEncoded error:" + paramString, e);
		}
		return "";
	}

    public void Sign()
    {
    	sign = getSign();
    }

	public Map<String, String> getMap()
    {
		Map<String, String> map = new HashMap<String, String>();
		// getFields lists only public fields, so TAG is excluded; reflection gives no fixed field
		// order, which the HashMap ignores anyway.
		Field[] fields = OrderRequestInfo.class.getFields();
		for(Field f:fields) {
			try {
				String fname = f.getName();

				// Numbers go through toString, e.g. item_count 1 becomes "1".
				Object obj = f.get(this);
				String fvalue = "";
				if(obj != null)
					fvalue = toURLEncoded(obj.toString());

				map.put(fname, fvalue);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

        return map;
    }

    public String getVersionCode() {
		String versionCode;

		Context ctx = UnityPlayer.currentActivity;
		PackageManager pm = ctx.getPackageManager();
		try {
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = pi.versionCode + "";

		} catch (NameNotFoundException e) {
			e.printStackTrace();
			versionCode = "";
		}

		return versionCode;
	}

	public String getIMEI(){
		TelephonyManager tm = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// From Android 10 (Q) the identifier is not read at all and "" is returned.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return "";
		}
		// From Android 6 (M) the runtime READ_PHONE_STATE grant is checked first.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			boolean hasPermission = UnityPlayer.currentActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
			if(!hasPermission) return "";
		}
		return tm.getDeviceId();
	}

	public String getIMSI(){
		TelephonyManager tm = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return "";
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			boolean hasPermission = UnityPlayer.currentActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
			if(!hasPermission) return "";
		}
		return tm.getSubscriberId();
	}

    public OrderRequestInfo(String pf_id, int pay_id, String app_id, String item_id, String item_name, String total_price, String pk_id, String pay_channel) {
		// pf_id must be non-null; it is lower-cased before it is signed.
		this.pf_id = pf_id.toLowerCase();
		this.pk_id = pk_id;
		this.pay_id = pay_id;
		this.op_id = 0;
		this.app_id = app_id;
        this.server_id = 1;
        this.pay_channel = pay_channel;
		this.account = "";
		// Comes from ILoginAgent.getUid("") only when the current activity implements that
		// interface.
		this.third_account = UnityPlayer.currentActivity instanceof ILoginAgent?((ILoginAgent)UnityPlayer.currentActivity).getUid("") : "";
		this.role_id = OrderManager.getOrderIndex()+"";
		this.item_id = item_id;
		this.item_name = item_name;
		this.item_count = 1;
		int price = 0;
		try {
			// Whole numbers parse directly; otherwise the text is read as a float and rounded,
			// e.g. "6.5" becomes 7, while non-numeric text makes the constructor throw
			// NumberFormatException.
			price = Integer.parseInt(total_price);
		}
		catch(Exception e)
		{
			price = Math.round(Float.parseFloat(total_price));
		}
		this.total_price = price;
		// item_price equals total_price because item_count is fixed at 1.
		this.item_price = this.total_price;

		this.currency = "RMB";
		this.code = "";
		this.imsi = getIMSI();
		this.imei = getIMEI();
		this.mac = imei;
		if(mac == null || "".equals(mac)) {
			mac = ((BasePlayerActivity)UnityPlayer.currentActivity).getAndroidID();
		}
		this.ip = getIPAddress(UnityPlayer.currentActivity);
		this.net = NetStateUtil.getNetworkState();
		this.version_code = getVersionCode();
		this.sign_type = "";
    	// Signing comes last so the signature covers the final values of the fields set above.
    	Sign();
    }
}
