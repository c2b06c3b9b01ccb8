/*
 * Drives ShangyouActivity through a Player, whose run commands return the lines the app produced
 * (Unity callbacks, dialogs, toasts, server requests), and asserts on those lines and on the
 * static order state. start clears OrderManager.pendingOrders and the HistoryOrderManager list
 * before any purchase, because both are static and would otherwise carry orders between tests. buy
 * places one accepted order and returns its id, which later checkOrder, confirmOrder, restore and
 * history commands take. The player's server can be told to fail, answer or mark an order paid, so
 * each case sets that up right before the command it should affect.
 */
package com.dallania.shangyou;

import com.dallania.sdkbridge.order.HistoryOrderManager;
import com.dallania.sdkbridge.order.OrderManager;
import com.dallania.shangyou.Listeners.PayResultListener;
import com.huawei.android.hms.agent.HMSAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import standin.Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Purchase, check, confirm, restore and the order history, as Unity drives ShangyouActivity. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PurchaseTest {

    /** Started, with no pending or history orders left by other tests; logged in when asked. */
    private static Player start(boolean login) throws Exception {
        // settle lets the startup work finish before the order state is cleared; the lines it
        // returns are not kept here.
        Player player = Player.start(ShangyouActivity.class);
        player.settle();
        // Cleared once the activity is up, so orders from earlier tests cannot satisfy or skew the
        // contains and isEmpty checks below.
        OrderManager.pendingOrders.clear();
        HistoryOrderManager.getInstance().getOrders().clear();
        // Login is optional because purchaseRefusals needs a logged-out player to see the order
        // refused.
        if (login) {
            player.run("login");
        }
        return player;
    }

    private static String buy(Player player, String product, String name) {
        // The command packs product id, name and price separated by " | ", with two empty trailing
        // fields; the price is in hundredths, so 600 reaches the pay request as "6.00".
        String seen = String.join("\n", player.run("requestOrder " + product + " | " + name + " | 600 | | "));
        // ErrorCode 47 in the OnRequestOrder reply is what this helper takes as an issued order;
        // any other reply fails the calling test with the whole output as its message.
        assertTrue(seen, seen.contains("\"ErrorCode\":\"47\""));
        // The id comes from the static PayResultListener field rather than from the output, so it
        // is read right after the order, before another order can replace it.
        return PayResultListener.LastPrePayOrderId;
    }

    /**
     * Counts matching lines, not occurrences within a line; used to prove a request was sent at
     * least twice.
     */
    private static int count(List<String> out, String part) {
        int n = 0;
        for (String line : out) {
            if (line.contains(part)) n++;
        }
        return n;
    }

    @Test
    public void unpaidPurchaseStaysPendingAndItsCheckFails() throws Exception {
        Player player = start(true);
        // HMSAgent.Pay answers "cancelled" unless answerPaidOnce was called, so this order is left
        // unpaid: onPayFail fires and the order stays paying and pending.
        List<String> out = player.run("requestOrder p1 | Gems | 600 | | ");
        String seen = String.join("\n", out);
        String id = PayResultListener.LastPrePayOrderId;
        assertTrue(seen, seen.contains("unity: TpfSdk_callback.OnRequestOrder({\"ProductId\":\"p1\""));
        assertTrue(seen, out.contains("dialog: [Shangyou, 正在获取订单号]"));
        assertTrue(seen, seen.contains("server: GET /pre_buy_request?") && seen.contains("item_id=p1"));
        assertTrue(seen, seen.contains("\"OrderId\":\"" + id + "\"") && seen.contains("\"ErrorCode\":\"47\""));
        // The pay request carries the order id as requestId and the price 600 as the amount
        // "6.00".
        assertEquals(id, HMSAgent.Pay.lastPayReq.requestId);
        assertEquals("6.00", HMSAgent.Pay.lastPayReq.amount);
        assertTrue(seen, out.contains("unity: TpfSdk_callback.onPayFail(" + id + ";p1)"));
        // payingOrder stays set after the failed pay; the checkOrder below is what clears it.
        assertEquals(id, OrderManager.payingOrder);
        assertTrue(OrderManager.pendingOrders.contains(id));
        assertEquals("Gems", HistoryOrderManager.getInstance().getOrder(id).productName);
        assertFalse(HistoryOrderManager.getInstance().isOrderPayed(id));

        // The check queries query_order at least twice before showing the failure toast, and never
        // reports onPayCheckSuccess for an unpaid order.
        out = player.run("checkOrder " + id + " | once");
        seen = String.join("\n", out);
        assertTrue(seen, out.contains("dialog: [Shangyou, 正在检查支付结果]"));
        assertTrue(seen, count(out, "server: GET /query_order?order_id=" + id) >= 2);
        assertTrue(seen, out.contains("toast: 订单支付失败。若发生丢单请勿重复支付，并联系客服"));
        assertFalse(seen, seen.contains("onPayCheckSuccess"));
        assertNull(OrderManager.payingOrder);

        // A query reply that is not JSON is a failed query: the check still ends.
        player.server.answerNext("/query_order", "<html>");
        out = player.run("checkOrder " + id + " | once");
        assertTrue(out.toString(), out.contains("toast: 订单支付失败。若发生丢单请勿重复支付，并联系客服"));

        // The name reaches the pay server as it is, '+' and '%' included.
        buy(player, "p4", "100% Gems+");
        assertEquals("100% Gems+", HMSAgent.Pay.lastPayReq.productName);
    }

    @Test
    public void purchaseRefusals() throws Exception {
        Player player = start(false);
        // Logged out, the order never reaches the server: the app answers with a toast and an
        // onLogin callback instead.
        List<String> out = player.run("requestOrder p1 | Gems | 600 | | ");
        String seen = String.join("\n", out);
        assertTrue(seen, out.contains("toast: 网络异常，请重新检查网络"));
        assertTrue(seen, out.contains("unity: TpfSdk_callback.onLogin()"));
        assertFalse(seen, seen.contains("pre_buy_request"));

        // Server error codes 12 and 13 each map to their own toast, and 13 also sends
        // OnRealNameResult to Unity.
        player.server.failNext("/pre_buy_request", 12);
        out = player.run("requestOrder p1 | Gems | 600 | | ");
        assertTrue(out.toString(), out.contains("toast: 国家规定16周岁以上未满18周岁的用户，每月充值金额累计不得超过400元人民币"));

        player.server.failNext("/pre_buy_request", 13);
        out = player.run("requestOrder p1 | Gems | 600 | | ");
        seen = String.join("\n", out);
        assertTrue(seen, out.contains("toast: 请先进行实名制，再进行消费"));
        assertTrue(seen, seen.contains("unity: TpfSdk_callback.OnRealNameResult("));

        // Any other refusal is passed through as SdkErrCode with ErrorCode 48: code 1 gives
        // SdkErrCode "1", and a reply that is not JSON gives "-1".
        player.server.failNext("/pre_buy_request", 1);
        out = player.run("requestOrder p1 | Gems | 600 | | ");
        seen = String.join("\n", out);
        assertTrue(seen, seen.contains("\"SdkErrCode\":\"1\"") && seen.contains("\"ErrorCode\":\"48\""));
        assertTrue(seen, out.contains("toast: 获取订单号失败,请检查网络"));

        player.server.answerNext("/pre_buy_request", "<html>");
        out = player.run("requestOrder p1 | Gems | 600 | | ");
        seen = String.join("\n", out);
        assertTrue(seen, seen.contains("\"SdkErrCode\":\"-1\"") && seen.contains("\"ErrorCode\":\"48\""));

        // An HMS pay request without Amount is refused as a parameter error.
        out = player.run("SYpay T1 | {\"ProductName\":\"Gems\",\"ProductDesc\":\"Gems\",\"Sign\":\"s\"}");
        seen = String.join("\n", out);
        assertTrue(seen, seen.contains("OnPayResult({\"OrderId\":\"T1\"") && seen.contains("\"ErrorCode\":\"-4\""));
        assertTrue(seen, seen.contains("unity: TpfSdk_callback.onPayFail("));
    }

    @Test
    public void paidPurchaseIsCheckedConfirmedAndAskedBeforeBuyingAgain() throws Exception {
        Player player = start(true);
        // answerPaidOnce affects only the next pay; HMSAgent.Pay resets it as it answers.
        HMSAgent.Pay.answerPaidOnce();
        List<String> out = player.run("requestOrder p2 | Sword | 600 | | ");
        String id = PayResultListener.LastPrePayOrderId;
        assertTrue(out.toString(), out.contains("unity: TpfSdk_callback.onPaySuccess(" + id + ";p2)"));

        // markPaid makes the server report the order paid, so this check succeeds where the first
        // test's failed.
        player.server.markPaid(id);
        out = player.run("checkOrder " + id + " | once");
        String seen = String.join("\n", out);
        assertTrue(seen, out.contains("unity: TpfSdk_callback.onPayCheckSuccess(" + id + ";p2)"));
        // The coin_trade event's coinAmount is the price over 100: 600 gives 6.
        assertTrue(seen, seen.contains("\"event\":\"coin_trade\"") && seen.contains("\"coinAmount\":6"));
        assertTrue(seen, seen.contains("\"event\":\"item_trade\""));

        // Confirming sends confirm_order, answers ErrorCode 51, removes the order from the pending
        // list and marks it paid in the history.
        out = player.run("confirmOrder " + id + " | ");
        seen = String.join("\n", out);
        assertTrue(seen, seen.contains("server: GET /confirm_order?order_id=" + id));
        assertTrue(seen, seen.contains("\"ErrorCode\":\"51\""));
        assertFalse(OrderManager.pendingOrders.contains(id));
        assertTrue(HistoryOrderManager.getInstance().isOrderPayed(id));

        // Re-buying a product already paid and confirmed yields only a confirm dialog, with no
        // server call, until a button is clicked.
        out = player.run("requestOrder p2 | Sword | 600 | | ");
        assertEquals(1, out.size());
        assertEquals("dialog: [提示, 您已购买过该商品，如未到账请在历史订单中恢复。是否继续购买?, 继续购买, 取消]", out.get(0));
        // Cancel opens HistoryOrderActivity, where the order is listed as paid and delivered; back
        // returns to the game, and continue goes on to a new order that is issued with code 47.
        seen = String.join("\n", player.run("click 取消"));
        assertTrue(seen, seen.contains("activity: HistoryOrderActivity [") && seen.contains(id + ", Sword, "));
        assertTrue(seen, seen.contains("支付成功, 已到账"));
        player.run("back");
        player.run("requestOrder p2 | Sword | 600 | | ");
        seen = String.join("\n", player.run("click 继续购买"));
        assertTrue(seen, seen.contains("OnRequestOrder(") && seen.contains("\"ErrorCode\":\"47\""));
    }

    @Test
    public void restoreAllPendingOrdersAndTheOrderList() throws Exception {
        Player player = start(true);
        // Both orders are left unpaid by the default pay answer; only the first is then marked
        // paid on the server.
        String paid = buy(player, "p1", "Gems");
        String unpaid = buy(player, "p3", "Shield");
        player.server.markPaid(paid);

        // Restoring queries every pending order: the paid one is restored with onRestoreOrders and
        // a toast naming the product, the unpaid one fails its query, and the pending list ends
        // empty either way.
        List<String> out = player.run("restoreAllOrders");
        String seen = String.join("\n", out);
        assertTrue(seen, out.contains("dialog: [Shangyou, 正在尝试恢复未到账订单]"));
        assertTrue(seen, out.contains("unity: TpfSdk_callback.onRestoreOrders(" + paid + ";p1)"));
        assertTrue(seen, out.contains("toast: Gems 订单已恢复"));
        assertTrue(seen, seen.contains("server: GET /query_order?order_id=" + unpaid));
        assertTrue(seen, out.contains("toast: 订单支付失败。若发生丢单请勿重复支付，并联系客服"));
        assertTrue(OrderManager.pendingOrders.isEmpty());

        // The account id is read from the activity after login; the order list asked for by
        // account restores the paid order and never reports the unpaid one.
        String uid = ((ShangyouActivity) player.top()).SY_Uid;
        out = player.run("queryOrderList " + uid + " | 1");
        seen = String.join("\n", out);
        assertTrue(seen, seen.contains("server: GET /query_order_list?account=" + uid));
        assertTrue(seen, out.contains("unity: TpfSdk_callback.onRestoreOrders(" + paid + ";p1)"));
        assertTrue(seen, out.contains("toast: Gems 订单已恢复"));
        assertFalse(seen, seen.contains("onRestoreOrders(" + unpaid));
    }

    @Test
    public void historyScreenRestoresOnceAndRefusesExpiredOrders() throws Exception {
        Player player = start(true);
        // The service info set here heads the history screen's list, as the next assert shows.
        player.run("SdkConfig.syncServiceInfo 客服QQ 10000");
        String old = buy(player, "p1", "Gems");
        String fresh = buy(player, "p3", "Shield");
        // Moves the old order's timestamp 8 days back, 8 × 24 × 3600 × 1000 = 691,200,000 ms, so
        // its restore button is refused as expired.
        HistoryOrderManager.getInstance().getOrder(old).timeTick -= 8L * 24 * 3600 * 1000;

        String seen = String.join("\n", player.run("HistoryOrderManager.showHistoryOrders"));
        assertTrue(seen, seen.contains("activity: HistoryOrderActivity [客服QQ 10000, " + fresh + ", Shield, "));
        assertTrue(seen, seen.contains(", 支付失败, 恢复, " + old + ", Gems, "));

        // Newest first: the first restore button is the fresh order's.
        List<String> out = player.run("click 恢复");
        seen = String.join("\n", out);
        assertTrue(seen, out.contains("dialog: [Shangyou, 正在尝试恢复未到账订单]"));
        assertTrue(seen, seen.contains("server: GET /query_order?order_id=" + fresh));
        // The second restore button is the old order's; the output is the expired toast alone, so
        // no query is sent for it.
        out = player.run("click 恢复");
        assertEquals(out.toString(), "toast: 该订单已过期,如需恢复请联系客服", String.join("\n", out));
        // The fresh order was already checked by its restore click, so a second check in the same
        // launch is refused with a single toast.
        out = player.run("HistoryOrderManager.checkHistoryOrder " + fresh);
        assertEquals("toast: 每个订单每次启动只能检查一次", String.join("\n", out));
    }
}
