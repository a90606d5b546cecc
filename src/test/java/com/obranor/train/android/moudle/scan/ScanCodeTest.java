/*
 * Tests the trainer's ticket scanner end to end against the test server. Each test creates
 * trainings tied to the trainer's school and attendees who buy tickets. Camera frames are replaced
 * by bitmaps that ZXing draws, passed straight into CaptureFragment.decodeFrame. NATIVE graphics
 * mode gives the bitmaps real pixels. The scanner is opened with the unfinished-training list
 * fetched through ScanCodePresenterImpl, the same call the training manager makes. Assertions poll
 * for toasts, for the admission counter and for ticket rows on the server.
 */
package com.obranor.train.android.moudle.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.CheckTicketBean;
import com.obranor.train.android.bean.TrainBean;
import com.obranor.train.android.bean.UnfinishTrainBean;
import com.obranor.train.android.moudle.pay.PayFixtures;
import com.obranor.train.android.moudle.scan.bean.AttenderBean;
import com.obranor.train.android.moudle.scan.bean.CheckedTicketBean;
import com.obranor.train.android.moudle.scan.presenter.ScanCodePresenterImpl;
import com.obranor.train.android.moudle.scan.ui.BottomTrainListDialog;
import com.obranor.train.android.moudle.scan.ui.CaptureFragment;
import com.obranor.train.android.moudle.scan.ui.ScanCodeActivity;
import com.obranor.train.android.moudle.scan.view.IScanCodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The trainer admits attendees by scanning the codes of their tickets; frames are real pictures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest extends ServerTest {

    /**
     * Set before every test and stamped on each training by train, so only trainings made in that
     * test belong to the trainer's school.
     */
    private String school;

    @Before
    public void trainer() {
        JsonObject trainer = PayFixtures.loginBuyer();
        // Building the name from the trainer's id gives each logged-in trainer a school name of
        // its own.
        school = "第" + trainer.get("id") + "中学";
        // Renames the school on the trainer's first teacher record on the server to that name.
        server.where("teachers", "userId", trainer.get("id").getAsString()).get(0).getAsJsonObject("school").addProperty("name", school);
    }

    @After
    public void close() {
        // JUnit runs this after every test whether it passed or failed.
        PayFixtures.closeAll();
    }

    private JsonObject train(String title, int type) {
        JsonObject train = PayFixtures.newTrain(title, 0, type);
        // The school name is what ties the training to the trainer; without it the training stays
        // out of the unfinished list.
        train.addProperty("schoolName", school);
        return train;
    }

    /** A new user with a ticket of the training; returns the ticket. */
    private static JsonObject attendee(JsonObject train, String name) throws Exception {
        // Makes a new 11-digit phone: 137 plus a number from 10000000 to 99999998, because
        // (int)(random*89999999) is at most 89999998, so each attendee is a new account.
        JsonObject user = server.createUser("137" + (10000000 + (int) (Math.random() * 89999999)), null, "abc123");
        user.getAsJsonObject("userProfile").addProperty("name", name);
        // Places the order as the new user with a fresh token for its id; the ticket then belongs
        // to that user, and its first ticket is returned.
        PayFixtures.postAs(server.newToken(user.get("id").getAsInt()), "/api/train/order/generate", "zone=86&phone=13700000000&trainId=" + train.get("trainId"));
        return PayFixtures.ticketsOf(user).get(0);
    }

    /** The trainer's unfinished offline trainings, as the training manager asks for them. */
    private static UnfinishTrainBean unfinished() throws Exception {
        // The presenter answers through the view callback; only onTrainListResult fills this list,
        // and the other callbacks are left empty.
        final List<UnfinishTrainBean> answer = new ArrayList<>();
        new ScanCodePresenterImpl(new IScanCodeView() {
            @Override
            public void scanCodeResult(CheckTicketBean checkTicketBean) {
            }

            @Override
            public void onTrainListResult(UnfinishTrainBean unfinishTrainBean) {
                answer.add(unfinishTrainBean);
            }

            @Override
            public void onAttendResult(AttenderBean attenderBean) {
            }

            @Override
            public void onSummaryResult(CheckedTicketBean checkedTicketBean) {
            }
        }).getTrainList(RuntimeEnvironment.getApplication(), "", "", "2");
        // Polls until the presenter's reply has arrived, then returns the first and only answer.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !answer.isEmpty();
            }
        });
        return answer.get(0);
    }

    private static ScanCodeActivity openScanner() throws Exception {
        // The list travels in the "unfinish_list" extra; waiting for "/" means the counter has
        // taken its admitted/total form, so the selected training's attendance has loaded.
        ScanCodeActivity scanner = PayFixtures.open(ScanCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanCodeActivity.class).putExtra("unfinish_list", unfinished()));
        waitForAdmitted(scanner, "/");
        return scanner;
    }

    private static void waitForAdmitted(final ScanCodeActivity scanner, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses contains, so "1/1" also matches a longer counter text.
                return ((TextView) scanner.findViewById(R.id.admission_nums)).getText().toString().contains(text);
            }
        });
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Needs an exact match of the latest toast; an earlier toast with the same text
                // would satisfy it at once.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The camera sees the picture. */
    private static void scan(ScanCodeActivity scanner, Bitmap frame) {
        ((CaptureFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).decodeFrame(frame);
    }

    private static Bitmap qr(String text) throws Exception {
        // Encodes the text as a 300×300 matrix of modules.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        // Pixels are row-major: index i is x = i % 300, y = i / 300, so i = 301 is (1,1); set
        // modules become opaque black and the rest opaque white.
        for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        return Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap code(JsonObject ticket) throws Exception {
        // The payload pairs the ticket code with the owner's profile id in query-string form.
        return qr("ticketCode=" + ticket.get("ticketCode").getAsString() + "&ownerUserProfileId=" + ticket.getAsJsonObject("owner").get("id"));
    }

    @Test
    public void ticketIsAdmittedOnce() throws Exception {
        JsonObject ticket = attendee(train("暑期教研", 2), "张三");
        ScanCodeActivity scanner = openScanner();
        assertEquals("暑期教研", ((TextView) scanner.findViewById(R.id.title)).getText().toString());
        // "0/1" means none of the one ticket sold has been admitted yet.
        waitForAdmitted(scanner, "0/1");

        scan(scanner, code(ticket));
        waitForToast("验票成功");
        waitForAdmitted(scanner, "1/1");
        // The admitted attendee's name shows in the first row of the attendance list.
        assertTrue(texts(PayFixtures.row((RecyclerView) scanner.findViewById(R.id.attend_recycle), 0)).contains("张三"));

        // A second scan of the same ticket gets a different tip, and the ticket's server status
        // stays at 2, the value it has after admission.
        scan(scanner, code(ticket));
        waitForToast("该门票已验过");
        assertEquals(2, PayFixtures.rows("tickets", "ticketCode", ticket.get("ticketCode").getAsString()).get(0).get("status").getAsInt());
    }

    @Test
    public void whatIsNoTicketOfThisTrainingIsRefused() throws Exception {
        // The first training created is the one the scanner selects when it opens, so the other
        // training's ticket does not match it.
        train("新教师入职培训", 2);
        JsonObject other = attendee(train("家长学校", 2), "李四");
        ScanCodeActivity scanner = openScanner();

        scan(scanner, code(other));
        waitForToast("二维码无效");
        // This code decodes, but its text carries no ticket fields.
        scan(scanner, qr("https://www.example.org/"));
        waitForToast("未扫描到内容");
        // An all-zero pixel array holds no code at all, which gives a third, different tip.
        scan(scanner, Bitmap.createBitmap(new int[200 * 200], 200, 200, Bitmap.Config.ARGB_8888));
        waitForToast("无法识别该二维码");
        // The refused ticket keeps status 1, the value before admission.
        assertEquals(1, PayFixtures.rows("tickets", "ticketCode", other.get("ticketCode").getAsString()).get(0).get("status").getAsInt());
    }

    @Test
    public void trainingToCheckIsSwitched() throws Exception {
        train("新教师入职培训", 2);
        attendee(train("家长学校", 2), "李四");
        // The type-1 training and the one whose end time is one second past are both left out of
        // the unfinished list, while the other two keep their creation order.
        train("直播公开课", 1);
        JsonObject ended = train("上月研修", 2);
        ended.addProperty("endTime", System.currentTimeMillis() - 1000);
        List<String> titles = new ArrayList<>();
        for (TrainBean bean : unfinished().getData()) titles.add(bean.getTitle());
        assertEquals(Arrays.asList("新教师入职培训", "家长学校"), titles);

        ScanCodeActivity scanner = openScanner();
        // The selected first training has no tickets, hence "0/0".
        waitForAdmitted(scanner, "0/0");
        PayFixtures.tap(scanner.findViewById(R.id.title));
        BottomTrainListDialog dialog = PayFixtures.shown(BottomTrainListDialog.class);
        // Tapping the title opens the bottom list; row 1 is the second training.
        PayFixtures.tap(PayFixtures.row((RecyclerView) dialog.findViewById(R.id.train_list), 1));

        assertEquals("家长学校", ((TextView) scanner.findViewById(R.id.title)).getText().toString());
        waitForAdmitted(scanner, "0/1");
        // Picking a training switches the title and counter and dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }
}
