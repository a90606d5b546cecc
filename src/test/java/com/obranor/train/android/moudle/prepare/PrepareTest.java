package com.obranor.train.android.moudle.prepare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.prepare.ui.NotesActivity;
import com.obranor.train.android.moudle.prepare.ui.PrepareFragment;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.robolectric.Shadows;

import java.util.concurrent.Callable;

/**
 * What the lesson, note and video tests share: server rows made through the server's Java API,
 * and finding and clicking what a screen shows.
 */
public abstract class PrepareTest extends ServerTest {

    /** A note of the user's on the server, as the note paths keep it. */
    protected static JsonObject addNote(JsonObject user, Integer videoId, String title, String content, boolean share, String coverKey) {
        JsonObject n = new JsonObject();
        n.add("userId", user.get("id"));
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("share", share);
        n.addProperty("videoId", videoId == null ? null : videoId + "");
        n.addProperty("videoTime", videoId == null ? 0 : 5000);
        n.addProperty("coverObjectKey", coverKey);
        n.addProperty("createTime", System.currentTimeMillis());
        n.add("updateTime", null);
        return server.insert("notes", n);
    }

    /** The user watched the video up to ms, as the progress path records it. */
    protected static void watch(JsonObject user, int videoId, int ms) {
        JsonObject h = new JsonObject();
        h.add("userId", user.get("id"));
        h.addProperty("videoId", videoId);
        h.addProperty("videoTime", ms);
        server.table("video_history").add(h);
    }

    /** The server's row of the user's watch record of a video, or null. */
    protected static JsonObject watched(JsonObject user, int videoId) {
        for (JsonObject h : server.where("video_history", "userId", user.get("id").getAsString())) {
            if (h.get("videoId").getAsInt() == videoId) return h;
        }
        return null;
    }

    /** Gives the user an unexpired VIP of this product on the server, then stores a login again. */
    protected static void giveVip(JsonObject user, int productType) {
        JsonObject vip = new JsonObject();
        vip.addProperty("vipProductType", productType);
        vip.addProperty("expired", false);
        vip.addProperty("endTime", System.currentTimeMillis() + 86400000L);
        user.getAsJsonArray("vipList").add(vip);
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(server.loginData(user), LoginSucessBean.DataBean.class));
    }

    /** Lays the tree out on a phone-sized screen, so that lists make their rows. */
    protected static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return root;
    }

    /** The shown TextView whose text is this, or null. */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the text shown in the tree, as a finger on it would: the nearest view that takes clicks. */
    protected static void click(View root, String text) {
        View view = find(layout(root), text);
        if (view == null) throw new AssertionError("not shown: " + text + " in " + texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Intent the note list builds for the note showing this text (list mode, can play). */
    protected static Intent openFromNotes(final String content) throws Exception {
        final NotesActivity notes = start(NotesActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(layout(notes.getWindow().getDecorView()), content) != null;
            }
        });
        click(notes.getWindow().getDecorView(), content);
        return nextStarted(notes);
    }

    /** Holds the prepare tab, as the main screen's pager does. */
    public static class Host extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PrepareFragment()).commitNow();
        }
    }

    /** The prepare tab, once its lessons have arrived. */
    protected static Host prepareTab() throws Exception {
        final Host tab = start(Host.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(layout(tab.getWindow().getDecorView()), "小学语文阅读教学") != null;
            }
        });
        return tab;
    }

    /** The Intent the prepare tab builds for the lesson of this name. */
    protected static Intent openFromTab(String lesson) throws Exception {
        Host tab = prepareTab();
        click(tab.getWindow().getDecorView(), lesson);
        return nextStarted(tab);
    }
}
