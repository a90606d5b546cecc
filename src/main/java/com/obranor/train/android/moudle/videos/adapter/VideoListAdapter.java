/*
 * Binds video rows: each row shows a cover image and a title, and tapping a row opens
 * PlayerActivity with that row's VideoBean. A missing cover URL falls back to a bundled drawable
 * and a missing name to an empty title.
 */
package com.obranor.train.android.moudle.videos.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.moudle.videos.bean.VideoBean;
import com.obranor.train.android.moudle.videos.ui.PlayerActivity;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {
    public VideoListAdapter(int layoutResId, List<VideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoBean item) {
        SimpleDraweeView mConverView = helper.getView(R.id.media_controller_play_back);
        if (item.getCoverUrl() != null) {
            mConverView.setImageURI(item.getCoverUrl());
        } else {
            // With no cover URL, Fresco loads the bundled video_cover drawable through a
            // local-resource URI whose path is the drawable's integer resource id.
            mConverView.setImageURI(new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                    .path(String.valueOf(R.drawable.video_cover))
                    .build());
        }

        if (item.getName() != null) {
            helper.setText(R.id.mTvViewTitle, item.getName());
        } else {
            // Cleared rather than skipped because a recycled row would otherwise keep an earlier
            // title.
            helper.setText(R.id.mTvViewTitle, "");
        }
        helper.getView(R.id.mRlViewLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is the adapter's own context field, so the activity is started from the
                // context the list was built with.
                Intent intent = new Intent(mContext, PlayerActivity.class);
                Bundle bundle = new Bundle();
                // The whole bean travels in the extras under the key "videoBean", so
                // PlayerActivity has to read that same key.
                bundle.putSerializable("videoBean", item);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


    }


}
