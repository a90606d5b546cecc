/*
 * Binds each teacher-school row: it shows the school name and turns one button into either a train
 * manager link or a course manager link, depending on the school's type. School-type rows open
 * TrainManagerActivity. Other rows launch a separate teaching app by package name when SystemUtil
 * reports it installed. Otherwise they show a download dialog that the adapter builds once and
 * keeps for later taps.
 */
package com.obranor.train.android.moudle.school.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.RoleListBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.train.ui.TrainManagerActivity;
import com.obranor.train.android.utils.SystemUtil;

import java.util.List;

public class SchoolListAdapter extends BaseQuickAdapter<TeacherUserBean.DataBean, BaseViewHolder> {

    /**
     * Download prompt shared by every non-school row; built on the first tap that finds the
     * teaching app missing and reused afterwards, so its two buttons are wired only once.
     */
    private Dialog introDialog;

    public SchoolListAdapter(int layoutResId, List<TeacherUserBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherUserBean.DataBean item) {
        // Every item must carry a non-null school, since both its name and its type are read
        // without a check.
        helper.setText(R.id.tv_school_name, item.getSchool().getName());
        TextView btnManager = helper.getView(R.id.btn_manager);
        // Label and listener are set on every bind because rows are recycled: a view that showed a
        // school-type row may next show another type, and the new listener replaces the old one.
        if (item.getSchool().getType() == RoleListBean.SCHOOL_TYPE) {
            btnManager.setText(mContext.getString(R.string.train_manager));
            btnManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, TrainManagerActivity.class));
                }
            });
        } else {
            btnManager.setText(mContext.getString(R.string.course_manager));
            btnManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same package name goes to both the install check and the launch, so the
                    // two must stay in step if it changes.
                    if (SystemUtil.isAvilible(mContext, "com.obranor.teach.android")) {
                        SystemUtil.openApp(mContext, "com.obranor.teach.android");
                    } else {
                        // Teaching app not installed: offer a dialog to download it
                        if (introDialog == null) {
                            // Uses the adapter's context, so the dialog belongs to whatever screen
                            // hosts the list; R.style.dialog supplies its look.
                            introDialog = new Dialog(mContext, R.style.dialog);
                            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_intro, null);
                            // Closes the dialog first, then fires an ACTION_VIEW intent for the
                            // download address, which Android resolves to whatever app handles
                            // that scheme.
                            contentView.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    introDialog.dismiss();
                                    Uri uri = Uri.parse("http://downloads.example/apk/train/teach_train_latest.apk");
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    mContext.startActivity(it);
                                }
                            });
                            // Close only dismisses; the dialog object is kept, so the next tap
                            // shows it again without rebuilding.
                            contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    introDialog.dismiss();
                                }
                            });
                            introDialog.setContentView(contentView);
                            // Besides the close button, a touch outside the dialog also cancels
                            // it.
                            introDialog.setCanceledOnTouchOutside(true);
                        }
                        // Runs on every tap while the app is missing, whether the dialog was just
                        // created or already existed.
                        introDialog.show();
                    }
                }
            });
        }
    }
}
