/*
 * Gives the account tests Callable conditions for ServerTest.waitFor, a click that runs the main
 * looper's posted work before returning, and login setup through SharedPreferenceUtil from the
 * server's login data. pick answers the newest dialog by setting its NumberPicker and clicking the
 * button labelled 确定.
 */
package com.obranor.train.android.moudle.account;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the account screens' tests: a stored login of a new account, clicks, waits and answering
 * the option picker.
 */
abstract class Accounts extends ServerTest {

    /**
     * True once any visible TextView in the screen's window shows exactly this text.
     */
    static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /**
     * Only the newest toast is compared, so a matching toast followed by any other fails the
     * check.
     */
    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    static void click(View view) {
        view.performClick();
        // Idling runs work the click posted, such as opening a dialog or requesting a permission,
        // so the next lookup sees it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /** The grid's row that shows the name, once the list has come. */
    static View row(final GridView grid, String name) throws Exception {
        // Waits only for the first child. Only rows laid out as children are searched, and a
        // missing name fails at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() > 0;
            }
        });
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_item_name)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /** Stores a login of the server's user, as the login screen does. */
    static void storeLogin(JsonObject user) {
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(server.loginData(user), LoginSucessBean.DataBean.class));
    }

    /** Stores a login of a new account with only an email, returns its row. */
    static JsonObject loginEmailUser(boolean passwordValidated) {
        // nanoTime keeps the email unique across calls. The phone is null, so the account has only
        // the email.
        JsonObject user = server.createUser(null, "u" + System.nanoTime() + "@example.com", "abc123");
        user.addProperty("passwordValidated", passwordValidated);
        user.getAsJsonObject("userProfile").addProperty("name", "李老师");
        storeLogin(user);
        return user;
    }

    static LoginSucessBean.DataBean stored() {
        // Reads back what saveUserInfo stored, cast to the login data type.
        return (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
    }

    /** Turns the shown option picker to the option and confirms it. */
    static void pick(int option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // Takes the first NumberPicker in the newest dialog. setValue fires no value-change
        // listener.
        find(root, NumberPicker.class, null).setValue(option);
        find(root, Button.class, "确定").performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // Depth-first, so the first match in child order wins. A text match casts to Button, so a
        // text is only for Button or its subclasses; other matching types would throw.
        if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
