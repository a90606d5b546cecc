package com.obranor.train.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.obranor.train.android.app.App;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import trainserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs in-process on a free loopback port and the
 * train.server setting points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = StubServer.start(0);
        System.setProperty("train.server", server.baseUrl());
    }

    /**
     * ButterKnife drops a click while its static debounce flag is down; the task that raises it again
     * is posted on the main looper, which a test that ends right after a click never runs.
     */
    @Before
    public void rearmClicks() throws Exception {
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * What a test leaves running would act in the next one (countdowns, replies in flight, event
     * subscribers): the replies are let in, then the open screens are destroyed and, as the system
     * does when a screen goes, every window is removed, so that a late image or reply lays nothing out
     * while the next test starts.
     */
    @After
    public void closeScreens() throws Exception {
        awaitReplies();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        App app = App.getInstance();
        if (app != null) {
            for (Activity activity : new ArrayList<>(app.getActivityList())) {
                if (!activity.isDestroyed()) InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
    }

    /** Waits until the requests in flight are answered and their replies posted to the main thread. */
    public static void awaitReplies() throws Exception {
        Field field = OkgoUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        long end = System.currentTimeMillis() + 5000;
        while (client.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
    }

    /**
     * Stores a login, as the login screen does, of a new account on the server whose profile is
     * complete (name, skills) and who teaches at a school; returns the server's user row.
     */
    public static JsonObject loginNewTeacher() {
        JsonObject user = server.createUser("139" + (10000000 + (int) (Math.random() * 89999999)), null, "abc123");
        JsonObject profile = user.getAsJsonObject("userProfile");
        profile.addProperty("name", "王老师");
        profile.addProperty("skills", "语文");
        JsonObject school = new JsonObject();
        school.addProperty("id", 1);
        school.addProperty("name", "实验小学");
        school.addProperty("type", 1);
        JsonObject teacher = new JsonObject();
        teacher.add("userId", user.get("id"));
        teacher.add("school", school);
        server.insert("teachers", teacher);
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(server.loginData(user), LoginSucessBean.DataBean.class));
        return user;
    }

    /** Gives the user a valid ticket to the training (a row of the app's TicketBaseBean), as enrolling does. */
    public static JsonObject giveTicket(JsonObject user, JsonObject train) {
        JsonObject target = new JsonObject();
        target.add("id", train.get("trainId"));
        JsonObject ticket = new JsonObject();
        ticket.add("name", train.get("title"));
        ticket.add("startTime", train.get("startTime"));
        ticket.add("endTime", train.get("endTime"));
        ticket.addProperty("status", 1);
        ticket.add("order", JsonNull.INSTANCE);
        ticket.add("owner", user.get("userProfile").deepCopy());
        ticket.add("target", target);
        return server.insert("tickets", ticket);
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Lets pending replies and posted work run for a while. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Every text that a visible TextView of the tree shows. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
