/*
 * Drives BasePlayerActivity through Player, whose commands return what they caused as lines tagged
 * dialog:, toast:, unity: or server:, and checks the bridge's order flow against Player's HTTP
 * server. start configures the activity and points every bridge URL at that server. request places
 * one order and returns its id, which the later commands take as their key. Tests also overwrite
 * the static OrderConfig URLs to reach the failure paths.
 */
package com.dallania.sdkbridge;

import com.dallania.sdkbridge.config.OtherDataTask;
import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderConfig;
import com.dallania.sdkbridge.order.OrderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import standin.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bridge's own order server, for a game that keeps BasePlayerActivity's default agents. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BridgeOrderTest {

    /** BasePlayerActivity started and configured from Unity, the bridge's URLs on the stand-in. */
    private static Player start() throws Exception {
        Player player = Player.start(BasePlayerActivity.class);
        player.settle();
        // pendingOrders is static and outlives a test; orders left by an earlier test would
        // otherwise be queried by restoreAllOrders and upset the size checks.
        OrderManager.pendingOrders.clear();
        String b = player.server.baseUrl();
        player.run("SdkConfig.syncConfig huawei | 13 | com.dallania.sdkbridge | st");
        player.run("SdkConfig.syncConfigPair appId | 10001");
        player.run("SdkConfig.syncConfigPair packageId | 1301");
        // All four URLs point at Player's server under /bridge, so request, query, confirm and
        // data calls show up as server: lines; secret is passed as the last argument.
        player.run("SdkConfig.syncUrl " + b + "/bridge/request | " + b + "/bridge/query | " + b + "/bridge/confirm | "
                + b + "/bridge/data | secret");
        return player;
    }

    private static String request(Player player, String product, String name) {
        // Unlike requestOrder, doRequestOrder reaches the order server, as the dialog and GET
        // assertions here require.
        String seen = String.join("\n", player.run("doRequestOrder " + product + " | " + name + " | 6 | huawei | "));
        assertTrue(seen, seen.contains("dialog: [Shangyou, 正在获取订单号]"));
        assertTrue(seen, seen.contains("server: GET /bridge/request?") && seen.contains("item_id=" + product));
        // payingOrder is the id just issued; it keys the history entry, the pending set and the
        // later check, restore and confirm commands.
        return OrderManager.payingOrder;
    }

    @Test
    public void orderRequestCheckRestoreAndConfirm() throws Exception {
        Player player = start();
        // The default pay agent is never payable: requestOrder stops there.
        assertTrue(player.run("requestOrder p1 | Gems | 6 | huawei | ").isEmpty());

        String paid = request(player, "p1", "Gems");
        assertEquals("Gems", HistoryOrderManager.getInstance().getOrder(paid).productName);
        assertTrue(OrderManager.pendingOrders.contains(paid));

        // Before markPaid the server reports the order unpaid, so the check ends in the
        // payment-failed toast; after markPaid the same check sends the id and product p1 to
        // onPayCheckSuccess.
        List<String> out = player.run("checkOrder " + paid + " | once");
        String seen = String.join("\n", out);
        assertTrue(seen, out.contains("dialog: [Shangyou, 正在检查支付结果]"));
        assertTrue(seen, seen.contains("server: GET /bridge/query?order_id=" + paid + "&sign="));
        assertTrue(seen, out.contains("toast: 订单支付失败。若发生丢单请勿重复支付，并联系客服"));
        player.server.markPaid(paid);
        out = player.run("checkOrder " + paid + " | once");
        assertTrue(out.toString(), out.contains("unity: TpfSdk_callback.onPayCheckSuccess(" + paid + ";p1)"));

        String unpaid = request(player, "p3", "Shield");
        // The restore pass queries every pending order: the paid one goes to onRestoreOrders with
        // a toast naming Gems, the unpaid one gets the not-paid toast, and both leave the pending
        // set.
        out = player.run("restoreAllOrders");
        seen = String.join("\n", out);
        assertTrue(seen, out.contains("dialog: [Shangyou, 正在尝试恢复未到账订单]"));
        assertTrue(seen, out.contains("unity: TpfSdk_callback.onRestoreOrders(" + paid + ";p1)"));
        assertTrue(seen, out.contains("toast: Gems 订单已恢复"));
        assertTrue(seen, seen.contains("server: GET /bridge/query?order_id=" + unpaid));
        assertTrue(seen, out.contains("toast: 此订单没有进行支付,如有疑问请咨询客服"));
        assertTrue(OrderManager.pendingOrders.isEmpty());

        // Confirming the paid id must reach the confirm URL with a signed query.
        seen = String.join("\n", player.run("confirmOrder " + paid + " | "));
        assertTrue(seen, seen.contains("server: GET /bridge/confirm?order_id=" + paid + "&sign="));
    }

    @Test
    public void unsyncedOrderUrlsToastOnTheUiThread() throws Exception {
        Player player = start();
        // With empty URLs each request fails without reaching the server; the test expects the
        // failure toasts and no exception text in the output.
        OrderConfig.REQUEST_URL = "";
        OrderConfig.QUERY_URL = "";
        List<String> out = player.run("doRequestOrder p1 | Gems | 6 | huawei | ");
        assertTrue(out.toString(), out.contains("toast: 获取订单号失败,请检查网络"));
        assertFalse(out.toString(), String.join("\n", out).contains("exception"));
        out = player.run("checkOrder B1 | once");
        assertTrue(out.toString(), out.contains("toast: 校验订单失败,请检查网络"));
        // A failed check is also reported as a failed payment, so both toasts appear.
        assertTrue(out.toString(), out.contains("toast: 订单支付失败。若发生丢单请勿重复支付，并联系客服"));
        OrderConfig.DATA_URL = "";
        // The task is posted to the main thread, so settle has to run it before its toast can be
        // collected; the handler is null here.
        OtherDataTask.StartTaskOnMainThread(null, 3, "gold", "shop", null);
        out = player.settle();
        assertTrue(out.toString(), out.contains("toast: 登录失败,请检查网络"));
    }

    @Test
    public void failedOrUnreadableQueriesEndTheCheckAndTheRestore() throws Exception {
        Player player = start();
        // An unreadable reply is a failed check: checked again, and the dialog closes at the end.
        player.server.answerNext("/bridge/query", "<html>");
        String seen = String.join("\n", player.run("checkOrder B1 | once"));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // queries: "a GET x b GET x" splits into 3 pieces, giving 2, one first query and one
        // repeat.
        assertEquals(seen, 2, seen.split("GET /bridge/query", -1).length - 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        request(player, "p1", "Gems");
        request(player, "p3", "Shield");
        // The first order's query fails, on a closed port or with an unreadable reply: the pass
        // ends there with both orders still pending.
        int closed;
        // Port 0 asks the system for a free port; try-with-resources closes the socket, so nothing
        // listens there and the query cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        OrderConfig.QUERY_URL = "http://127.0.0.1:" + closed + "/bridge/query";
        player.run("restoreAllOrders");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, OrderManager.pendingOrders.size());
        OrderConfig.QUERY_URL = player.server.baseUrl() + "/bridge/query";
        player.server.answerNext("/bridge/query", "<html>");
        seen = String.join("\n", player.run("restoreAllOrders"));
        // Only one query is sent: the unreadable reply to the first order ends the pass before the
        // second order is queried, so both stay pending.
        assertEquals(seen, 1, seen.split("GET /bridge/query", -1).length - 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, OrderManager.pendingOrders.size());
    }

    @Test
    public void otherDataTaskReadsTheSyncedDataUrl() throws Exception {
        Player player = start();
        final List<String> data = new ArrayList<>();
        // The handler collects the raw reply text; the request carries pay_id, feature and
        // category from the arguments plus a sign.
        OtherDataTask.StartTaskOnMainThread(null, 3, "gold", "shop", new OtherDataTask.IDataHandler() {
            @Override
            public void HandleData(String s) {
                data.add(s);
            }
        });
        List<String> out = player.settle();
        assertTrue(out.toString(), out.get(0).startsWith("server: GET /bridge/data?pay_id=3&feature=gold&category=shop&sign="));
        assertEquals(1, data.size());
        // The reply holds pay_id as the string "3", showing the handler received the server's
        // JSON.
        assertTrue(data.get(0), data.get(0).contains("\"pay_id\":\"3\""));
    }
}
