/*
 * Checks that paying a zero-amount training order, started from an order rather than from the
 * training, enrols the user and opens the new ticket. The order row goes straight into the test
 * server and is also passed to the purchase screen as a bean. After the pay tap, the test counts
 * the server's tickets for this user and training. It then empties the queue of started intents to
 * see which screens opened.
 */
package com.obranor.train.android.moudle.train;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.OrderItemBean;
import com.obranor.train.android.bean.TicketBaseBean;
import com.obranor.train.android.moudle.pay.PayFixtures;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.utils.GsonUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class EnrollTest extends TrainServerTest {

    /**
     * Scans the whole tickets table and keeps rows whose owner id matches the user's id and whose
     * target id matches the training's trainId, so other users' and other trainings' tickets are
     * not counted.
     */
    private static List<JsonObject> tickets(JsonObject user, JsonObject train) {
        List<JsonObject> held = new ArrayList<>();
        for (JsonObject t : server.table("tickets")) {
            if (t.getAsJsonObject("owner").get("id").equals(user.get("id"))
                    && t.getAsJsonObject("target").get("id").equals(train.get("trainId"))) held.add(t);
        }
        return held;
    }

    @Test
    public void aFreeOrderPaidFromTheOrderListEnrolsTheUserAndOpensTheTicket() throws Exception {
        final JsonObject user = loginNewTeacher();
        // A fresh copy of seed 2001 with its own trainId, so the user holds no ticket to it before
        // the tap.
        final JsonObject train = newTraining(2001);
        // a free training's order, as the order list holds it
        JsonObject product = new JsonObject();
        product.addProperty("dataType", 1);
        product.add("dataId", train.get("trainId"));
        product.add("price", train.get("price"));
        JsonObject order = new JsonObject();
        // nanoTime makes the order number unique on each run.
        order.addProperty("orderNo", "E" + System.nanoTime());
        order.add("title", train.get("title"));
        order.addProperty("createTime", System.currentTimeMillis());
        // 600000 ms puts the pay deadline ten minutes after creation.
        order.addProperty("payExpireTime", System.currentTimeMillis() + 600000);
        order.addProperty("amount", 0);
        order.addProperty("status", 2);
        order.add("product", product);
        order.add("userId", user.get("id"));
        server.insert("orders", order);

        Intent intent = new Intent().putExtra("dataId", train.get("trainId").getAsString()).putExtra("has_order", true).putExtra("repay", true);
        Bundle bundle = new Bundle();
        // The same order, turned into an OrderItemBean by the app's own Gson, is the screen's
        // extra while the JSON row sits on the server.
        bundle.putSerializable("trainOrderBean", GsonUtil.getGsonInstance().fromJson(order, OrderItemBean.class));
        intent.putExtras(bundle);
        final BuyTicketActivity buy = start(BuyTicketActivity.class, intent);
        waitForText(buy, "小学语文阅读教学研修");
        // Pay is tapped only after the phone field has text, which shows the screen has finished
        // filling its form.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) buy.findViewById(R.id.tellphone_tv)).length() > 0;
            }
        });
        click(buy.findViewById(R.id.pay_tv));
        PayFixtures.grantCalendar(buy);
        // Exactly one ticket must exist: none would mean no enrolment, and two would mean a
        // duplicate.
        assertEquals(1, tickets(user, train).size());
        List<String> opened = new ArrayList<>();
        Intent ticket = null;
        // nextStarted is called until it returns null, so every queued intent is read, not only
        // the first. Intents with no component are skipped.
        for (Intent next = nextStarted(buy); next != null; next = nextStarted(buy)) {
            if (next.getComponent() == null) continue;
            opened.add(next.getComponent().getClassName());
            if (next.getComponent().getClassName().equals(TicketDetailActivity.class.getName())) ticket = next;
        }
        // the training's detail, and over it the ticket
        assertEquals(new HashSet<>(Arrays.asList(TrainDetailActivity.class.getName(), TicketDetailActivity.class.getName())), new HashSet<>(opened));
        // The set comparison ignores order and repeats, and it only passes if ticket was found.
        // The ticket screen must then carry the id of the ticket the server created.
        assertEquals(tickets(user, train).get(0).get("id").getAsInt(), ((TicketBaseBean) ticket.getSerializableExtra("ticketBean")).getId());
    }
}
