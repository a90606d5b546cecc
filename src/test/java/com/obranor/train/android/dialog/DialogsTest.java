/*
 * Opens each shared dialog on a bare BaseActivity, as its callers would, then clicks its rows.
 * Callback values go, in order, into one list that is checked through toString or by index. The
 * teacher dialog reads its honours from the in-process server, so that test stores a login and
 * polls the looper until the reply shows.
 */
package com.obranor.train.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.base.BaseBottomDialog;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.utils.GsonUtil;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The shared dialogs, opened on a screen of the app as their callers open them.
 */
public class DialogsTest extends ServerTest {

    /**
     * Rebuilt before each test, so no dialog or state carries over between tests.
     */
    private BaseActivity screen;
    /**
     * Collects whatever the dialog callbacks report, in call order, so one assertion can check
     * both values and order, for example "[2]".
     */
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /**
     * Clicks without idling the main looper, so work the click posts runs only when a test idles
     * it, as the success dialog test does.
     */
    private static View click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        view.performClick();
        return view;
    }

    @Test
    public void liveEndShowsTheSpeakerAndLessonAndConfirmCloses() {
        TrainLessonBean lesson = GsonUtil.getGsonInstance().fromJson(
                "{\"title\":\"作文课\",\"speakerUserProfileName\":\"李老师\",\"speakerRealName\":false}", TrainLessonBean.class);
        LiveEndDialog dialog = new LiveEndDialog(screen, lesson);
        dialog.show();
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("李老师") && shown.contains("作文课"));
        // With speakerRealName false in the lesson, the author icon is expected hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.authorIcon).getVisibility());
        click(dialog, R.id.btnConfirm);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payChoosesAlipayAndNeedsWechatInstalled() {
        PayDialog.IOnPayTypeClickResult result = new PayDialog.IOnPayTypeClickResult() {
            @Override
            public void onSelectPayClick(int type) {
                picked.add(type);
            }
        };
        PayDialog vip = new PayDialog(screen, 1280.5, "年度会员", result);
        vip.show();
        // 1280.5 is expected as "¥ 1,280.5": grouped thousands, the single decimal kept, and a
        // space after the sign.
        assertEquals("¥ 1,280.5", ((TextView) vip.findViewById(R.id.tv_vip_money_num)).getText().toString());
        assertTrue(texts(vip.getWindow().getDecorView()).contains("年度会员"));
        // With WeChat not installed on the test device, the WeChat row only toasts and reports
        // nothing, so the list later holds just Alipay's type 2.
        click(vip, R.id.layoutWeixin);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(vip, R.id.layoutAlipay);
        assertEquals("[2]", picked.toString());
        // Choosing a pay type leaves the dialog open; only cancel closes it.
        assertTrue(vip.isShowing());
        click(vip, R.id.cancelTv);
        assertFalse(vip.isShowing());

        // The constructor without amount and title is expected to hide the whole VIP title row.
        PayDialog ticket = new PayDialog(screen, result);
        ticket.show();
        assertEquals(View.GONE, ticket.findViewById(R.id.layout_vip_title).getVisibility());
    }

    @Test
    public void vipSuccessShowsItsTextAndConfirmEndsIt() {
        PayVipSuccessDialog dialog = new PayVipSuccessDialog(screen, R.style.DialogTheme, "会员已开通");
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                picked.add("dismissed");
            }
        });
        dialog.show();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("会员已开通"));
        click(dialog, R.id.tv_confirm);
        // Dialog dismiss listeners arrive through a message posted to the main looper, so the idle
        // is needed before "dismissed" is in the list.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("[dismissed]", picked.toString());
    }

    @Test
    public void pictureReportsEachRow() {
        PictureDialog dialog = new PictureDialog(screen, "选择头像", new BaseBottomDialog.OnClickBottomItemListener() {
            @Override
            public void onClickItem(int item, String text, Dialog d) {
                picked.add(item);
                picked.add(d);
            }
        });
        dialog.show();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("选择头像"));
        click(dialog, R.id.rlAlbum);
        click(dialog, R.id.rlTakePhoto);
        click(dialog, R.id.rlCancel);
        // Each click adds two entries, the item and the dialog, so three rows give six. Album,
        // camera and cancel report 1, 2 and 3 at indexes 0, 2 and 4, and index 5 is the dialog
        // itself.
        assertEquals(6, picked.size());
        assertEquals(1, picked.get(0));
        assertEquals(2, picked.get(2));
        assertEquals(3, picked.get(4));
        assertSame(dialog, picked.get(5));
    }

    @Test
    public void shareNeedsTheAppsOnlySystemShareAlwaysGoesOn() {
        ShareDialog dialog = new ShareDialog(screen, new ShareDialog.IOnShareClickResult() {
            @Override
            public void onShareClick(int type) {
                picked.add(type);
            }
        });
        dialog.show();
        // QQ and WeChat Moments only toast while their apps are missing. System share needs no app
        // and reports type 4.
        click(dialog, R.id.layoutQQ);
        assertEquals("请先安装QQ软件", ShadowToast.getTextOfLatestToast());
        click(dialog, R.id.layoutCircle);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        click(dialog, R.id.layoutSystem);
        assertEquals("[4]", picked.toString());
        click(dialog, R.id.cancelTv);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void teacherInfoShowsTheSpeakerAndTheirHonours() throws Exception {
        loginNewTeacher();
        // The honour's userProfileId 88001 matches the id given to TeacherBean below. The expected
        // line joins department and place names with no separator, giving "省教育厅优秀讲师".
        JsonObject honour = GsonUtil.getGsonInstance().fromJson(
                "{\"userProfileId\":88001,\"department\":{\"name\":\"省教育厅\",\"icon\":{\"url\":\"\"}},"
                        + "\"place\":{\"name\":\"优秀讲师\"}}", JsonObject.class);
        server.insert("honours", honour);
        final TeacherInfoDialog dialog = new TeacherInfoDialog(screen, new TeacherBean(88001, true, "张老师", null, null));
        dialog.show();
        // The honours reply comes on an HTTP thread, so the looper is polled until its text is
        // drawn, for up to ten seconds.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(dialog.getWindow().getDecorView()).contains("省教育厅优秀讲师");
            }
        });
        List<String> shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("张老师"));
        // For this speaker, built with true as the second TeacherBean argument, the authed mark is
        // expected visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.teacher_authed).getVisibility());
        click(dialog, R.id.btn_close);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void writeNoteWaitsForTheScreenshotThenHandsOnTextAndSync() {
        // A one-element array lets the anonymous callback store the bitmap it receives.
        final Bitmap[] got = new Bitmap[1];
        WriteNoteDialog dialog = new WriteNoteDialog(screen, new WriteNoteDialog.IOnNoteResult() {
            @Override
            public void onWrite(Bitmap bitmap, String desc, boolean isSync) {
                got[0] = bitmap;
                picked.add(desc + "/" + isSync);
            }

            @Override
            public void onDismiss() {
                picked.add("dismissed");
            }
        });
        // as the lesson screen opens it while the video plays
        dialog.show();
        dialog.clear();
        dialog.setVideoStatus(false);
        // Marks a screenshot as in progress, so saving is held back: the click below only toasts
        // and no callback fires.
        dialog.controlProgress(true);
        EditText text = (EditText) dialog.findViewById(R.id.note_content_edit);
        text.setText(" 要点 ");
        click(dialog, R.id.note_save_btn);
        assertEquals("正在截图，请稍等...", ShadowToast.getTextOfLatestToast());
        assertTrue(picked.isEmpty());

        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A 4 by 4 bitmap is enough to check that the same instance is handed on.
        dialog.setNoteImage(frame);
        dialog.controlProgress(false);
        text.setText(" 要点 ");
        // One click turns sync off, so the switch starts on. The text is passed on trimmed: " 要点 "
        // becomes "要点/false".
        click(dialog, R.id.note_sync_switch);
        click(dialog, R.id.note_save_btn);
        assertSame(frame, got[0]);
        assertEquals("[要点/false]", picked.toString());

        // opened again on a finished video: no screenshot, and the last one is gone
        dialog.clear();
        dialog.setVideoStatus(true);
        text.setText("总结");
        click(dialog, R.id.note_save_btn);
        // After clear and a finished video, the save passes null, so clear also dropped the
        // earlier frame.
        assertNull(got[0]);
        text.setText("  ");
        // Text made only of spaces makes the save button unclickable.
        assertFalse(dialog.findViewById(R.id.note_save_btn).isClickable());
        picked.clear();
        dialog.dismiss();
        // No looper idle is run here, so the note callback's onDismiss is expected during
        // dismiss() itself.
        assertEquals("[dismissed]", picked.toString());
    }
}
