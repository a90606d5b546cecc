/*
 * Binds each VideoBean of the home page's lesson-preparation list to a row showing cover, name and
 * a resume-time label, and makes a tap on cancel_view open PlayLessonDetailActivity. Each view is
 * written on both branches because BaseQuickAdapter recycles rows, so a value left unset would
 * keep showing the previous item's data.
 */
package com.obranor.train.android.moudle.main.adapter;

import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.ijkplayer.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.moudle.prepare.ui.PlayLessonDetailActivity;
import com.obranor.train.android.moudle.videos.bean.VideoBean;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;

import java.util.List;

/*
 * 首页备课
 */
public class IndexPrepareAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public IndexPrepareAdapter(int layoutResId, List<VideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoBean item) {
        SimpleDraweeView mConverView= helper.getView(R.id.cover_view);
        if (item.getCoverUrl()!=null){
            mConverView.setImageURI(item.getCoverUrl());
        }else {
            // A null cover URL loads the bundled default banner through a res: URI built from the
            // drawable's resource id.
            mConverView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.default_video_banner)).build());
        }
        String courseName=item.getName();
        // An empty name clears whatever text the view already holds.
        if (!StringUtil.isEmpty(courseName)){
            helper.setText(R.id.video_name,courseName);
        }else {
            helper.setText(R.id.video_name,"");
        }

        int lastVideoTime = item.getLastVideoTime();
        // Only a positive last-watched time shows the history label, formatted by
        // ObranorUtil.dealVideoTime; zero or negative hides it.
        if (lastVideoTime > 0) {
            helper.getView(R.id.history_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.history_time, ObranorUtil.dealVideoTime(lastVideoTime));
        } else {
            helper.getView(R.id.history_time).setVisibility(View.GONE);
        }

        helper.getView(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a recorded last video, the detail screen opens by that id and resumes at
                // the saved time; otherwise it opens from the whole item.
                if (item.getLastVideoId()!=null){
                    PlayLessonDetailActivity.actionStart(mContext, "" + item.getLastVideoId(), item.getLastVideoTime());
                }else{
                    PlayLessonDetailActivity.actionStart(mContext, item);
                }
            }
        });
    }
}
