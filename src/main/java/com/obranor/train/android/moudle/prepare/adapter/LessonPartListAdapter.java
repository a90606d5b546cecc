/*
 * Lists the parts of a lesson and highlights the row whose adapter position equals playingIndex.
 * The adapter remembers the highlighted row's container and title views so a click can repaint the
 * old row as unselected without rebinding the list. It then paints the clicked row as selected and
 * reports the part through ISelectLesson. setPlayingIndex only changes which position convert
 * highlights on later binds; it does not refresh rows by itself.
 */
package com.obranor.train.android.moudle.prepare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.ijkplayer.R;
import com.obranor.train.android.bean.VipBaseBean;
import com.obranor.train.android.moudle.videos.bean.VideoPartBean;
import com.obranor.train.android.utils.ObranorUtil;

import java.util.List;

public class LessonPartListAdapter extends BaseQuickAdapter<VideoPartBean, BaseViewHolder> {

    private Context context;
    /**
     * The currently highlighted row's title and container; the click handler resets their colors
     * before taking over the highlight.
     */
    private TextView mPrePartTv;
    private View mPreview;
    private ISelectLesson iSelectLesson;
    /**
     * Defaults to 0, so the first row is highlighted until setPlayingIndex or a click changes it.
     */
    private int playingIndex;

    private List<VipBaseBean> vipBaseBeanList ;


    public interface ISelectLesson {
        void onSelect(VideoPartBean item);
    }

    public LessonPartListAdapter(Context context, int layoutResId, List<VideoPartBean> data, ISelectLesson iSelectLesson) {
        super(layoutResId, data);
        this.context = context;
        this.iSelectLesson = iSelectLesson;

        vipBaseBeanList = ObranorUtil.getVipBeanList() ;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VideoPartBean item) {
        final TextView itemPart = helper.getView(R.id.tv_item_content);

        if (item.getName() != null) {
            itemPart.setText(item.getName());
        } else {
            itemPart.setText("");
        }

        final View itemView = helper.getView(R.id.rl_item_content) ;

        // Binding the highlighted row also records its views as the previous selection, so a later
        // click on another row can un-highlight it.
        if (playingIndex == helper.getAdapterPosition()) {
            mPreview = itemView;
            mPrePartTv = itemPart;
            itemView.setBackgroundResource(R.drawable.main_btn_background);
            itemPart.setTextColor(context.getResources().getColor(R.color.bg_white));
        } else {
            itemView.setBackgroundResource(R.drawable.list_touch_white);
            itemPart.setTextColor(context.getResources().getColor(R.color.text_color_c1));
        }

        // The VIP mark is shown only when the part's product type is greater than 0.
        helper.getView(R.id.tv_vip_mark).setVisibility(item.getVipProductType() > 0 ? View.VISIBLE: View.GONE);



        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stored before repainting so that rows rebound after scrolling keep the clicked
                // position highlighted.
                playingIndex = helper.getAdapterPosition() ;
                if (null != mPreview) {
                    mPreview.setBackgroundResource(R.drawable.list_touch_white);
                }
                if (null != mPrePartTv) {
                    mPrePartTv.setTextColor(context.getResources().getColor(R.color.text_color_c1));
                }

                mPreview = v;
                mPrePartTv = itemPart;

                v.setBackgroundResource(R.drawable.main_btn_background);
                itemPart.setTextColor(context.getResources().getColor(R.color.bg_white));
                iSelectLesson.onSelect(item);
            }
        });
    }

    public void setPlayingIndex(int playingIndex){
        this.playingIndex = playingIndex ;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }
}
