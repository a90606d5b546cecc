package com.obranor.train.android.moudle.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obranor.train.android.ServerTest;

import java.util.concurrent.Callable;

import trainserver.StubServer;

/**
 * Helpers of the login tests: accounts on the stand-in server, typing, and waiting for the next
 * screen or a toast.
 */
public class Accounts {

    private static int next = (int) (Math.random() * 8000000);

    public static String newPhone() {
        return "137" + (10000000 + next++);
    }

    public static String newEmail() {
        return "t" + (next++) + "@example.com";
    }

    /** A new account whose profile is complete and who teaches at a school. */
    public static JsonObject teacher(StubServer server, String phone, String email, String password) {
        JsonObject user = server.createUser(phone, email, password);
        user.getAsJsonObject("userProfile").addProperty("skills", "语文");
        JsonObject school = new JsonObject();
        school.addProperty("name", "实验小学");
        JsonObject teacher = new JsonObject();
        teacher.add("userId", user.get("id"));
        teacher.add("school", school);
        server.insert("teachers", teacher);
        return user;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view, then lets the click's debounce reset run. */
    public static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        ServerTest.settle(50);
    }

    /** The next activity the given one starts, once it does. */
    public static Intent nextIntent(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        ServerTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (next[0] = ServerTest.nextStarted(activity)) != null;
            }
        });
        return next[0];
    }

    /** The class name of the next activity the given one starts, once it does. */
    public static String nextScreen(Activity activity) throws Exception {
        return nextIntent(activity).getComponent().getClassName();
    }

    /** The code the server sent to a phone or email, once it has. */
    public static String codeSentTo(final StubServer server, final String account) throws Exception {
        ServerTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastCode(account) != null;
            }
        });
        return server.lastCode(account);
    }

    /** Waits until a toast shows this text. */
    public static void waitForToast(final String text) throws Exception {
        ServerTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs the body with the server setting pointing at a closed port. */
    public static void unreachable(Runnable body) {
        String base = System.getProperty("train.server");
        System.setProperty("train.server", "http://127.0.0.1:1");
        try {
            body.run();
        } finally {
            System.setProperty("train.server", base);
        }
    }
}
