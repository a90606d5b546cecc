/*
 * Lets the user choose which role to join a school as, then opens AddSchoolActivity. Both option
 * rows start the same screen and differ only in the "position" string extra they pass. The back
 * button closes this screen.
 */
package com.obranor.train.android.moudle.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;

public class SelectPositionActivity extends BaseActivity {


    @Bind(R.id.master_btn_back)
    ImageView masterBtnBack;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.school_master_container)
    RelativeLayout mSchoolMasterContainer;
    @Bind(R.id.teacher_container)
    RelativeLayout mTeacherContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position);
        // The title is set after setContentView, because the view fields are bound by then.
        masterTitle.setText(getString(R.string.join));
    }

    @OnClick({R.id.master_btn_back, R.id.school_master_container, R.id.teacher_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;

            case R.id.school_master_container:
                // The school master row passes "4" and the teacher row passes "3" as the position
                // extra.
                Intent intent = new Intent(this, AddSchoolActivity.class);
                intent.putExtra("position", "4");
                startActivity(intent);
                break;

            case R.id.teacher_container:
                intent = new Intent(this, AddSchoolActivity.class);
                intent.putExtra("position", "3");
                startActivity(intent);
                break;
        }
    }
}
