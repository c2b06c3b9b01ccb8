/*
 * Builds signed GET requests to the pay server for prepay, single-order query, order-list query
 * and order confirmation, and sends them through one shared OkHttp client. Each request method
 * first checks that the TPFSdkInfo has its required keys. If one is missing it reports code -4 at
 * once and returns false; otherwise it queues the call and returns true before any reply arrives.
 * Network failures are reported from the OkHttp callback itself, while every HTTP reply body goes
 * to PayResultParse, which sends the final result. Every request carries a sign value that sign
 * computes from a fixed subset of its parameters.
 */
package com.telvonix.sdk.net.pay;

import android.text.TextUtils;

import com.telvonix.sdk.TPFSdk;
import com.telvonix.sdk.define.TPFSdkInfo;
import com.telvonix.sdk.define.TPFUrl;
import com.telvonix.sdk.module.TPFPay;
import com.telvonix.sdk.module.TPFUser;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFDevice;
import com.telvonix.sdk.util.TPFLog;
import com.telvonix.sdk.util.TPFMd5;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TPFSinglePay {

    private static final String TAG = "TPF_SinglePay";
    private static TPFSinglePay instance;
    /**
     * Field initializers run before the constructor body, so the constructor can already read
     * config through this field.
     */
    private TPFSdk tpfSdk = TPFSdk.getInstance();
    /**
     * Built once and reused by every request from this instance.
     */
    private OkHttpClient client;
    private String payHostName;
    private String privateKey;

    /**
     * Creates the instance on the first call. The constructor reads app ID and config from TPFSdk,
     * so TPFSdk must already hold them by then.
     */
    public static TPFSinglePay getInstance() {
        if (null == instance) {
            synchronized (TPFUser.class) {
                if (null == instance) {
                    instance = new TPFSinglePay();
                }
            }
        }
        return instance;
    }

    private TPFSinglePay() {
        client = OkHttpUtil.getOkHttpClientBuilder().build();
        // Chosen once per instance: app ID 1000002 uses TPF_PAY_PDJS and every other app uses
        // TPF_PAY. Each endpoint path is appended to this host.
        payHostName = (1000002 == TPFSdk.getInstance().getAppID()) ? TPFUrl.Host.TPF_PAY_PDJS
            : TPFUrl.Host.TPF_PAY;
        // Only the MD5 digest of this value goes into a signature; the raw value is never sent.
        privateKey = tpfSdk.getTpfSdkConfigParam("tpf_pt_key");
    }

    public boolean prePay(TPFSdkInfo sdkInfo) {
        // AutoPay and PayMethod are captured as finals so the reply callback can decide whether to
        // start payment and which way to pay.
        final String autoPay = sdkInfo.getString("AutoPay");
        final String payMethod = sdkInfo.getString("PayMethod");
        Request.Builder request = new Request.Builder();
        // getPrePayParam fills in the URL and reports -4 itself when parameters are missing; when
        // it returns false, nothing is sent.
        boolean res = getPrePayParam(sdkInfo, request, payMethod);
        if (res) {
            Request prePay = request.get().build();
            Call call = client.newCall(prePay);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    // A network failure never reaches PayResultParse. It is reported here as 48
                    // with SdkErrCode "-1", the same code as a failed reply.
                    TPFSdkInfo errInfo = new TPFSdkInfo();
                    errInfo.put("SdkErrMsg", "netError");
                    errInfo.put("SdkErrCode", "-1");
                    tpfSdk.onCommonResult(48, "prepay fail",
                            "CommonEventKey_PrePay", errInfo);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    // A missing body becomes "", which parseReply turns into retcode -1, so an
                    // empty HTTP 200 reply is reported as error 48.
                    String resp = ((body != null) ? body.string() : "");
                    TPFLog.d(TAG, "prePay_resp:" + resp);
                    // Runs on OkHttp's callback thread. PayResultParse switches to the main thread
                    // itself before starting payment.
                    PayResultParse.prePayResult(tpfSdk, resp, autoPay, response.code(), payMethod);
                }
            });
        }
        return res;
    }

    private boolean getPrePayParam(TPFSdkInfo sdkInfo, Request.Builder request,
        String payMethod) {
        // All five keys must be present. BuyNum, Price, CpExtra, NotifyUrl and RoleId are
        // optional.
        if (sdkInfo.contains("ProductName")
            && sdkInfo.contains("UserId")
            && sdkInfo.contains("ProductId")
            && sdkInfo.contains("ProductDesc")
            && sdkInfo.contains("Amount")) {
            String itemId = sdkInfo.getString("ProductId");
            String itemName = sdkInfo.getString("ProductName");
            String totalPrice = sdkInfo.getString("Amount");
            String itemCount = sdkInfo.getString("BuyNum");
            itemCount = (null == itemCount) ? "1" : itemCount;
            String itemPrice = sdkInfo.getString("Price");
            // Without BuyNum one item is sent, and without Price the item price equals Amount.
            // Example: Amount "600" alone sends item_count 1, item_price 600 and total_price 600.
            itemPrice = (null == itemPrice) ? totalPrice : itemPrice;
            String thirdAccount = sdkInfo.getString("UserId");
            String cpExtra = sdkInfo.getString("CpExtra");
            String notifyUrl = sdkInfo.getString("NotifyUrl");
            String roleId = sdkInfo.getString("RoleId");

            HttpUrl.Builder builder = HttpUrl.parse(payHostName + "/pre_buy_request")
                .newBuilder();
            // addQueryParameter encodes each value, so text such as "100%+" reaches the server as it is.
            String pkId = tpfSdk.getPKID();
            String payId = tpfSdk.getPayID();
            String pfId = tpfSdk.getPFID();
            //官方服默认走官方支付
            if (TPFSdk.getInstance().isOfficial()) {
                // The overridden values replace the SDK-configured IDs both in the URL and in the
                // signed text below. pf_id is "wechat" only for "1" and "alipay" for anything
                // else, null included.
                pkId = payMethod;
                payId = payMethod;
                if ("1".equals(payMethod)) {
                    pfId = "wechat";
                } else {
                    pfId = "alipay";
                }
            }
            builder.addQueryParameter("pk_id", pkId);
            builder.addQueryParameter("pay_id", payId);
            builder.addQueryParameter("pf_id", pfId);
            builder.addQueryParameter("app_id", tpfSdk.getAppIDEx());
            builder.addQueryParameter("callback_url", notifyUrl);
            builder.addQueryParameter("account", thirdAccount);
            // UserId goes out as both account and third_account; only account is signed.
            builder.addQueryParameter("third_account", thirdAccount);
            builder.addQueryParameter("item_id", itemId);
            builder.addQueryParameter("item_name", itemName);
            builder.addQueryParameter("item_count", itemCount);
            builder.addQueryParameter("item_price", itemPrice);
            builder.addQueryParameter("total_price", totalPrice);
            builder.addQueryParameter("cp_param", cpExtra);
            // Starts from the JSON that TPFPay holds, if there is any. If that text is not valid
            // JSON, the catch leaves extra as an empty object, and roleId and newsdk are not
            // added.
            JSONObject extra = new JSONObject();
            try {
                //填充支付信息
                String info = TPFPay.getInstance().getPayInfo();
                if (!TextUtils.isEmpty(info)) {
                    extra = new JSONObject(info);
                }
                //填充角色信息
                extra.put("roleId", roleId);
                //特定应用与渠道标记走新版
                if (TPFSdk.getInstance().getAppID() == 1000001
                    && TPFSdk.getInstance().getChannelID() == 12) {
                    extra.put("newsdk", 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.addQueryParameter("extra", extra.toString());
            builder.addQueryParameter("user_info",
                TPFPay.getInstance().getPayRealNameInfo());
            // device_id, imei, extra, user_info and the item, callback and cp_param fields are
            // sent but not signed.
            builder.addQueryParameter("device_id", TPFDevice.getUniqueDeviceId(true));

            builder.addQueryParameter("imei", TPFDevice.getImei());

            // The signed text covers seven fields in alphabetical key order, each pair ending in
            // "&", with raw unencoded values. Example:
            // account=u1&app_id=A1&item_id=p1&pay_id=P&pf_id=F&pk_id=K&total_price=600&. Changing
            // the order, the set of fields or any value changes the digest.
            StringBuilder orig = new StringBuilder();

            orig.append("account=").append(thirdAccount).append("&");
            orig.append("app_id=").append(tpfSdk.getAppIDEx()).append("&");
            orig.append("item_id=").append(itemId).append("&");
            orig.append("pay_id=").append(payId).append("&");
            orig.append("pf_id=").append(pfId).append("&");
            orig.append("pk_id=").append(pkId).append("&");
            orig.append("total_price=").append(totalPrice).append("&");

            String mSign = sign(orig.toString());

            builder.addQueryParameter("sign", mSign);
            request.url(builder.build());
            return true;
        } else {
            TPFSdkInfo errInfo = new TPFSdkInfo();
            // Reports a params error with an empty info object, and the caller also gets false.
            tpfSdk.onCommonResult(-4, "params error",
                    "CommonEventKey_PrePay", errInfo);
            return false;
        }
    }

    /**
     * Also called from PayResultParse's TimeHandler to re-query an order that was still pending.
     */
    public boolean queryOrder(TPFSdkInfo sdkInfo) {
        if (!sdkInfo.contains("OrderId")) {
            TPFSdkInfo errorInfo = new TPFSdkInfo();
            tpfSdk.onCommonResult(-4,
                    "params error", "CommonEventKey_QueryOrder", errorInfo);
            return false;
        }
        final String orderId = sdkInfo.getString("OrderId");
        Request.Builder request = new Request.Builder();
        HttpUrl.Builder builder = HttpUrl.parse(payHostName + "/query_order").newBuilder();
        // The order ID is added as already percent-encoded, so this builder does not escape it,
        // and the same raw text is signed below.
        builder.addEncodedQueryParameter("order_id", orderId);

        // Example: order "A1" signs "order_id=A1&" followed by the lowercased digest of the key.
        String orig = "order_id=" + orderId + "&";
        String mSign = sign(orig);

        builder.addEncodedQueryParameter("sign", mSign);
        request.url(builder.build());

        Request queryOrder = request.get().build();
        Call call = client.newCall(queryOrder);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A network error reports 50 with the order ID in Extra, the same shape as a
                // failed server reply.
                JSONObject object = new JSONObject();
                JSONObject rootObj = new JSONObject();
                try {
                    object.put("OrderId", orderId);
                    rootObj.put("Extra", object);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                tpfSdk.onCommonResultEx(50, "net err",
                        "CommonEventKey_QueryOrder", rootObj);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String resp = (body != null) ? body.string() : "";
                TPFLog.d(TAG, "query_order resp:" + resp);
                // The order ID captured before the call is passed along, because the reply
                // handling needs it for the retry map and for the Extra of a failure.
                PayResultParse.queryOrderResult(tpfSdk, resp, response.code(), orderId);
            }
        });

        // True only means the call was queued; the outcome arrives later through a TPFSdk result
        // callback.
        return true;
    }

    public boolean queryOrderList(TPFSdkInfo sdkInfo) {
        // Both keys are required; Time is sent as pre_hours.
        if (!sdkInfo.contains("Time")
            || !sdkInfo.contains("UserId")) {
            TPFSdkInfo errorInfo = new TPFSdkInfo();
            tpfSdk.onCommonResult(-4, "params error",
                    "CommonEventKey_QueryOrderList", errorInfo);
            return false;
        }
        String account = sdkInfo.getString("UserId");
        String time = sdkInfo.getString("Time");

        Request.Builder request = new Request.Builder();
        HttpUrl.Builder builder = HttpUrl.parse(payHostName + "/query_order_list").newBuilder();
        builder.addEncodedQueryParameter("account", account);
        builder.addEncodedQueryParameter("app_id", tpfSdk.getAppIDEx());
        builder.addEncodedQueryParameter("pre_hours", time);
        builder.addEncodedQueryParameter("query_status", "1");

        // This signed text is not in alphabetical order: app_id, account, pre_hours, then
        // query_status, each ending in "&". Example:
        // app_id=A1&account=u1&pre_hours=24&query_status=1&.
        String orig = "app_id=" + tpfSdk.getAppIDEx() + "&account=" + account + "&pre_hours="
            + time + "&query_status=1&";
        String mSign = sign(orig);

        builder.addEncodedQueryParameter("sign", mSign);
        request.url(builder.build());
        Request queryOrderList = request.get().build();
        Call call = client.newCall(queryOrderList);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Reports 50 with no extra data, the same as a failed reply in
                // queryOrderListResult.
                tpfSdk.onCommonResult(50,
                        "queryOrder fail", "CommonEventKey_QueryOrderList", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String resp = (body != null) ? body.string() : "";
                TPFLog.d(TAG, "query_order_list:" + resp);
                PayResultParse.queryOrderListResult(tpfSdk, resp, response.code());
            }
        });

        return true;
    }

    /**
     * Same request shape and signing as queryOrder, with a different path. The outcome is reported
     * as 51 on success and 52 on failure.
     */
    public boolean confirmOrder(TPFSdkInfo sdkInfo) {
        if (!sdkInfo.contains("OrderId")) {
            TPFSdkInfo errorInfo = new TPFSdkInfo();
            tpfSdk.onCommonResult(-4, "params error",
                    "CommonEventKey_ConfirmOrder", errorInfo);
            return false;
        }

        String orderId = sdkInfo.getString("OrderId");
        Request.Builder request = new Request.Builder();
        HttpUrl.Builder builder = HttpUrl.parse(payHostName + "/confirm_order").newBuilder();
        builder.addEncodedQueryParameter("order_id", orderId);

        String orig = "order_id=" + orderId + "&";
        String mSign = sign(orig);

        builder.addEncodedQueryParameter("sign", mSign);
        request.url(builder.build());
        Request confirmOrder = request.get().build();
        Call call = client.newCall(confirmOrder);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Uses 52, the same code PayResultParse.confirmOrder sends for a failed or
                // unparsable reply.
                tpfSdk.onCommonResult(52,
                        "confirm_order fail", "CommonEventKey_ConfirmOrder", null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                String resp = (body != null) ? body.string() : "";
                TPFLog.d(TAG, "confirm_order:" + resp);
                PayResultParse.confirmOrder(tpfSdk, resp, response.code());
            }
        });

        return true;
    }

    /**
     * Computes MD5(orig + lowercase MD5(privateKey)). Only the key digest is lowercased; the outer
     * digest is returned exactly as TPFMd5.crypt produces it. All four request types sign this
     * way.
     */
    private String sign(String orig) {
        StringBuilder sign = new StringBuilder();

        sign.append(orig).append(TPFMd5.crypt(privateKey).toLowerCase());

        return TPFMd5.crypt(sign.toString());
    }

}
