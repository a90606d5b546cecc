/*
 * Exercises the order list screen against orders made on the test server. It covers how rows show
 * their state, cancelling an unpaid order, paying a timed-out training order again, and reopening
 * an unpaid VIP payment. Each test logs in a new buyer, destroys the opened screens afterwards,
 * and creates orders through the same server paths the app uses. Rows are read from the
 * RecyclerView's laid-out holders after waiting for the adapter count. Started screens are read
 * from the list activity's started intents. The renewal test reuses BuyTicketTest's pay and
 * assertEndsOnTicket.
 */
package com.obranor.train.android.moudle.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.dialog.PayDialog;
import com.obranor.train.android.event.RefreshOrderListEvent;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.pay.ui.OrderListActivity;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.moudle.vip.bean.VipBaseProductBean;
import com.obranor.train.android.moudle.vip.ui.VipPrivilegeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class OrderListTest extends ServerTest {

    private JsonObject user;

    @Before
    public void buyer() throws Exception {
        user = PayFixtures.loginBuyer();
    }

    @After
    public void close() {
        PayFixtures.closeAll();
    }

    private OrderListActivity openOrders() {
        // Like the buy screen, the list is opened with the intent its own actionStart builds.
        return PayFixtures.open(OrderListActivity.class, PayFixtures.startedBy(new PayFixtures.Starter() {
            @Override
            public void start(Activity from) {
                OrderListActivity.actionStart(from);
            }
        }));
    }

    private static void waitForRows(final Activity orders, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed: the count must match and the empty-list text must be
                // gone, so a list still showing "暂无订单" never passes.
                return ((RecyclerView) orders.findViewById(R.id.order_list)).getAdapter().getItemCount() == count
                        && !texts(orders.getWindow().getDecorView()).contains("暂无订单");
            }
        });
    }

    private static View orderRow(Activity orders, int position) throws Exception {
        // Taps and long clicks in these tests go to the rl_train view of the row at that position.
        return PayFixtures.row((RecyclerView) orders.findViewById(R.id.order_list), position).findViewById(R.id.rl_train);
    }

    /**
     * For starts that may come after the tap returns, the intent is polled for before it is taken.
     */
    private static Intent waitForStart(final Activity from) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return nextStarted(from);
    }

    @Test
    public void ordersAreListedWithTheirState() throws Exception {
        final OrderListActivity orders = openOrders();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The new buyer has no orders yet, so the screen first shows its empty text.
                return texts(orders.getWindow().getDecorView()).contains("暂无订单");
            }
        });

        PayFixtures.order(PayFixtures.newTrain("骨干教师研修", 50, 2));
        // The pause keeps the two orders' creation times apart, which fixes their order in the
        // list: position 0 holds the later, free one.
        Thread.sleep(5);
        PayFixtures.order(PayFixtures.newTrain("公益课堂", 0, 2));
        // The screen is told to reload, because both orders were made after it loaded.
        EventBus.getDefault().post(new RefreshOrderListEvent());
        waitForRows(orders, 2);

        View free = orderRow(orders, 0);
        // The free order shows "免费" with "¥ 0.00", while the priced, unpaid one shows "未付款" with
        // "¥ 50".
        assertTrue(texts(free).containsAll(java.util.Arrays.asList("公益课堂", "免费", "¥ 0.00")));
        assertTrue(texts(orderRow(orders, 1)).containsAll(java.util.Arrays.asList("骨干教师研修", "未付款", "¥ 50")));
        // a paid training order shows its ticket
        PayFixtures.tap(free);
        // Tapping the free order opens its ticket detail, with the order passed as "order_bean".
        Intent ticket = nextStarted(orders);
        assertEquals(TicketDetailActivity.class.getName(), ticket.getComponent().getClassName());
        assertNotNull(ticket.getSerializableExtra("order_bean"));
    }

    @Test
    public void unpaidOrderIsCancelledAfterConfirming() throws Exception {
        final String orderNo = PayFixtures.order(PayFixtures.newTrain("心理健康讲座", 20, 2));
        final OrderListActivity orders = openOrders();
        waitForRows(orders, 1);
        // A long click on an unpaid order asks to confirm the cancellation, naming the training in
        // the dialog title.
        orderRow(orders, 0).performLongClick();
        SweetAlertDialog confirm = PayFixtures.shown(SweetAlertDialog.class);
        assertEquals("确定取消订单“心理健康讲座”吗？", ((android.widget.TextView) confirm.findViewById(R.id.title_text)).getText().toString());
        PayFixtures.tap(confirm.findViewById(R.id.confirm_button));

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The clock is advanced on each poll so that work posted after the server's answer
                // gets to run.
                PayFixtures.later(100);
                return PayFixtures.rows("orders", "orderNo", orderNo).isEmpty()
                        && ((RecyclerView) orders.findViewById(R.id.order_list)).getAdapter().getItemCount() == 0;
            }
        });
    }

    @Test
    public void unpaidTrainOrderIsPaidAgainAndRenewedWhenTimedOut() throws Exception {
        final String orderNo = PayFixtures.order(PayFixtures.newTrain("班主任培训", 80, 2));
        OrderListActivity orders = openOrders();
        waitForRows(orders, 1);
        // Tapping an unpaid training order opens the buy screen again rather than a ticket.
        PayFixtures.tap(orderRow(orders, 0));
        Intent again = nextStarted(orders);
        assertEquals(BuyTicketActivity.class.getName(), again.getComponent().getClassName());
        final BuyTicketActivity buy = PayFixtures.open(BuyTicketActivity.class, again);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(buy.getWindow().getDecorView()).contains("班主任培训");
            }
        });

        // the order times out while the buyer chooses: a new order is made and paid
        PayFixtures.rows("orders", "orderNo", orderNo).get(0).addProperty("payExpireTime", 0);
        // With payExpireTime at 0, the first order counts as timed out, so the Alipay tap below
        // leads to a second order.
        PayTask.cashier = new PayFixtures.PaidCashier();
        BuyTicketTest.pay(buy, R.id.layoutAlipay);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the second order row and a fresh PayDialog must appear before Alipay is
                // chosen again.
                return PayFixtures.rows("orders", "userId", user.get("id")).size() == 2 && PayFixtures.shown(PayDialog.class) != null;
            }
        });
        // The new dialog needs its own Alipay tap; the paid cashier then pays the new order.
        PayFixtures.tap(PayFixtures.shown(PayDialog.class).findViewById(R.id.layoutAlipay));
        BuyTicketTest.assertEndsOnTicket(buy);

        // The timed-out order stays unpaid at status 1, and the single ticket belongs to a
        // different order number.
        assertEquals(1, PayFixtures.rows("orders", "orderNo", orderNo).get(0).get("status").getAsInt());
        assertEquals(1, PayFixtures.ticketsOf(user).size());
        assertTrue(!orderNo.equals(PayFixtures.ticketsOf(user).get(0).getAsJsonObject("order").get("orderNo").getAsString()));
    }

    @Test
    public void unpaidVipOrderOpensItsPayment() throws Exception {
        // An order made through the server's VIP path shows in the same list.
        String orderNo = PayFixtures.post("/api/vip/order/generate", "vipProductId=4001").getAsJsonObject("data").get("orderNo").getAsString();
        OrderListActivity orders = openOrders();
        waitForRows(orders, 1);
        PayFixtures.tap(orderRow(orders, 0));

        // An unpaid VIP order opens the VIP screen with its order number and its product, here
        // described as "月度VIP".
        Intent vip = waitForStart(orders);
        assertEquals(VipPrivilegeActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(orderNo, vip.getStringExtra("orderNo"));
        assertEquals("月度VIP", ((VipBaseProductBean) vip.getSerializableExtra("vipProductBean")).getDescription());
    }
}
