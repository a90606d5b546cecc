package com.obranor.train.android.moudle.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.dialog.PayDialog;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.pay.ui.EditPhoneActivity;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.moudle.train.ui.TrainDetailActivity;
import com.obranor.train.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BuyTicketTest extends ServerTest {

    private JsonObject user;

    @Before
    public void buyer() throws Exception {
        user = PayFixtures.loginBuyer();
    }

    @After
    public void close() {
        // Without this, activities from one test would stay subscribed to events into the next,
        // and a paid cashier or wallet set by one test would answer in the next.
        PayFixtures.closeAll();
    }

    private BuyTicketActivity openBuy(final JsonObject train) throws Exception {
        // The intent is captured from a throwaway activity running actionStart, so the screen gets
        // the extras the app passes, here the training as a bean.
        final BuyTicketActivity buy = PayFixtures.open(BuyTicketActivity.class, PayFixtures.startedBy(new PayFixtures.Starter() {
            @Override
            public void start(Activity from) {
                BuyTicketActivity.actionStart(from, PayFixtures.bean(train));
            }
        }));
        // Waiting for the phone text means the screen has loaded the buyer's data before a test
        // reads or taps anything.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) buy.findViewById(R.id.tellphone_tv)).length() > 0;
            }
        });
        return buy;
    }

    /** Taps pay and picks a pay type in the dialog that opens. */
    static void pay(Activity screen, int payType) throws Exception {
        // pay_tv is the pay button; for a priced training it opens a PayDialog, which is polled
        // for since it may show after the tap returns.
        PayFixtures.tap(screen.findViewById(R.id.pay_tv));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PayFixtures.shown(PayDialog.class) != null;
            }
        });
        PayFixtures.tap(PayFixtures.shown(PayDialog.class).findViewById(payType));
    }

    private void waitForTicket() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only tickets owned by this buyer count, so the wait ends once the purchase has
                // created one.
                return !PayFixtures.ticketsOf(user).isEmpty();
            }
        });
    }

    /** The flow's end: the training's detail and then the new ticket open, and the screen closes once the calendar is granted. */
    static void assertEndsOnTicket(Activity screen) throws Exception {
        // Must come first: the screen stays open until the calendar permissions are granted, and
        // granting them sets the reminder and closes it.
        PayFixtures.grantCalendar(screen);
        // allStarted drains the started intents in start order and drops those without a
        // component, such as permission requests.
        List<Intent> started = PayFixtures.allStarted(screen);
        // The training's detail screen must start before the ticket's, which fixes indexes 0 and
        // 1.
        assertEquals(TrainDetailActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(TicketDetailActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertNotNull(started.get(1).getSerializableExtra("ticketBean"));
    }

    @Test
    public void paidTrainingIsBoughtWithAlipay() throws Exception {
        // A price of 50 sends the purchase through the pay dialog; 2 is the training type given to
        // newTrain.
        JsonObject train = PayFixtures.newTrain("骨干教师研修", 50, 2);
        BuyTicketActivity buy = openBuy(train);
        assertTrue(texts(buy.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("骨干教师研修", "¥ 50", "李老师", "北京海淀区中关村大街1号")));

        // The paid cashier answers the Alipay request as paid, so the order completes without a
        // real wallet.
        PayTask.cashier = new PayFixtures.PaidCashier();
        pay(buy, R.id.layoutAlipay);
        waitForTicket();

        JsonObject order = PayFixtures.rows("orders", "userId", user.get("id")).get(0);
        // Status 2 is what a paid order holds in these tests; the unpaid test expects 1.
        assertEquals(2, order.get("status").getAsInt());
        // Payment type 2 goes with Alipay here, while the WeChat test expects 1.
        assertEquals(2, order.getAsJsonObject("payment").get("type").getAsInt());
        assertEquals(train.get("trainId"), PayFixtures.ticketsOf(user).get(0).getAsJsonObject("target").get("id"));
        assertEndsOnTicket(buy);
    }

    @Test
    public void paidTrainingIsBoughtWithWechat() throws Exception {
        BuyTicketActivity buy = openBuy(PayFixtures.newTrain("班主任培训", 80, 2));
        // Without the WeChat package installed, the dialog refuses WeChat, as the unpaid test
        // shows.
        PayFixtures.installWechat();
        WXAPIFactory.wallet = new PayFixtures.PaidWallet();
        pay(buy, R.id.layoutWeixin);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The order gains payType once the server has handed out the WeChat pay
                // parameters.
                return PayFixtures.rows("orders", "userId", user.get("id")).get(0).has("payType");
            }
        });
        // WeChat answers by starting the app's pay result entry, once the pay parameters are in
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(buy).peekNextStartedActivity() != null;
            }
        });
        Intent answer = nextStarted(buy);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Opening the entry activity with the intent WeChat started delivers the paid answer to
        // the app, which then creates the ticket.
        PayFixtures.open(WXPayEntryActivity.class, answer);
        waitForTicket();

        JsonObject order = PayFixtures.rows("orders", "userId", user.get("id")).get(0);
        assertEquals(1, order.getAsJsonObject("payment").get("type").getAsInt());
        assertEndsOnTicket(buy);
    }

    @Test
    public void unpaidAnswersLeaveTheOrderUnpaid() throws Exception {
        BuyTicketActivity buy = openBuy(PayFixtures.newTrain("心理健康讲座", 20, 2));
        // without WeChat on the device the dialog asks for it
        pay(buy, R.id.layoutWeixin);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // No paid cashier is set in this test, so Alipay answers with the cancel toast.
        PayFixtures.tap(PayFixtures.shown(PayDialog.class).findViewById(R.id.layoutAlipay));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付取消".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JsonObject order = PayFixtures.rows("orders", "userId", user.get("id")).get(0);
        // A cancelled payment leaves the order at status 1 with no ticket, and the screen stays
        // open for another try.
        assertEquals(1, order.get("status").getAsInt());
        assertTrue(PayFixtures.ticketsOf(user).isEmpty());
        assertTrue(!buy.isFinishing());
    }

    @Test
    public void freeTrainingEnrolsAtOnce() throws Exception {
        // A price of 0 makes the training free: the screen shows "免费" and pay_tv enrols at once,
        // with no dialog.
        BuyTicketActivity buy = openBuy(PayFixtures.newTrain("公益课堂", 0, 2));
        assertTrue(texts(buy.getWindow().getDecorView()).contains("免费"));
        PayFixtures.tap(buy.findViewById(R.id.pay_tv));
        waitForTicket();

        // A free enrolment still writes an order row, already at status 2.
        assertEquals(2, PayFixtures.rows("orders", "userId", user.get("id")).get(0).get("status").getAsInt());
        assertEndsOnTicket(buy);
    }

    @Test
    public void buyerPhoneIsEditedAndChecked() throws Exception {
        BuyTicketActivity buy = openBuy(PayFixtures.newTrain("信息技术培训", 0, 2));
        // edit_phone_tv starts EditPhoneActivity with the current profile phone in the "data"
        // extra.
        PayFixtures.tap(buy.findViewById(R.id.edit_phone_tv));
        Intent edit = nextStarted(buy);
        assertEquals(user.getAsJsonObject("userProfile").get("phone").getAsString(), edit.getStringExtra("data"));

        EditPhoneActivity editor = PayFixtures.open(EditPhoneActivity.class, edit);
        EditText phone = (EditText) editor.findViewById(R.id.edit_text);
        // Seven digits are refused with a format toast and the editor stays open; the eleven
        // digits below are accepted.
        phone.setText("1381234");
        PayFixtures.tap(editor.findViewById(R.id.master_btn_update));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13812345678");
        PayFixtures.tap(editor.findViewById(R.id.master_btn_update));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());

        // The editor's result intent is handed back to the buy screen by hand, since Robolectric
        // does not deliver results between activities on its own.
        Shadows.shadowOf(buy).receiveResult(edit, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
        assertEquals("13812345678", ((TextView) buy.findViewById(R.id.tellphone_tv)).getText().toString());
        PayFixtures.tap(buy.findViewById(R.id.pay_tv));
        waitForTicket();
        // The edited phone, not the profile's, goes with the order and is stored under
        // phoneNumber.
        assertEquals("13812345678", PayFixtures.rows("orders", "userId", user.get("id")).get(0).getAsJsonObject("phoneNumber").get("phone").getAsString());
    }
}
