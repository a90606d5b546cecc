/*
 * Checks how SplashActivity handles a login already saved in preferences. store turns the server's
 * login data for a user into a LoginSucessBean.DataBean and saves it as the current user, and the
 * splash screen reads it when it starts. One test removes the profile's skills and expects the
 * profile-completion screen plus a cached school list. The other ends the token on the server and
 * expects a tip and the login screen.
 */
package com.obranor.train.android.moudle.role;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.account.ui.CompleteInfoActivity;
import com.obranor.train.android.moudle.login.Accounts;
import com.obranor.train.android.moudle.login.ui.LoginActivity;
import com.obranor.train.android.moudle.splash.ui.SplashActivity;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The role check as the launcher runs it for a stored login. */
public class TeacherRoleLogicTest extends ServerTest {

    private static void store(JsonObject user) {
        // Round-trips the server's JSON through Gson, so the saved object has the same shape a
        // real login response would give.
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(server.loginData(user).toString(), LoginSucessBean.DataBean.class));
    }

    @Test
    public void aTeacherWithoutSkillsIsSentToCompleteTheProfileAndTheSchoolsAreStored() throws Exception {
        JsonObject user = Accounts.teacher(server, Accounts.newPhone(), null, "abc123");
        // Without skills the profile counts as incomplete, which is what routes the splash screen
        // to CompleteInfoActivity.
        user.getAsJsonObject("userProfile").remove("skills");
        store(user);
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(CompleteInfoActivity.class.getName(), Accounts.nextScreen(splash));
        TeacherUserBean stored = (TeacherUserBean) SharedPreferenceUtil.getNoCreateTeacherUser();
        // The cached teacher record's first school must carry the name the server fixture gives
        // the teacher's school.
        assertEquals("实验小学", stored.getData().get(0).getSchool().getName());
    }

    @Test
    public void anEndedLoginGetsTheNoRightTipAndTheLoginScreen() throws Exception {
        loginNewTeacher();
        // Ends the stored token only on the server side, so the app still holds it and the splash
        // check's request is refused.
        server.endToken(((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getToken());
        SplashActivity splash = start(SplashActivity.class, null);
        // The refusal should show the permission tip, open the login screen and finish the splash
        // screen.
        Accounts.waitForToast(splash.getString(R.string.jurisdiction));
        assertEquals(LoginActivity.class.getName(), Accounts.nextScreen(splash));
        assertTrue(splash.isFinishing());
    }
}
