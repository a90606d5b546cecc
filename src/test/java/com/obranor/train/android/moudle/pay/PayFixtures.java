package com.obranor.train.android.moudle.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Shared by the tests of orders, tickets, check-in and VIP: buyers, trainings, the paid answers of
 * the pay stand-ins (set by tests alone), and activities that are destroyed after each test.
 */
public abstract class PayFixtures extends ServerTest {

    private static int nextTrainId = 4100;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Alipay answers paid. */
    public static class PaidCashier extends PayTask.Cashier {
        @Override
        public Map<String, String> pay(String orderInfo) {
            Map<String, String> answer = new HashMap<>();
            answer.put("resultStatus", "9000");
            answer.put("result", "{\"alipay_trade_app_pay_response\":{\"trade_no\":\"2024" + orderInfo.hashCode() + "\"}}");
            return answer;
        }
    }

    /** WeChat answers paid. */
    public static class PaidWallet extends WXAPIFactory.Wallet {
        @Override
        public PayResp pay(PayReq req) {
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.prepayId = req.prepayId;
            return resp;
        }
    }

    /** Stores the login of a new teacher whose name is verified. */
    public static JsonObject loginBuyer() {
        JsonObject user = loginNewTeacher();
        user.getAsJsonObject("userProfile").addProperty("isRealName", true);
        user.getAsJsonObject("userProfile").addProperty("identityCard", "110101199001011234");
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(server.loginData(user), LoginSucessBean.DataBean.class));
        return user;
    }

    /** A training held from tomorrow by the school of loginNewTeacher. */
    public static JsonObject newTrain(String title, double price, int type) {
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        JsonObject train = new JsonObject();
        train.addProperty("trainId", nextTrainId++);
        train.addProperty("title", title);
        train.addProperty("type", type);
        train.addProperty("startTime", start);
        train.addProperty("endTime", start + 8 * 3600 * 1000L);
        JsonObject priceRow = new JsonObject();
        priceRow.addProperty("current", price);
        priceRow.addProperty("original", price);
        train.add("price", priceRow);
        JsonObject address = new JsonObject();
        address.addProperty("province", "北京");
        address.addProperty("city", "北京");
        address.addProperty("region", "海淀区");
        address.addProperty("detail", "中关村大街1号");
        address.addProperty("addressString", "北京海淀区中关村大街1号");
        train.add("address", address);
        train.addProperty("speakerUserProfileName", "李老师");
        train.addProperty("schoolName", "实验小学");
        server.table("trains").add(train);
        return train;
    }

    public static TrainLessonBean bean(JsonObject train) {
        return GsonUtil.getGsonInstance().fromJson(train, TrainLessonBean.class);
    }

    /** The intent that an activity started while running the given code. */
    public static Intent startedBy(Starter starter) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.start(from);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    public interface Starter {
        void start(Activity from);
    }

    /** The screens (not permission requests) the activity started, first started first. */
    public static List<Intent> allStarted(Activity activity) {
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) started.add(0, intent);
        }
        return started;
    }

    /** Starts the activity; it is destroyed by closeAll. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Destroys the activities opened, so that none stays subscribed to events; resets the pay stand-ins. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        opened.clear();
        PayTask.cashier = new PayTask.Cashier();
        WXAPIFactory.wallet = new WXAPIFactory.Wallet();
    }

    /** The last shown dialog of that type, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return (T) dialogs.get(i);
        }
        return null;
    }

    /** Puts WeChat on the device. */
    public static void installWechat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** A tap on the view; lets the tap's posted work run (ButterKnife takes no second tap before). */
    public static void tap(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen closes, letting the clock run (it closes 900 ms after its success mark). */
    public static void waitForEnd(final Activity screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                later(100);
                return screen.isFinishing();
            }
        });
    }

    /**
     * A purchase's end asks for the calendar permissions: the screen stays until the buyer grants
     * them, then sets the training's reminder (first its calendar) and closes.
     */
    public static void grantCalendar(final Activity screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                later(100);
                return Shadows.shadowOf(screen).getLastRequestedPermission() != null;
            }
        });
        assertFalse(screen.isFinishing());
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(screen).getLastRequestedPermission();
        Shadows.shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(CalendarContract.AUTHORITY, Shadows.shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getUri().getAuthority());
        assertTrue(screen.isFinishing());
    }

    /** Runs the work posted for the next moment (the screens close 900 ms after a success mark). */
    public static void later(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Calls a server path as the stored login, as the app does; returns the answer. */
    public static JsonObject post(String path, String form) throws Exception {
        return postAs(((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getToken(), path, form);
    }

    public static JsonObject postAs(String token, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write((form + "&token=" + token).getBytes("UTF-8"));
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    /** A new order of the training, as the buy screen asks for it; returns its number. */
    public static String order(JsonObject train) throws Exception {
        return post("/api/train/order/generate", "zone=86&phone=13812345678&trainId=" + train.get("trainId")).getAsJsonObject("data").get("orderNo").getAsString();
    }

    /** The row of the list at that adapter position, once laid out. */
    public static View row(final RecyclerView list, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                later(20);
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<JsonObject> rows(String table, String field, Object value) {
        return server.where(table, field, String.valueOf(value));
    }

    /** The user's tickets on the server. */
    public static List<JsonObject> ticketsOf(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject ticket : server.table("tickets")) {
            if (ticket.getAsJsonObject("owner").get("id").getAsInt() == user.get("id").getAsInt()) mine.add(ticket);
        }
        return mine;
    }
}
