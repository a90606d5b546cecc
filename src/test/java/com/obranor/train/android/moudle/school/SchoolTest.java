/*
 * Tests the school screens and provides static helpers that other test classes reuse. The helpers
 * click views and then run the Robolectric main looper, find views by text, lay out RecyclerViews
 * so their rows exist, wait for rows or for a screen to finish, and trigger a pull-to-refresh. The
 * tests cover searching for and joining a school, creating a new one, checks on the address and on
 * existing names, the cached then refreshed school list, the per-type manager buttons, the
 * school-info actions and the double back press on school setup.
 */
package com.obranor.train.android.moudle.school;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.moudle.account.ui.EditInfoActivity;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.school.bean.AddressEvent;
import com.obranor.train.android.moudle.school.ui.AddSchoolActivity;
import com.obranor.train.android.moudle.school.ui.AddressSelectActivity;
import com.obranor.train.android.moudle.school.ui.SchoolListActivity;
import com.obranor.train.android.moudle.school.ui.SchoolSearchResultActivity;
import com.obranor.train.android.moudle.school.ui.SelectPositionActivity;
import com.obranor.train.android.moudle.school.ui.SetSchoolActivity;
import com.obranor.train.android.moudle.school.ui.TrainSchoolInfoActivity;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.train.ui.TrainManagerActivity;
import com.obranor.train.android.utils.GsonUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SchoolTest extends ServerTest {

    // ---- helpers of the school screens' tests, also used by the certification, settings, news and index tab tests

    /** Clicks a view as a tap does, then lets the main looper run (ButterKnife drops a second click in one frame). */
    public static void click(View view) {
        // Idling the main looper right after the click runs any posted work, so the next click in
        // a test is not swallowed.
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the visible view under root whose text is text. */
    public static void clickText(View root, String text) {
        // Fails the test with the missing text instead of handing null to click.
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        click(found);
    }

    private static View find(View view, String text) {
        // Needs the whole text to be equal, not to contain it; Buttons are TextViews, so buttons
        // match too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first match found wins when several views show
            // the same text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null means nothing in this subtree matched.
        return null;
    }

    /** The dialog shown last, with its views. */
    public static View dialogView() {
        // Takes the most recently created dialog and fails if it has already been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Lays the list out and returns its row at position. */
    public static View row(RecyclerView list, int position) {
        // Views have no size until measured; an exact 1080×8000 pass lays out enough rows, and
        // findViewByPosition gives null for positions that were not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static List<?> rows(RecyclerView list) {
        // Reads the adapter's data, not the views, so rows count even before layout; it assumes a
        // BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    public static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).size() == count;
            }
        });
    }

    /** Waits for the screen to close, letting the app's clock run (TeacherRoleLogic moves on 800 ms after a reply). */
    public static void waitForFinish(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll moves the main looper's clock 100 ms, so an 800 ms delay passes after
                // about eight polls.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return activity.isFinishing();
            }
        });
    }

    /** What a downward pull of the list does. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // Reads the support library's private mListener by reflection and calls it directly,
        // skipping the gesture and its animation; renaming that field in the library breaks this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ---- tests

    @Test
    public void searchThenJoinASchoolOpensTheMainScreen() throws Exception {
        JsonObject user = loginNewTeacher();
        SetSchoolActivity setSchool = start(SetSchoolActivity.class, null);
        ((EditText) setSchool.findViewById(R.id.searchTxt)).setText("实验");
        // The next button carries the typed text to the search screen in the "keyword" extra.
        click(setSchool.findViewById(R.id.set_school_btn_next));
        Intent search = nextStarted(setSchool);
        assertEquals("实验", search.getStringExtra("keyword"));

        SchoolSearchResultActivity result = start(SchoolSearchResultActivity.class, search);
        RecyclerView list = (RecyclerView) result.findViewById(R.id.search_result_recy);
        // The search results arrive asynchronously, so the test waits for exactly two rows before
        // reading them.
        waitForRows(list, 2);
        assertEquals("共找到2所学校", text(result, R.id.tv_num));
        View first = row(list, 0);
        assertTrue(texts(first).contains("北京市海淀区中关村大街1号"));
        click(first.findViewById(R.id.btn_add));
        assertTrue(texts(dialogView()).contains("确定将第一实验小学(北京市海淀区中关村大街1号)设置为您的所属机构吗?"));
        // Confirming the join makes the screen finish and open MainActivity, and the user then has
        // two teacher records on the server.
        click(dialogView().findViewById(R.id.confirm_button));
        waitForFinish(result);
        assertEquals(MainActivity.class.getName(), nextStarted(result).getComponent().getClassName());
        assertEquals(2, server.where("teachers", "userId", user.get("id").getAsString()).size());
    }

    @Test
    public void aSearchWithoutMatchShowsNotFound() throws Exception {
        loginNewTeacher();
        final SchoolSearchResultActivity result = start(SchoolSearchResultActivity.class,
                new Intent().putExtra("keyword", "没有这所学校"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A search with no match hides the count and shows the not-found text inside the
                // list.
                return result.findViewById(R.id.tv_num).getVisibility() == View.GONE;
            }
        });
        assertTrue(texts(result.findViewById(R.id.search_result_recy)).contains(result.getString(R.string.not_find_fast)));
    }

    @Test
    public void aSearchThatCannotReachTheServerShowsTheConnectionFault() throws Exception {
        loginNewTeacher();
        // Binds a loopback port and closes it so nothing listens there; pointing train.server at
        // it makes each request fail to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty("train.server", "http://127.0.0.1:" + closed.getLocalPort());
        try {
            final SchoolSearchResultActivity result = start(SchoolSearchResultActivity.class, new Intent().putExtra("keyword", "实验"));
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return texts(result.findViewById(R.id.search_result_recy)).contains(result.getString(R.string.connect_fault));
                }
            });
        } finally {
            // Restores the real server in finally, so later tests still reach it even if the wait
            // fails.
            System.setProperty("train.server", server.baseUrl());
        }
    }

    @Test
    public void aNewSchoolIsSavedWithItsNameTypeAndAddressAndTheUserJoinsIt() throws Exception {
        JsonObject user = loginNewTeacher();
        // An empty keyword leaves the new school's name blank; a saved keyword is put into that
        // field, as the next test shows.
        SharedPreferenceUtil.saveKeyWord("");
        SelectPositionActivity select = start(SelectPositionActivity.class, null);
        click(select.findViewById(R.id.teacher_container));
        Intent addIntent = nextStarted(select);
        // The teacher choice passes position "3", which ends up on the school as
        // createUserRoleType.
        assertEquals("3", addIntent.getStringExtra("position"));
        AddSchoolActivity add = start(AddSchoolActivity.class, addIntent);
        View save = add.findViewById(R.id.school_add_btn_save);

        click(add.findViewById(R.id.school_add_name));
        Intent edit = nextStarted(add);
        assertEquals(EditInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("school_name", edit.getStringExtra("key"));
        String name = "新建学校" + System.nanoTime();
        // Acts as EditInfoActivity returning the typed name under "data"; nanoTime keeps the name
        // unique across runs.
        Shadows.shadowOf(add).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data", name));
        assertEquals(name, text(add, R.id.school_add_name));

        click(add.findViewById(R.id.school_add_type));
        clickText(dialogView(), add.getString(R.string.dialog_bottom_type_two));
        // With a name and type but no address, save stays disabled.
        assertFalse(save.isClickable());

        click(add.findViewById(R.id.school_add_address));
        Intent pick = nextStarted(add);
        AddressSelectActivity address = start(AddressSelectActivity.class, pick);
        click(address.findViewById(R.id.select_container));
        // Accepts the picker's default selection, which the next line expects to read as the
        // Beijing district.
        clickText(dialogView(), "确定");
        assertEquals("北京市东城区", text(address, R.id.select_set_address_txt));
        ((EditText) address.findViewById(R.id.select_detail_txt)).setText("学院路5号");
        click(address.findViewById(R.id.btn_confirm));
        assertTrue(address.isFinishing());
        // Hands the address screen's result intent to the add screen, as the system would.
        Shadows.shadowOf(add).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(address).getResultIntent());
        assertEquals("北京市东城区学院路5号", text(add, R.id.school_add_address));
        // Save turns clickable only once name, type and address are all filled.
        assertTrue(save.isClickable());

        click(save);
        waitForFinish(add);
        assertEquals(MainActivity.class.getName(), nextStarted(add).getComponent().getClassName());
        JsonObject school = server.where("schools", "name", name).get(0);
        // Type 2 is the choice dialog_bottom_type_two made; the server also stores the region
        // apart from the full address.
        assertEquals(2, school.get("type").getAsInt());
        assertEquals("东城区", school.getAsJsonObject("address").get("region").getAsString());
        assertEquals("3", school.get("createUserRoleType").getAsString());
        assertEquals(2, server.where("teachers", "userId", user.get("id").getAsString()).size());
    }

    @Test
    public void addressAndSchoolNamesAreChecked() throws Exception {
        loginNewTeacher();
        AddressSelectActivity address = start(AddressSelectActivity.class, null);
        click(address.findViewById(R.id.btn_confirm));
        assertEquals(address.getString(R.string.select_address_item_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(address.isFinishing());

        SharedPreferenceUtil.saveKeyWord("第一实验小学");
        // Position "4" and a saved keyword that names an existing school make the name field start
        // with that name.
        final AddSchoolActivity add = start(AddSchoolActivity.class, new Intent().putExtra("position", "4"));
        assertEquals("第一实验小学", text(add, R.id.school_add_name));
        click(add.findViewById(R.id.school_add_type));
        clickText(dialogView(), add.getString(R.string.dialog_bottom_type_one));
        click(add.findViewById(R.id.school_add_address));
        Shadows.shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK,
                new Intent().putExtra("school_address_obj", new AddressEvent("上海市", "上海市", "黄浦区", "南京路1号", 1, 0, 0)));
        assertEquals("上海市黄浦区南京路1号", text(add, R.id.school_add_address));
        click(add.findViewById(R.id.school_add_btn_save));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The server refuses a name that already exists; the screen stays open, save
                // becomes clickable again and no second school is stored.
                return add.getString(R.string.addschool_exist).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(add.isFinishing());
        assertTrue(add.findViewById(R.id.school_add_btn_save).isClickable());
        assertEquals(1, server.where("schools", "name", "第一实验小学").size());
    }

    @Test
    public void mySchoolsShowTheCacheThenTheServersListOnPull() throws Exception {
        loginNewTeacher();
        SharedPreferenceUtil.saveNoCreateTeacherUser(GsonUtil.getGsonInstance().fromJson(
                "{resultCode:1,data:[{school:{name:'旧学校',type:2}}]}", TeacherUserBean.class));
        SchoolListActivity schools = start(SchoolListActivity.class, null);
        RecyclerView list = (RecyclerView) schools.findViewById(R.id.recy);
        assertTrue(texts(row(list, 0)).contains("旧学校"));

        pullToRefresh((SwipeRefreshLayout) schools.findViewById(R.id.swipe));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until the pull has replaced the cache with the server's list, whose first
                // school is the fixture's name.
                return "实验小学".equals(ObranorUtil.getTeacherUser().getData().get(0).getSchool().getName());
            }
        });
        assertTrue(texts(row(list, 0)).contains("实验小学"));
    }

    @Test
    public void aTrainingSchoolOpensTrainingManagementOtherSchoolsOfferTheTeachingApp() {
        loginNewTeacher();
        SharedPreferenceUtil.saveNoCreateTeacherUser(GsonUtil.getGsonInstance().fromJson(
                "{resultCode:1,data:[{school:{name:'培训学校',type:1}},{school:{name:'普通学校',type:2}}]}", TeacherUserBean.class));
        SchoolListActivity schools = start(SchoolListActivity.class, null);
        RecyclerView list = (RecyclerView) schools.findViewById(R.id.recy);

        // A type-1 school's button opens training management, while a type-2 school's button
        // instead opens a dialog offering an .apk download through ACTION_VIEW.
        TextView training = (TextView) row(list, 0).findViewById(R.id.btn_manager);
        assertEquals(schools.getString(R.string.train_manager), training.getText().toString());
        click(training);
        assertEquals(TrainManagerActivity.class.getName(), nextStarted(schools).getComponent().getClassName());

        TextView other = (TextView) row(list, 1).findViewById(R.id.btn_manager);
        assertEquals(schools.getString(R.string.course_manager), other.getText().toString());
        click(other);
        click(dialogView().findViewById(R.id.btn_download));
        Intent download = nextStarted(schools);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getData().toString().endsWith(".apk"));
    }

    @Test
    public void schoolInfoShowsTheSchoolAndDialsOnlyWithThePhonePermission() {
        // Needs no login; the school arrives whole in the intent extra.
        TrainLessonBean.SchoolBean school = GsonUtil.getGsonInstance().fromJson(
                "{name:'育才中学',servicePhone:'02088886666',address:{addressString:'广州市天河路100号',lat:'23.1',lng:'113.3'}}",
                TrainLessonBean.SchoolBean.class);
        Intent intent = new Intent();
        intent.putExtra("school", school);
        TrainSchoolInfoActivity info = start(TrainSchoolInfoActivity.class, intent);
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("育才中学", "广州市天河路100号", "02088886666")));

        click(info.findViewById(R.id.school_address));
        // The address opens a geo URI made from lat,lng with the encoded address as its query.
        assertEquals("geo:23.1,113.3?q=" + Uri.encode("广州市天河路100号"), nextStarted(info).getData().toString());

        click(info.findViewById(R.id.school_tellphone));
        // Without CALL_PHONE the click starts the system permission request; only after the grant
        // does the same click start ACTION_DIAL with the number.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(info).getAction());
        Shadows.shadowOf(info.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(info.findViewById(R.id.school_tellphone));
        Intent dial = nextStarted(info);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02088886666", dial.getData().toString());
    }

    @Test
    public void backTwiceOnSchoolSetupLeavesTheApp() {
        SetSchoolActivity setSchool = start(SetSchoolActivity.class, null);
        // The first back press only shows the press-again tip; the second, right after it,
        // finishes the screen.
        setSchool.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(setSchool.getString(R.string.click_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(setSchool.isFinishing());
        setSchool.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(setSchool.isFinishing());
    }
}
