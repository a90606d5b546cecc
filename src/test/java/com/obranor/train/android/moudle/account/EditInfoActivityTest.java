/*
 * Tests the single-field editor, which is filled from the key, value and title extras. The save
 * button stays hidden when the edit only adds a trailing space. A real change can be saved and is
 * handed back as the activity result.
 */
package com.obranor.train.android.moudle.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obranor.train.android.R;
import com.obranor.train.android.moudle.account.ui.EditInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EditInfoActivityTest extends Accounts {

    @Test
    public void returnsTheEditedSchoolName() {
        // as the school form opens it
        Intent intent = new Intent().putExtra("key", "school_name").putExtra("value", "实验小学").putExtra("title", "学校名称");
        EditInfoActivity edit = start(EditInfoActivity.class, intent);
        EditText field = edit.findViewById(R.id.mEditText);
        assertEquals("实验小学", field.getText().toString());
        field.setText("实验小学 ");
        // Adding just a trailing space to the starting value still leaves the save button hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.mMasterBtnUpdate).getVisibility());
        field.setText("第二实验小学");
        click(edit.findViewById(R.id.mMasterBtnUpdate));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The new value is returned in the result intent under the "data" extra, and no server
        // call is involved.
        assertEquals("第二实验小学", shadowOf(edit).getResultIntent().getStringExtra("data"));
    }
}
