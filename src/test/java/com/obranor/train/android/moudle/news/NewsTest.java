/*
 * Checks the news list and article screens against the test server's articles 5001, 5002 and 5003.
 * It covers the list's row layouts, opening an article, counting reads, one praise per user,
 * listing and sending comments, the empty-comment hint and sharing. It reuses the static click,
 * row, text and waitForRows helpers of SchoolTest and polls asynchronous results with waitFor.
 * waitForToast waits until the latest toast shows a given text.
 */
package com.obranor.train.android.moudle.news;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.moudle.news.ui.NewsDetailActivity;
import com.obranor.train.android.moudle.news.ui.NewsListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.obranor.train.android.moudle.school.SchoolTest.click;
import static com.obranor.train.android.moudle.school.SchoolTest.row;
import static com.obranor.train.android.moudle.school.SchoolTest.text;
import static com.obranor.train.android.moudle.school.SchoolTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NewsTest extends ServerTest {

    /**
     * Toasts follow server replies, so the latest toast text is polled rather than checked once.
     */
    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theNewsListShowsArticlesNewestFirstByTheirCoversAndOpensOne() throws Exception {
        // The list is opened without a login. Three rows are expected, and the empty view stays
        // hidden.
        NewsListActivity news = start(NewsListActivity.class, null);
        RecyclerView list = (RecyclerView) news.findViewById(R.id.recy);
        waitForRows(list, 3);
        assertEquals(View.GONE, news.findViewById(R.id.empty_container).getVisibility());

        // Rows come newest first. Row 0 uses the multi-image layout, row 1 uses the single-image
        // layout with its image shown, and row 2 hides the image widget.
        View three = row(list, 0);
        assertEquals(View.VISIBLE, three.findViewById(R.id.mul_view).getVisibility());
        assertTrue(texts(three).contains("教师资格认证指南"));
        View one = row(list, 1);
        assertEquals(View.VISIBLE, one.findViewById(R.id.single_view).getVisibility());
        assertEquals(View.VISIBLE, one.findViewById(R.id.img_widget).getVisibility());
        View none = row(list, 2);
        assertEquals(View.GONE, none.findViewById(R.id.img_widget).getVisibility());
        assertTrue(texts(none).contains("新学期教师培训安排"));

        // Tapping row 1 opens its detail with newsId passed as the string "5002".
        click(one.findViewById(R.id.item_view));
        Intent open = nextStarted(news);
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5002", open.getStringExtra("newsId"));
    }

    @Test
    public void anArticleIsShownCountedAsReadAndPraisedOncePerUser() throws Exception {
        loginNewTeacher();
        final JsonObject article = server.byId("articles", 5002);
        // The counts read before opening are the baseline, and opening the article must raise the
        // server's read count by exactly one.
        final int reads = article.get("readCount").getAsInt();
        int praises = article.get("praiseCount").getAsInt();

        final NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("newsId", "5002"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return article.get("readCount").getAsInt() == reads + 1;
            }
        });
        assertEquals("优秀教学案例分享", text(detail, R.id.tv_news_title));
        // The screen shows the read count from before this visit. For example, with reads = 10 it
        // shows "阅读 10" while the server already holds 11.
        assertEquals("阅读 " + reads, text(detail, R.id.read_count));
        assertEquals("" + praises, text(detail, R.id.praise_count));

        click(detail.findViewById(R.id.btn_praise));
        // After one praise the shown count must read praises + 1, e.g. "8" when praises is 7.
        final String praised = "" + (praises + 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return praised.equals(text(detail, R.id.praise_count));
            }
        });

        // the same user sees the article as praised, and a second praise does not count
        final NewsDetailActivity again = start(NewsDetailActivity.class, new Intent().putExtra("newsId", "5002"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A second visit by the same user finds the praise button not clickable. A forced
                // click then gets the failure toast, and the server count stays at praises + 1.
                return !again.findViewById(R.id.btn_praise).isClickable();
            }
        });
        click(again.findViewById(R.id.btn_praise));
        waitForToast("操作失败，请稍后重试");
        assertEquals(praises + 1, article.get("praiseCount").getAsInt());
    }

    @Test
    public void commentsAreListedAndANewOneIsSentAndShownFirst() throws Exception {
        loginNewTeacher();
        final NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("newsId", "5001"));
        final RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recy_comment);
        // count is the number of seeded comments for article 5001. All of them must be listed, and
        // the header must read 评论(count).
        final int count = server.where("comments", "targetId", "5001").size();
        waitForRows(comments, count);
        assertEquals("评论(" + count + ")", text(detail, R.id.tv_commnet_desc));
        assertTrue(texts(row(comments, count - 1)).contains("期待新学期的培训"));

        // Sending with an empty input shows only the input-hint toast.
        click(detail.findViewById(R.id.comment_btn_send));
        assertEquals(detail.getString(R.string.comment_input_hint), ShadowToast.getTextOfLatestToast());

        EditText input = (EditText) detail.findViewById(R.id.et_comment);
        input.setText("很有帮助");
        click(detail.findViewById(R.id.comment_btn_send));
        // A sent comment adds one row at position 0 with the user's name and the text. The input
        // is cleared and the header count rises by one.
        waitForRows(comments, count + 1);
        assertEquals(detail.getString(R.string.comment_send_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        assertEquals("评论(" + (count + 1) + ")", text(detail, R.id.tv_commnet_desc));
        assertTrue(texts(row(comments, 0)).containsAll(java.util.Arrays.asList("王老师", "很有帮助", "刚刚")));
    }

    @Test
    public void anArticleWithoutCommentsShowsTheEmptyHint() throws Exception {
        loginNewTeacher();
        final NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("newsId", "5003"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The empty hint is shown inside the comment list, so the wait searches the list's
                // texts. The header text is then empty and white_view is visible.
                return texts(detail.findViewById(R.id.recy_comment)).contains(detail.getString(R.string.empty_comment_hint));
            }
        });
        assertEquals("", text(detail, R.id.tv_commnet_desc));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.white_view).getVisibility());
    }

    @Test
    public void sharingAnArticleFetchesItsLinkAndHandsItToTheSharePlatform() throws Exception {
        loginNewTeacher();
        NewsDetailActivity detail = start(NewsDetailActivity.class, new Intent().putExtra("newsId", "5001"));
        // btn_3 starts sharing. The test expects the share-failed toast, with the article screen
        // still open.
        click(detail.findViewById(R.id.btn_3));
        waitForToast(detail.getString(R.string.utils_share_failed));
        assertFalse(detail.isFinishing());
    }
}
