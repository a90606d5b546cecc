package com.obranor.train.android.moudle.school;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obranor.train.android.R;
import com.obranor.train.android.ServerTest;
import com.obranor.train.android.moudle.main.ui.MainActivity;
import com.obranor.train.android.moudle.school.ui.SchoolSearchResultActivity;
import com.obranor.train.android.moudle.school.ui.SetSchoolActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SchoolTest extends ServerTest {

    /** Lays the list out and returns its row at position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Clicks the confirm button of the dialog shown last. */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void searchThenJoinASchoolOpensTheMainScreen() throws Exception {
        final JsonObject user = loginNewTeacher();
        SetSchoolActivity setSchool = start(SetSchoolActivity.class, null);
        ((EditText) setSchool.findViewById(R.id.searchTxt)).setText("实验");
        setSchool.findViewById(R.id.set_school_btn_next).performClick();
        Intent search = nextStarted(setSchool);
        assertEquals("实验", search.getStringExtra("keyword"));

        final SchoolSearchResultActivity result = start(SchoolSearchResultActivity.class, search);
        final RecyclerView list = (RecyclerView) result.findViewById(R.id.search_result_recy);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2;
            }
        });
        assertEquals("共找到2所学校", ((TextView) result.findViewById(R.id.tv_num)).getText().toString());
        View first = row(list, 0);
        assertTrue(texts(first).contains("第一实验小学"));
        first.findViewById(R.id.btn_add).performClick();
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), nextStarted(result).getComponent().getClassName());
        assertEquals(2, server.where("teachers", "userId", user.get("id").getAsString()).size());
    }
}
