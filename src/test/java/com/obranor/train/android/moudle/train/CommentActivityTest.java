/*
 * Tests for a training's comments screen against TrainServerTest data. Comments come from the
 * seeded training 2001, from rows inserted by the comment helper, or from the screen's own sends.
 * The screen is opened either with a serialized lesson bean or with only a dataId. Pushed updates
 * are simulated by posting RefreshCommentListEvent on EventBus. rowView lays the list out so a
 * row's views exist, and waitForText and waitUntil poll for asynchronous results.
 */
package com.obranor.train.android.moudle.train;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.event.RefreshCommentListEvent;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.train.android.moudle.train.ui.CommentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentActivityTest extends TrainServerTest {

    /** Opens the comments as the training detail does. */
    private static CommentActivity open(JsonObject train) {
        // The bean goes under "trainLessonBean" in a bundle, the form the screen reads a training
        // from.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainLessonBean", lesson(train));
        intent.putExtras(bundle);
        return start(CommentActivity.class, intent);
    }

    /**
     * Builds and inserts a comment on this training, written by user 2202 with realName false, and
     * returns the row that insert gives back.
     */
    private static JsonObject comment(JsonObject train, String content, long createTime) {
        JsonObject creator = new JsonObject();
        creator.addProperty("id", 2202);
        creator.addProperty("name", "张华");
        creator.addProperty("realName", false);
        JsonObject comment = new JsonObject();
        comment.addProperty("targetType", 1);
        comment.add("targetId", train.get("trainId"));
        comment.addProperty("type", 2);
        comment.addProperty("content", content);
        comment.addProperty("createTime", createTime);
        comment.add("creator", creator);
        return server.insert("comments", comment);
    }

    /** The row's view of that id, for the comment at that place in the list. */
    private static View rowView(CommentActivity comments, int position, int id) {
        // Scrolling, then an exact 480 by 800 measure and layout, makes the RecyclerView bind the
        // row at position. Without a layout, findViewHolderForAdapterPosition returns null for
        // rows not yet bound.
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.train_comment_list);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static List<JsonObject> serverComments(JsonObject train) {
        // targetId is matched as a string, the form the training's trainId is read in.
        return server.where("comments", "targetId", train.get("trainId").getAsString());
    }

    @Test
    public void theCommentsOfATrainingAreListed() throws Exception {
        CommentActivity comments = open(server.where("trains", "trainId", "2001").get(0));
        // The seeded training 2001 has comments, which arrive after opening, so the test waits for
        // one before reading all texts.
        waitForText(comments, "请问需要带教材吗？");
        List<String> shown = texts(comments.getWindow().getDecorView());
        assertTrue(shown.contains("小学语文阅读教学研修"));
        assertTrue(shown.contains("张华 报名了培训"));
        assertTrue(shown.contains("需要，带上课本即可。"));
    }

    @Test
    public void commentsOpenedFromANotificationLoadTheTrainingFirst() throws Exception {
        // Given only dataId, the screen loads the training first, so its title appears along with
        // the comments.
        CommentActivity comments = start(CommentActivity.class, new Intent().putExtra("dataId", "2001"));
        waitForText(comments, "请问需要带教材吗？");
        assertTrue(texts(comments.getWindow().getDecorView()).contains("小学语文阅读教学研修"));
    }

    @Test
    public void aMessageWithoutItsWriterLeavesTheListShown() throws Exception {
        JsonObject train = newTraining(2001);
        // The stored row loses its creator after insert. The later comment must still be shown, so
        // a comment with no writer doesn't stop the list.
        comment(train, "无名留言", System.currentTimeMillis() - 60000).add("creator", JsonNull.INSTANCE);
        comment(train, "有名留言", System.currentTimeMillis());
        waitForText(open(train), "有名留言");
    }

    @Test
    public void aCommentSentIsShownAndStoredOnTheServer() throws Exception {
        loginNewTeacher();
        final JsonObject train = newTraining(2001);
        final CommentActivity comments = open(train);
        pass(600);
        ((EditText) comments.findViewById(R.id.comment_et)).setText("我也想参加");
        click(comments.findViewById(R.id.send_comment_btn));
        // The input box is cleared at once, before the server has answered.
        assertEquals("", ((EditText) comments.findViewById(R.id.comment_et)).getText().toString());
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A sending row shows a progress mark. The send is done once the server has
                // exactly one comment and that mark is gone.
                return serverComments(train).size() == 1 && rowView(comments, 0, R.id.sending_progress).getVisibility() == View.GONE;
            }
        });
        assertEquals("我也想参加", serverComments(train).get(0).get("content").getAsString());
        assertTrue(texts(comments.getWindow().getDecorView()).contains("我也想参加"));
        // The new row carries the logged-in teacher's name.
        assertTrue(texts(comments.getWindow().getDecorView()).contains("王老师"));
    }

    @Test
    public void aCommentThatFailedToSendIsSentAgainOnConfirm() throws Exception {
        loginNewTeacher();
        final JsonObject train = newTraining(2001);
        final CommentActivity comments = open(train);
        pass(600);
        // The base URL is taken from the train.server property, so it is pointed at a local port
        // where the send fails. It is restored in finally so the resend and later tests reach the
        // server.
        String base = System.getProperty("train.server");
        System.setProperty("train.server", "http://127.0.0.1:9");
        try {
            ((EditText) comments.findViewById(R.id.comment_et)).setText("网络不好");
            click(comments.findViewById(R.id.send_comment_btn));
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rowView(comments, 0, R.id.sending_failure).getVisibility() == View.VISIBLE;
                }
            });
        } finally {
            System.setProperty("train.server", base);
        }
        // Tapping the failure mark asks in a dialog whether to resend; confirming sends again, now
        // to the working server.
        click(rowView(comments, 0, R.id.sending_failure));
        Dialog resend = ShadowDialog.getLatestDialog();
        click(resend.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A successful resend leaves one stored comment, with no duplicate, and both marks
                // hidden.
                return serverComments(train).size() == 1 && rowView(comments, 0, R.id.sending_failure).getVisibility() == View.GONE
                        && rowView(comments, 0, R.id.sending_progress).getVisibility() == View.GONE;
            }
        });
        assertEquals("网络不好", serverComments(train).get(0).get("content").getAsString());
    }

    @Test
    public void olderCommentsLoadWhenTheListReachesItsTopAfterAPushedOne() throws Exception {
        JsonObject train = newTraining(2001);
        long first = System.currentTimeMillis() - 3600000;
        // 35 comments are inserted one second apart, oldest first, so each one's number gives its
        // age order.
        for (int i = 0; i < 35; i++) comment(train, "第" + i + "条", first + i * 1000);
        final CommentActivity comments = open(train);
        waitForText(comments, "第34条");
        final RecyclerView list = (RecyclerView) comments.findViewById(R.id.train_comment_list);
        // The first load holds 30 comments, the newest ones, which include 第34条.
        assertEquals(30, list.getAdapter().getItemCount());
        comment(train, "新的留言", System.currentTimeMillis());
        // The event carries the training id. It makes the screen fetch the new comment, which is
        // added to the 30 already shown.
        EventBus.getDefault().post(new RefreshCommentListEvent(train.get("trainId").getAsString()));
        waitForText(comments, "新的留言");
        pass(600);
        // Laying out position 0 brings the list to its top, which starts loading older comments:
        // 30 + 1 pushed + 5 older = 36, with 第0条 first.
        rowView(comments, 0, R.id.content);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 36;
            }
        });
        assertEquals(36, list.getAdapter().getItemCount());
        assertEquals("第0条", ((android.widget.TextView) rowView(comments, 0, R.id.content)).getText().toString());
    }

    @Test
    public void aPushedCommentIsAddedBelow() throws Exception {
        JsonObject train = newTraining(2001);
        comment(train, "早先的留言", System.currentTimeMillis() - 60000);
        CommentActivity comments = open(train);
        waitForText(comments, "早先的留言");
        comment(train, "新的留言", System.currentTimeMillis());
        EventBus.getDefault().post(new RefreshCommentListEvent(train.get("trainId").getAsString()));
        waitForText(comments, "新的留言");
    }

    @Test
    public void tappingACommentersAvatarOpensTheirProfile() throws Exception {
        CommentActivity comments = open(server.where("trains", "trainId", "2001").get(0));
        waitForText(comments, "请问需要带教材吗？");
        // The row at position 1 of the seeded list belongs to user 2202.
        click(rowView(comments, 1, R.id.headimg));
        pass(400);
        Intent next = nextStarted(comments);
        assertEquals(TeacherInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2202, ((TeacherBean) next.getSerializableExtra("speaker")).getId());
    }

    @Test
    public void sendingWithoutALoginShowsTheServersAnswer() throws Exception {
        // No login is made, so the server refuses the send and the screen shows the server's
        // message as a toast.
        CommentActivity comments = open(newTraining(2001));
        pass(300);
        ((EditText) comments.findViewById(R.id.comment_et)).setText("你好");
        click(comments.findViewById(R.id.send_comment_btn));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
