/*
 * Wraps OkHttp so that a subclass only has to supply a URL, a callback and, if it needs them,
 * headers, a JSON body or query parameters. post() and get() build a request from these hooks and
 * enqueue it on the shared client from OkHttpUtil. Both route every HTTP response into
 * onOkHttpResp, which turns it into exactly one onSuccess or onFailure call on callback().
 * Transport errors and unparsable URLs are reported with code -1. Apart from an invalid URL in
 * get(), the outcome arrives later on an OkHttp worker thread, not on the caller's thread.
 */
package com.telvonix.sdk.okhttp;

import com.telvonix.sdk.net.TPFHttpCallback;
import com.telvonix.sdk.util.OkHttpUtil;
import com.telvonix.sdk.util.TPFLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest {

    private  static  final  String TAG = "TPF_Request";

    public abstract String url();

    public abstract TPFHttpCallback callback();

    /**
     * Returning null means no headers are added; post and get only call Headers.of when this is
     * non-null.
     */
    public Map<String, String> header() {
        return  null;
    }

    /**
     * The default empty string still produces a POST, with a zero-length body typed as JSON.
     */
    public String postBody() {
        return  "";
    }

    /**
     * Returning null adds no query parameters. Only get() reads this; post() ignores it.
     */
    public Map<String, String> queryBody() {
        return  null;
    }

    /**
     * The send is asynchronous, so this returns before the server answers and the outcome reaches
     * callback() later.
     */
    public void post() {


        final RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), postBody());

        Request.Builder builder = new Request.Builder();
        Map<String, String>  headMap = header();
        if (null != headMap) {
            // headers() replaces whatever the builder held, so the header map is the full header
            // set; OkHttp still adds its own transport headers.
            builder.headers(Headers.of(headMap));
        }
        Request request = builder.url(url()).post(requestBody).build();
        OkHttpUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // No HTTP status exists for an I/O failure, so -1 stands in as the code and the
                // exception message as the text.
                callback().onFailure(-1, e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                onOkHttpResp(response);
            }
        });
    }

    /**
     * The URL is parsed first so that query parameters can be appended with proper encoding
     * instead of by string concatenation.
     */
    public void get() {


        Request.Builder builder = new Request.Builder();
        HttpUrl httpUrl = HttpUrl.parse(url());
        // HttpUrl.parse returns null for a malformed URL or a non-http(s) scheme. In that case the
        // failure is reported synchronously on the calling thread and nothing is sent.
        if (null == httpUrl) {
            callback().onFailure(-1, "url is invalid");
        } else {
            HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
            Map<String, String> map = queryBody();
            if (null != map) {
                for (Map.Entry<String, String> entry: map.entrySet()) {
                    // addQueryParameter percent-encodes both key and value. For example, {"q":"a
                    // b"} becomes ?q=a%20b appended to any query already in url().
                    httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }

            Map<String, String>  headMap = header();
            if (null != headMap) {
                builder.headers(Headers.of(headMap));
            }

            Request request = builder.url(httpBuilder.build()).get().build();

            OkHttpUtil.getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    callback().onFailure(-1, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    onOkHttpResp(response);
                }
            });
        }

    }

    /**
     * Shared by post and get. A null or non-2xx response gives onFailure with the status code and
     * reason phrase, or -1 and "" when there is no response. A 2xx response gives onSuccess with
     * the whole body text, or "" when there is no body.
     */
    private  void onOkHttpResp(Response response) throws IOException {
        if (null == response || !response.isSuccessful()) {
            int errCode = -1;
            String errMsg = "";
            if (null != response) {
                errCode =response.code();
                errMsg = response.message();
                // The body is never read on this path, so it is closed here to release the
                // connection.
                response.close();
            }
            TPFLog.d(TAG, "resp_fail:errCode=" + errCode+",errMsg="+errMsg);
            callback().onFailure(errCode, errMsg);
        } else {
            ResponseBody body = response.body();
            String respBody = "";
            if (null != body) {
                // string() reads the entire body into memory and closes it. An IOException thrown
                // here propagates out of onResponse, and no callback method is called.
                respBody = body.string();
            }


            TPFLog.d(TAG, "resp:" + respBody);

            callback().onSuccess(respBody);
        }
    }
}
