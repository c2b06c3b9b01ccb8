/*
 * Stand-in for the SDK's servers (login auth, pay orders, data report) and the bridge's own
 * order/login server: a small HTTP server on 127.0.0.1, not the real ones. It answers the paths and
 * formats the project's parsing code reads, computed from each request: users derived from the
 * request, order ids from a counter, orders kept in memory. Signatures are not checked. Orders
 * stay unpaid unless a test calls markPaid; failNext lets a test make one answer fail.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {

    /** Every request received, one line each: method, path?query, body. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();   // user id -> last token
    private final Set<String> agreed = new HashSet<>();           // users who agreed the law info
    private final Map<String, Deque<Integer>> failures = new HashMap<>();
    private final Map<String, String> rawAnswers = new HashMap<>();
    private int counter, logins;
    private int drained;
    private final java.util.concurrent.atomic.AtomicInteger serving = new java.util.concurrent.atomic.AtomicInteger();
    private ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "StandInServer");
        t.setDaemon(true);
        return t;
    });

    private static class Order {
        String id, account, itemId, itemName, totalPrice, itemPrice, itemCount, cpParam;
        long created = System.currentTimeMillis();
        boolean paid, delivered;
    }

    public static StandInServer start() throws IOException {
        final StandInServer s = new StandInServer();
        s.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!s.socket.isClosed()) {
                try {
                    final Socket c = s.socket.accept();
                    s.serving.incrementAndGet();
                    s.pool.execute(() -> {
                        try {
                            s.serve(c);
                        } finally {
                            s.serving.decrementAndGet();
                        }
                    });
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "StandInServer");
        accept.setDaemon(true);
        accept.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** Content for tpfSdk_Env.cfg that points every SDK host at this server. */
    public String envJson() {
        String b = baseUrl();
        return "{\"payHost\":\"" + b + "\",\"payPdjsHost\":\"" + b + "\",\"loginHost\":\"" + b
                + "\",\"loginOfficialHost\":\"" + b + "\",\"tpfProxyUrl\":\"" + b
                + "\",\"dataReportUrl\":\"" + b + "/bigdata/record/gameEvent\",\"dataBatchReportUrl\":\""
                + b + "/bigdata/record/batchGameEvent\"}";
    }

    public void stop() throws IOException {
        socket.close();
        pool.shutdownNow();
    }

    /** Marks a kept order paid; false when no such order was made. */
    public synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o != null) o.paid = true;
        return o != null;
    }

    /**
     * The next request to path gets this code as its errCode (login paths), retcode (pay and
     * bridge paths) or code (data paths). A negative code drops the connection with no answer, a
     * transport failure. Each call queues one failure.
     */
    public synchronized void failNext(String path, int code) {
        Deque<Integer> q = failures.get(path);
        if (q == null) failures.put(path, q = new ArrayDeque<>());
        q.add(code);
    }

    /** The next request to path is answered 200 with this body as it is (e.g. one that is not JSON). */
    public synchronized void answerNext(String path, String body) {
        rawAnswers.put(path, body);
    }

    /** True while a request is being answered. */
    public boolean busy() {
        return serving.get() > 0;
    }

    /** The lines received since the last drain. */
    public List<String> drainReceived() {
        synchronized (received) {
            List<String> res = new ArrayList<>(received.subList(drained, received.size()));
            drained = received.size();
            return res;
        }
    }

    /**
     * One request per connection, answered with "Connection: close". A plain socket rather than
     * the JDK's HttpServer, which refuses the raw '{' that okhttp leaves in the prepay query.
     */
    private void serve(Socket c) {
        try (Socket sock = c) {
            InputStream in = sock.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            byte[] raw = new byte[(int) number(headers.get("content-length"))];
            for (int n = 0, r; n < raw.length && (r = in.read(raw, n, raw.length - n)) > 0; ) n += r;
            String body = new String(raw, StandardCharsets.UTF_8);
            int mark = line[1].indexOf('?');
            String path = mark < 0 ? line[1] : line[1].substring(0, mark);
            String query = mark < 0 ? null : line[1].substring(mark + 1);
            received.add(line[0] + " " + line[1] + (body.isEmpty() ? "" : " " + body.replace('\n', ' ')));
            Integer fail;
            String rawAnswer;
            synchronized (this) {
                Deque<Integer> q = failures.get(path);
                fail = q == null ? null : q.poll();
                rawAnswer = rawAnswers.remove(path);
            }
            if (fail != null && fail < 0) return;
            JSONObject res;
            String status = "200 OK";
            try {
                res = answer(path, params(query), body.isEmpty() ? new JSONObject() : new JSONObject(body),
                        headers.get("channelid"), fail);
                if (res == null) {
                    status = "404 Not Found";
                    res = new JSONObject().put("retcode", 404).put("msg", "no such path");
                }
            } catch (JSONException e) {
                status = "400 Bad Request";
                res = new JSONObject();
            }
            if (rawAnswer != null) status = "200 OK";
            byte[] out = (rawAnswer != null ? rawAnswer : res.toString()).getBytes(StandardCharsets.UTF_8);
            OutputStream os = sock.getOutputStream();
            os.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized JSONObject answer(String path, Map<String, String> q, JSONObject body,
                                           String channelId, Integer fail) throws JSONException {
        switch (path) {
            case "/auth/channelAuth":
            case "/auth/agreeLawInfo":
            case "/channel/identityS":
                JSONObject meta = new JSONObject().put("errCode", 0).put("errMsg", "success");
                JSONObject res = new JSONObject().put("meta", meta);
                if (fail != null) {
                    meta.put("errCode", fail).put("errMsg", "stand-in failure");
                    return res;
                }
                return login(path, body, channelId, meta, res);
            case "/bigdata/record/gameEvent":
            case "/bigdata/record/batchGameEvent":
                return new JSONObject().put("code", fail == null ? 0 : fail);
        }
        JSONObject res = new JSONObject().put("retcode", 0).put("msg", "success");
        if (fail != null) return res.put("retcode", fail).put("msg", "stand-in failure");
        Order o = orders.get(q.get("order_id"));
        switch (path) {
            case "/bridge/login":
                String code = q.get("code");
                if (empty(code)) return res.put("retcode", 1).put("msg", "empty code");
                return res.put("third_account", "u" + md5(code).substring(0, 12));
            case "/pre_buy_request":
            case "/bridge/request":
                if (empty(q.get("item_id")) || empty(q.get("total_price")))
                    return res.put("retcode", 1).put("msg", "param error");
                o = new Order();
                o.id = (path.startsWith("/bridge") ? "BR" : "TPF") + (100000 + ++counter);
                o.account = q.containsKey("third_account") ? q.get("third_account") : "";
                o.itemId = q.get("item_id");
                o.itemName = q.get("item_name");
                o.totalPrice = q.get("total_price");
                o.itemPrice = q.containsKey("item_price") ? q.get("item_price") : o.totalPrice;
                o.itemCount = q.containsKey("item_count") ? q.get("item_count") : "1";
                o.cpParam = q.containsKey("cp_param") ? q.get("cp_param") : "";
                orders.put(o.id, o);
                res.put("order_id", o.id).put("order", orderJson(o));
                if (path.startsWith("/bridge")) return res;
                // What HMS pay needs, as HuaWeiSDK.createPayReq reads it from Extra.
                JSONObject pay = new JSONObject().put("ProductName", o.itemName)
                        .put("ProductDesc", o.itemName).put("Amount", o.totalPrice)
                        .put("Sign", md5("amount=" + o.totalPrice + "&productName=" + o.itemName
                                + "&requestId=" + o.id));
                return res.put("extra", pay.toString());
            case "/query_order":
            case "/bridge/query":
                if (o == null) return res.put("retcode", 2).put("msg", "order not found");
                return res.put("order", orderJson(o));
            case "/confirm_order":
            case "/bridge/confirm":
                if (o == null) return res.put("retcode", 2).put("msg", "order not found");
                if (!o.paid) return res.put("retcode", 3).put("msg", "order not paid");
                o.delivered = true;
                return res;
            case "/query_order_list":
                JSONArray list = new JSONArray();
                long since = System.currentTimeMillis() - number(q.get("pre_hours")) * 3600000L;
                for (Order each : orders.values()) {
                    if (each.account.equals(q.get("account")) && each.created >= since
                            && (each.paid || !"1".equals(q.get("query_status"))))
                        list.put(orderJson(each));
                }
                return res.put("order", list);
            case "/bridge/data":
                return res.put("pay_id", q.get("pay_id")).put("feature", q.get("feature"))
                        .put("category", q.get("category"));
        }
        return null;
    }

    private JSONObject login(String path, JSONObject body, String channelId, JSONObject meta,
                             JSONObject res) throws JSONException {
        String id = body.optString("id");
        if (path.equals("/auth/channelAuth")) {
            String extension = body.optString("extension");
            JSONObject ext = new JSONObject(extension.isEmpty() ? "{}" : extension);
            JSONObject detail = new JSONObject(ext.optString("SdkLoginDetail", "{}"));
            String player = detail.optString("playerId");
            if (player.isEmpty() || detail.has("sdkErrCode"))
                return res.put("meta", meta.put("errCode", 1).put("errMsg",
                        "channel login failed, sdkErrCode=" + detail.optString("sdkErrCode")));
            id = channelId + "_" + player;
            String token = md5(id + ":" + ++logins);
            tokens.put(id, token);
            return res.put("data", new JSONObject().put("id", id).put("channelId", channelId)
                    .put("token", token).put("channelUid", player).put("extension", extension)
                    .put("lawInfo", agreed.contains(id) ? "1" : "0"));
        }
        if (!tokens.containsKey(id)
                || path.equals("/auth/agreeLawInfo") && !tokens.get(id).equals(body.optString("token")))
            return res.put("meta", meta.put("errCode", 1).put("errMsg", "unknown user or token"));
        if (path.equals("/auth/agreeLawInfo")) {
            agreed.add(id);
            return res;
        }
        // No real-name record is kept for any user: status 0, not verified.
        return res.put("data", new JSONObject().put("status", "0"));
    }

    private static JSONObject orderJson(Order o) throws JSONException {
        return new JSONObject().put("order_id", o.id).put("item_id", o.itemId)
                .put("item_name", o.itemName).put("total_price", o.totalPrice)
                .put("item_price", o.itemPrice).put("item_count", o.itemCount)
                .put("cp_param", o.cpParam).put("status", o.paid ? 1 : 0)
                .put("can_send", o.paid && !o.delivered ? 1 : 0);
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0 && b != '\n'; ) if (b != '\r') buf.write(b);
        return buf.toString("UTF-8");
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
