/*
 * Tests for the ticket list, ticket history, ticket detail and valid-ticket count. PayFixtures
 * logs in a buyer, creates trainings and orders on the test server, and opens and taps screens.
 * Most tests combine a paid ticket for a current training with a free ticket for an ended one, so
 * current, history and count results can be told apart. Native graphics mode makes the drawn code
 * bitmap hold real pixels, which decoding it needs.
 */
package com.obranor.train.android.moudle.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.OrderItemBean;
import com.obranor.train.android.moudle.pay.PayFixtures;
import com.obranor.train.android.moudle.ticket.bean.TicketCountBean;
import com.obranor.train.android.moudle.ticket.bean.TicketListBean;
import com.obranor.train.android.moudle.ticket.presenter.TicketPresenterImpl;
import com.obranor.train.android.moudle.ticket.ui.TicketAllListActivity;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.moudle.ticket.ui.TicketListActivity;
import com.obranor.train.android.moudle.ticket.view.ITicketView;
import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.thirdparty.qrcode.activity.CodeUtils;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.TimeZoneUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TicketTest extends ServerTest {

    /**
     * The buyer's user row, whose id is checked against the ticket code and used to find the
     * buyer's orders and tickets.
     */
    private JsonObject user;

    @Before
    public void buyer() {
        // Runs before each test, so every test starts with a logged-in buyer.
        user = PayFixtures.loginBuyer();
    }

    @After
    public void close() {
        PayFixtures.closeAll();
    }

    /** A paid ticket: the order is paid as the buy screen does once the pay app answered paid. */
    private static void paidTicket(JsonObject train) throws Exception {
        // The orderNo returned by order keys both payment calls. The param call is made before
        // complete.
        String orderNo = PayFixtures.order(train);
        PayFixtures.post("/api/payment/param", "payType=2&orderNo=" + orderNo);
        PayFixtures.post("/api/payment/complete", "payType=2&orderNo=" + orderNo);
    }

    /** A free ticket of a training that ended yesterday. */
    private static void endedTicket() throws Exception {
        JsonObject train = PayFixtures.newTrain("去年的公开课", 0, 2);
        // Start is two days back and end one day back, in milliseconds from now, so the training
        // is over. The L suffix keeps the products long.
        train.addProperty("startTime", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        train.addProperty("endTime", System.currentTimeMillis() - 24 * 3600 * 1000L);
        PayFixtures.order(train);
    }

    private static View ticketRow(Activity list, int position) throws Exception {
        // Returns the list's row view at that position from the recy RecyclerView.
        return PayFixtures.row((RecyclerView) list.findViewById(R.id.recy), position);
    }

    @Test
    public void currentTicketIsListedAndShownWithItsCode() throws Exception {
        JsonObject train = PayFixtures.newTrain("骨干教师研修", 50, 2);
        paidTicket(train);
        endedTicket();
        TicketListActivity list = PayFixtures.open(TicketListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TicketListActivity.class));

        View row = ticketRow(list, 0);
        // Two tickets exist but the list holds one row, because the ended ticket is left out of
        // the current list.
        assertEquals(1, ((BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.recy)).getAdapter()).getData().size());
        assertTrue(texts(row).containsAll(Arrays.asList("骨干教师研修", "查看全部门票")));
        PayFixtures.tap(row.findViewById(R.id.ticket_layout));
        // The tap only records a started intent, which is then used to open the detail screen.
        final TicketDetailActivity detail = PayFixtures.open(TicketDetailActivity.class, nextStarted(list));

        // The code image is set only after the detail loads, so the test waits for a drawable.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) detail.findViewById(R.id.ticket_detail_code_img)).getDrawable() != null;
            }
        });
        // the course time is when the training starts
        final String start = TimeZoneUtil.getTime(train.get("startTime").getAsLong(), "yyyy年MM月dd日 HH:mm");
        // The course time text is filled in after loading too, so it is polled rather than read
        // once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return start.equals(((TextView) detail.findViewById(R.id.course_time)).getText().toString());
            }
        });
        // The buyer's first ticket is the paid one, as its name check confirms.
        JsonObject ticket = PayFixtures.ticketsOf(user).get(0);
        assertEquals("骨干教师研修", ticket.get("name").getAsString());
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("骨干教师研修", "王老师", "110101 **** **** 1234",
                "¥ 50.00", "支付宝支付", ticket.getAsJsonObject("order").get("orderNo").getAsString())));
        // the code shown is the one the trainer's scanner reads
        Bitmap code = ((BitmapDrawable) ((ImageView) detail.findViewById(R.id.ticket_detail_code_img)).getDrawable()).getBitmap();
        final String[] read = new String[1];
        // The assertion right after this call expects the result to be set already. If decoding
        // fails, read stays null and the assertion fails.
        CodeUtils.analyzeBitmap(code, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                read[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        // The decoded payload is ticketCode=, the ticket's code, &ownerUserProfileId= and the
        // buyer's id.
        assertEquals("ticketCode=" + ticket.get("ticketCode").getAsString() + "&ownerUserProfileId=" + user.get("id"), read[0]);

        // Tapping the course opens the training detail with the training id as dataId.
        PayFixtures.tap(detail.findViewById(R.id.course_container));
        Intent course = nextStarted(detail);
        assertEquals(TrainDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(train.get("trainId").getAsString(), course.getStringExtra("dataId"));
    }

    @Test
    public void withoutCurrentTicketsTheHistoryIsOffered() throws Exception {
        // Only an ended ticket exists, so the current list ends up empty.
        endedTicket();
        final TicketListActivity list = PayFixtures.open(TicketListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TicketListActivity.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The empty view appears once the list has loaded with no current tickets.
                return list.findViewById(R.id.empty_all_container).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("暂无已购门票", "查看历史门票")));

        // The history link opens the all-tickets list. There the ended ticket shows its status
        // label, and the empty view stays gone.
        PayFixtures.tap(list.findViewById(R.id.empty_all_txt));
        TicketAllListActivity all = PayFixtures.open(TicketAllListActivity.class, nextStarted(list));
        View row = ticketRow(all, 0);
        assertTrue(texts(row).contains("去年的公开课"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ticket_status).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.empty_container).getVisibility());
    }

    @Test
    public void paidOrderShowsItsTicket() throws Exception {
        paidTicket(PayFixtures.newTrain("班主任培训", 80, 2));
        // The buyer's first order row is parsed into the OrderItemBean that the detail accepts as
        // order_bean.
        OrderItemBean order = GsonUtil.getGsonInstance().fromJson(PayFixtures.rows("orders", "userId", user.get("id")).get(0), OrderItemBean.class);
        final TicketDetailActivity detail = PayFixtures.open(TicketDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketDetailActivity.class).putExtra("order_bean", order));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) detail.findViewById(R.id.ticket_detail_code_img)).getDrawable() != null;
            }
        });
        // Opened from an order, the detail shows the same training name, price and order number.
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("班主任培训", "¥ 80.00", order.getOrderNo())));
    }

    @Test
    public void validTicketsAreCounted() throws Exception {
        paidTicket(PayFixtures.newTrain("信息技术培训", 30, 2));
        endedTicket();
        // -1 marks "no answer yet", since any real count is at least 0.
        final int[] count = {-1};
        new TicketPresenterImpl(new ITicketView() {
            @Override
            public void onTicketDetail(TicketBean resultBean) {
            }

            @Override
            public void onTicketList(TicketListBean ticketListBean) {
            }

            @Override
            public void onTicketCount(TicketCountBean ticketCountBean) {
                count[0] = ticketCountBean.getData();
            }
        }).getTicketCount(RuntimeEnvironment.getApplication(), this, "");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count[0] >= 0;
            }
        });
        // Only the paid ticket of the current training is counted, not the ended one.
        assertEquals(1, count[0]);
    }
}
