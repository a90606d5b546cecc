/*
 * Tests the start-up path for a teacher whose profile has no skills. The splash screen sends such
 * a teacher to the complete-info screen instead of the main screen. That screen shows the
 * teacher's school and refuses to go on until a subject is chosen. After a choice it saves the
 * skill and continues to the main screen.
 */
package com.obranor.train.android.moudle.account;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.account.ui.CompleteInfoActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.splash.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CompleteInfoActivityTest extends Accounts {

    @Test
    public void aTeacherWithoutSkillsPicksThemAtStart() throws Exception {
        JsonObject user = loginNewTeacher();
        // Removing the field and storing the changed user as the login makes the stored account
        // look skill-less. The splash screen routes on this.
        user.getAsJsonObject("userProfile").remove("skills");
        storeLogin(user);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // The splash screen decides where to go only once it is finishing, so the started intent
        // is read after that.
        waitFor(finishing(splash));
        Intent intent = nextStarted(splash);
        assertEquals(CompleteInfoActivity.class.getName(), intent.getComponent().getClassName());
        CompleteInfoActivity complete = start(CompleteInfoActivity.class, intent);
        assertTrue(texts(complete.getWindow().getDecorView()).contains("实验小学"));

        click(complete.findViewById(R.id.btn_enter_train));
        // With no subject chosen, the tap only shows a tip, checked straight away, and nothing is
        // sent.
        assertEquals(complete.getString(R.string.choose_default_tips), ShadowToast.getTextOfLatestToast());

        click(row((GridView) complete.findViewById(R.id.grid_view), "英语"));
        click(complete.findViewById(R.id.btn_enter_train));
        waitFor(finishing(complete));
        assertEquals(complete.getString(R.string.success_edit_userinfo), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(complete).getComponent().getClassName());
        // The server record now holds exactly the one chosen subject.
        assertEquals("英语", user.getAsJsonObject("userProfile").get("skills").getAsString());
    }
}
