/*
 * Robolectric tests for the feedback, about and settings screens. Each test logs in a new teacher
 * on the test server and starts one activity, then reads views, toasts, the clipboard, the latest
 * dialog or the next started intent. Where a request should change server state, the tests check
 * the server's tables or call the API directly. View, dialog and text helpers come from
 * SchoolTest, and waitFor polls a condition until it holds.
 */
package com.obranor.train.android.moudle.settings;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.settings.ui.AboutUsActivity;
import com.obranor.train.android.moudle.settings.ui.FeedBackActivity;
import com.obranor.train.android.moudle.settings.ui.SettingsActivity;
import com.obranor.train.android.moudle.updatepwd.ui.EditPasswordActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import trainserver.StubServer;

import static com.obranor.train.android.moudle.school.SchoolTest.click;
import static com.obranor.train.android.moudle.school.SchoolTest.dialogView;
import static com.obranor.train.android.moudle.school.SchoolTest.text;
import static com.obranor.train.android.moudle.school.SchoolTest.waitForFinish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends ServerTest {

    /**
     * Polls until the latest toast equals text. equals is called on the expected string, so while
     * no toast exists the result is just false and waiting goes on.
     */
    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void feedbackIsSentOnceThereIsText() throws Exception {
        JsonObject user = loginNewTeacher();
        FeedBackActivity feedback = start(FeedBackActivity.class, null);
        EditText content = (EditText) feedback.findViewById(R.id.feedbackContent_et);
        // Content of only spaces keeps the send button hidden, so emptiness is judged after
        // trimming.
        content.setText("   ");
        assertTrue(feedback.findViewById(R.id.master_btn_update).getVisibility() != View.VISIBLE);
        content.setText(" 希望增加更多课程 ");
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.master_btn_update).getVisibility());
        // The sent text had spaces around it but the server row is matched without them, so the
        // content is trimmed before it is sent.
        click(feedback.findViewById(R.id.master_btn_update));
        waitForFinish(feedback);
        assertEquals(feedback.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
        // The feedback row must carry the logged-in teacher's id as userId.
        JsonObject sent = server.where("feedbacks", "content", "希望增加更多课程").get(0);
        assertEquals(user.get("id"), sent.get("userId"));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheStore() {
        loginNewTeacher();
        AboutUsActivity about = start(AboutUsActivity.class, null);
        assertEquals("教师培训 1.0", text(about, R.id.appEdition_tv));
        click(about.findViewById(R.id.toMarket_tv));
        // nextStarted returns the next intent the activity started; the store link is an
        // ACTION_VIEW on a market URI holding the app's package id.
        Intent market = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.obranor.train.android", market.getData().toString());
    }

    @Test
    public void checkingForUpdatesTellsTheNewestOrOffersTheNewVersion() throws Exception {
        loginNewTeacher();
        AboutUsActivity about = start(AboutUsActivity.class, null);
        // With no row in the versions table, the check answers with the is-latest toast.
        click(about.findViewById(R.id.checkUpdate_tv));
        waitForToast(about.getString(R.string.update_is_latest));

        // Version code 2 is treated as newer than the build under test, so the next check offers
        // it. The download URL points at the stub server.
        JsonObject version = new JsonParser().parse("{versionCode:2,versionName:'2.0',description:'新增资讯评论',url:'"
                + server.baseUrl() + "/download/train-2.0.apk'}").getAsJsonObject();
        server.insert("versions", version);
        try {
            click(about.findViewById(R.id.checkUpdate_tv));
            // The update dialog opens once the server answers, so the test waits until the latest
            // dialog shows the version's description.
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null && texts(dialogView()).contains("新增资讯评论");
                }
            });
            // The title is the update_new_version string, a space and the versionName.
            assertTrue(texts(dialogView()).contains(about.getString(R.string.update_new_version) + " 2.0"));
            click(dialogView().findViewById(R.id.confirm_button));
            assertEquals(server.baseUrl() + "/download/train-2.0.apk", nextStarted(about).getData().toString());
        } finally {
            server.table("versions").remove(version);
        }
    }

    @Test
    public void theWechatAccountIsCopiedAndWechatOpenedWhenInstalled() {
        loginNewTeacher();
        AboutUsActivity about = start(AboutUsActivity.class, null);
        // Tapping copies the service account string to the clipboard before any dialog choice is
        // made.
        click(about.findViewById(R.id.phoneService_tv));
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.weixin_service), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(dialogView().findViewById(R.id.confirm_button));
        // The chat app is not installed in the test environment, so confirming only shows the
        // app_no_install toast and starts nothing.
        assertEquals(about.getString(R.string.app_no_install), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(about));
    }

    @Test
    public void customerServiceIsDialledOnceThePhonePermissionIsGranted() {
        loginNewTeacher();
        AboutUsActivity about = start(AboutUsActivity.class, null);
        click(about.findViewById(R.id.phone_tv));
        // Without CALL_PHONE, the first tap starts the system permission request instead of
        // dialling.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(about).getAction());

        Shadows.shadowOf(about.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is granted on the shadow application first, then the result is delivered
        // by hand with request code 122, which this activity answers by dialling.
        about.onRequestPermissionsResult(122, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = nextStarted(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
        // Exactly one dial intent follows the grant.
        assertNull(nextStarted(about));
    }

    @Test
    public void tenTapsOnTheLogoShowThePushAccount() {
        JsonObject user = loginNewTeacher();
        AboutUsActivity about = start(AboutUsActivity.class, null);
        // Nine taps show no toast; only the tenth shows one.
        for (int i = 0; i < 9; i++) click(about.findViewById(R.id.appLogo_iv));
        assertNull(ShadowToast.getTextOfLatestToast());
        click(about.findViewById(R.id.appLogo_iv));
        // The toast is 1003_, then 1 or 2, then the user's id.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("1003_[12]_" + user.get("id").getAsInt()));
    }

    @Test
    public void settingsOpenThePasswordAndAboutScreens() {
        loginNewTeacher();
        SettingsActivity settings = start(SettingsActivity.class, null);
        click(settings.findViewById(R.id.settings_password));
        assertEquals(EditPasswordActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        click(settings.findViewById(R.id.settings_about));
        assertEquals(AboutUsActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void loggingOutEndsTheTokenAndOpensLogin() throws Exception {
        loginNewTeacher();
        // The token is read before logging out, because logout clears the stored user info.
        String token = ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getToken();
        SettingsActivity settings = start(SettingsActivity.class, null);
        click(settings.findViewById(R.id.settings_logout));
        // Logging out asks for confirmation in a dialog first.
        click(dialogView().findViewById(R.id.confirm_button));
        waitForFinish(settings);
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertNull(SharedPreferenceUtil.getUserInfo());

        // A raw POST with the old token; the server answering NOT_LOGGED_IN shows the token was
        // ended on the server, not only cleared locally.
        String answer = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/api/identification/list")
                .post(new FormBody.Builder().add("token", token).build()).build()).execute().body().string();
        assertEquals(StubServer.NOT_LOGGED_IN, new JsonParser().parse(answer).getAsJsonObject().get("resultCode").getAsInt());
    }
}
