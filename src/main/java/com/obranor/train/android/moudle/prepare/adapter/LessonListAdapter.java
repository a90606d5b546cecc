/*
 * Binds each VideoBean to a lesson card showing the cover image, the name, the lesson count and
 * the last-watched video name, and hides the count and last-watched lines when the bean has no
 * value for them. Tapping the card opens PlayLessonDetailActivity. When the bean records a last
 * video id, the tap passes that id and the last video time; otherwise it passes the whole bean.
 */
package com.obranor.train.android.moudle.prepare.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.prepare.ui.PlayLessonDetailActivity;
import com.obranor.train.android.moudle.videos.bean.VideoBean;

import java.util.List;

public class LessonListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    /**
     * Kept only so the click handler has a Context for starting PlayLessonDetailActivity.
     */
    private Context context;

    public LessonListAdapter(Context context, int layoutResId, List<VideoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoBean item) {
        SimpleDraweeView mConverView = helper.getView(R.id.iv_item_cover);
        if (item.getCoverUrl() != null) {
            // Appends resize parameters (width 400, height 180) to the remote cover URL rather
            // than loading the full-size image.
            mConverView.setImageURI(item.getCoverUrl() + "?x-oss-process=image/resize,w_400,h_180");
        } else {
            // Builds a local-resource URI from the drawable's numeric id so the view loads the
            // bundled default cover when no URL is given.
            mConverView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.default_cover)).build());
        }

        if (item.getName() != null) {
            helper.setText(R.id.tv_lesson_name, item.getName());
        } else {
            // Set explicitly so a recycled holder does not keep the previous item's name.
            helper.setText(R.id.tv_lesson_name, "");
        }

        TextView mLessonCountTv = helper.getView(R.id.tv_lesson_count);

        if (item.getVideoCount() != null) {
            mLessonCountTv.setVisibility(View.VISIBLE);
            mLessonCountTv.setText("共" + item.getVideoCount() + "节");
        } else {
            mLessonCountTv.setVisibility(View.GONE);
        }

        TextView mLastWatch = helper.getView(R.id.tv_last_watch);
        if (item.getLastVideoName() != null) {
            mLastWatch.setVisibility(View.VISIBLE);
            mLastWatch.setText("上次观看至：" + item.getLastVideoName());
        } else {
            mLastWatch.setVisibility(View.GONE);
        }

        helper.getView(R.id.layout_video_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getLastVideoId() != null){
                    // Concatenating with "" turns the id into the String this overload expects.
                    PlayLessonDetailActivity.actionStart(context, "" + item.getLastVideoId(), item.getLastVideoTime());
                }else {
                    PlayLessonDetailActivity.actionStart(context, item);
                }

            }
        });
    }
}
