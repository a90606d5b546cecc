/*
 * Renders NoteBean notes in one of two modes fixed at construction. With isPlay set, a row hides
 * the note title and shows the author header only for shared notes. Without it, the header is
 * hidden, a share badge appears for shared notes, and the title falls back to the video's name.
 * Tapping the header opens TeacherInfoActivity for the note's author. Tapping the write area first
 * asks the host to pause the video and then passes the note, a write flag equal to !isPlay, and
 * the row position through IVideoControl.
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
import com.obranor.train.android.moudle.prepare.bean.NoteBean;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.train.android.moudle.videos.bean.VideoBean;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TimeZoneUtil;

import java.util.List;

public class NoteListAdapter extends BaseQuickAdapter<NoteBean, BaseViewHolder> {

    /**
     * Implemented by the host screen; the write-area click always calls onPauseVideo before
     * onActionStart.
     */
    public interface IVideoControl {
        void onActionStart(NoteBean item, boolean isWrite, int index);

        void onPauseVideo() ;
    }

    private Context context;

    /**
     * Set only in the constructor, so a whole adapter stays in one display mode.
     */
    private boolean isPlay = false;

    /**
     * May be null; it is read only to supply a fallback title.
     */
    private VideoBean videoBean;

    private IVideoControl iVideoControl ;

    public NoteListAdapter(Context context, int layoutResId, List<NoteBean> data, VideoBean videoBean, boolean isPlay, IVideoControl iVideoControl) {
        super(layoutResId, data);
        this.context = context;
        this.isPlay = isPlay;
        this.videoBean = videoBean;
        this.iVideoControl = iVideoControl;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoteBean item) {

        if (item != null) {

            View shareView = helper.getView(R.id.rl_note_share) ;
            // The visibility from isPlay is narrowed in play mode to shared notes only, so the
            // header is never visible outside play mode.
            shareView.setVisibility(isPlay ? View.VISIBLE : View.GONE);

            if (isPlay) {
                shareView.setVisibility(item.isShare() ? View.VISIBLE : View.GONE);
            } else {
                View shareView2 = helper.getView(R.id.tv_note_share_title_content) ;
                shareView2.setVisibility(item.isShare() ? View.VISIBLE : View.GONE);
            }

            SimpleDraweeView userAvatar = helper.getView(R.id.image_user_avatar) ;
            // Avatar and name are set only when present.
            if(item.getUserProfileAvatar() != null){
                userAvatar.setImageURI(item.getUserProfileAvatar());
            }

            if(!StringUtil.isEmpty(item.getUserProfileName())){
                helper.setText(R.id.tv_share_title, item.getUserProfileName() + "共享");
            }

            // The listener is attached even when the header is hidden, but it can only fire while
            // the header is visible.
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TeacherInfoActivity.actionStart(context, item.getUserProfileId());
                }
            });

            TextView mNoteTitleView = helper.getView(R.id.tv_note_title_content) ;
            mNoteTitleView.setVisibility(isPlay ? View.GONE : View.VISIBLE);

            if(!StringUtil.isEmpty(item.getTitle())){
                mNoteTitleView.setText(item.getTitle());
            }else if(videoBean != null && videoBean.getName() != null ){
                // The fallback title is also written into the note, so the item later passed to
                // onActionStart carries it.
                item.setTitle(videoBean.getName());
                mNoteTitleView.setText(videoBean.getName());
            }

            if(!StringUtil.isEmpty(item.getContent()))
                helper.setText(R.id.tv_note_content, item.getContent());

            // Prefers the update time and falls back to the creation time, formatted to the
            // minute.
            if (item.getUpdateTime() != null) {
                helper.setText(R.id.tv_note_time, TimeZoneUtil.getTime(item.getUpdateTime(), "yyyy-MM-dd HH:mm"));
            } else {
                helper.setText(R.id.tv_note_time, TimeZoneUtil.getTime(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            }

            SimpleDraweeView noteImage = helper.getView(R.id.view_note_image) ;
            if (item.getCoverUrl() != null) {
                noteImage.setVisibility(View.VISIBLE);
                noteImage.setImageURI(item.getCoverUrl());
            } else {
                noteImage.setVisibility(View.GONE);
                // The default cover is set even though the view is hidden, so a recycled row does
                // not keep the previous note's image.
                noteImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.default_cover)).build());
            }

            helper.getView(R.id.layout_write_note).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iVideoControl.onPauseVideo() ;
                    // The position is read at click time, so it reflects where the row is when
                    // tapped, not where it was bound.
                    iVideoControl.onActionStart(item, !isPlay, helper.getAdapterPosition());
                }
            });
        }
    }
}
