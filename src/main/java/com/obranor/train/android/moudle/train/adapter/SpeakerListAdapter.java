/*
 * Shows speakers from a TeacherBean list in a single row: getItemCount caps the count at one, so
 * only the first speaker's avatar, real-name badge and name are drawn, and tapping its
 * speaker_list view calls IClickListener.onSpeakList.
 */
package com.obranor.train.android.moudle.train.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TeacherBean;

import java.util.List;

public class SpeakerListAdapter extends BaseQuickAdapter<TeacherBean, BaseViewHolder> {

    private Context context;
    private IClickListener iClickListener;

    public SpeakerListAdapter(Context context, int layoutResId, List<TeacherBean> data, IClickListener iClickListener) {
        super(layoutResId, data);
        this.context = context;
        this.iClickListener = iClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBean item) {
        SimpleDraweeView speakerAvatar = helper.getView(R.id.speaker_avatar);
        // A null avatar URL falls back to the bundled default_head image through a local-resource
        // URI; a non-null URL, even an empty one, is passed on as is.
        if (item.getAvatarUrl() != null) {
            speakerAvatar.setImageURI(item.getAvatarUrl());
        } else {
            speakerAvatar.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.default_head)).build());
        }

        if (item.isRealName()) {
            helper.getView(R.id.auth_view).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.auth_view).setVisibility(View.GONE);
        }

        // A null name sets the label to an empty string rather than leaving earlier text.
        if (item.getName() != null) {
            helper.setText(R.id.speaker_name, item.getName());
        } else {
            helper.setText(R.id.speaker_name, "");
        }

        helper.getView(R.id.speaker_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iClickListener.onSpeakList();
            }
        });
    }

    /**
     * Caps the count at one while the list stays whole: 3 speakers give 1, 1 gives 1, 0 gives 0.
     */
    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (count > 1) {
            count = 1;
        }
        return count;
    }

    public interface IClickListener {
        void onSpeakList();
    }
}
