/*
 * Renders each teacher as a list row showing the avatar, real-name badge and name, and opens the
 * teacher's detail screen when the row is tapped. The context given to the constructor is kept so
 * the click handler can start that screen.
 */
package com.obranor.train.android.moudle.teacher.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;

import java.util.List;

public class SpeakerListAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {

    private Context context;

    public SpeakerListAdapter(Context context, int layoutResId, List<TeacherBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherBean item) {
        SimpleDraweeView speaker = (SimpleDraweeView) helper.getView(R.id.sd_speaker);
        // Without an avatar URL, the bundled default avatar drawable is loaded through a
        // res-scheme URI whose path is its resource id, so the image view is always given a URI.
        if (item.getAvatarUrl() != null)
            speaker.setImageURI(item.getAvatarUrl());
        else
            speaker.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.default_teacher_avatar))
                    .build());

        // Visibility is set in both branches because rows are reused. GONE also removes the
        // badge's space from the layout.
        if (item.isRealName()) {
            helper.getView(R.id.riv_cert_view).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.riv_cert_view).setVisibility(View.GONE);
        }


        // A null name becomes an empty string, so a reused row never keeps the previous teacher's
        // name.
        if (item.getName() != null)
            helper.setText(R.id.tv_speaker_name, item.getName());
        else
            helper.setText(R.id.tv_speaker_name, "");


        // A new listener is attached on every bind and captures this item, so a reused row opens
        // the teacher it currently shows.
        helper.getView(R.id.ll_speaker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherInfoActivity.actionStart(context, item);
            }
        });

    }
}
