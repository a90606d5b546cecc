/*
 * Binds each live-stream comment to a row with a sender label and content text; BaseQuickAdapter
 * calls convert once for each item it shows.
 */
package com.obranor.train.android.moudle.comment.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.CommentBaseBean;
import com.obranor.train.android.utils.StringUtil;

import java.util.List;

public class LiveCommentAdapter extends BaseQuickAdapter<CommentBaseBean, BaseViewHolder> {

    public LiveCommentAdapter(@LayoutRes int layoutResId, @Nullable List<CommentBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBaseBean item) {
        TextView sendTxt = helper.getView(R.id.senderTxt);
        // Type 1 comments show a fixed system-message label instead of a sender name, and every
        // other type shows the creator's name followed by a colon.
        if (item.getType() == 1) {
            sendTxt.setText("系统消息: ");
            if(!StringUtil.isEmpty(item.getContent())){
                helper.setText(R.id.contentTxt, item.getContent());
            } else {
                // Empty or missing content is written as an empty string so that a recycled row
                // does not keep an earlier comment's text.
                helper.setText(R.id.contentTxt, "");
            }

        } else {
            // Without a creator, neither view is set, so the row keeps whatever text its recycled
            // holder already had.
            if (item.getCreator() != null) {
                sendTxt.setText(item.getCreator().getName() + ": ");
                if(!StringUtil.isEmpty(item.getContent())){
                    helper.setText(R.id.contentTxt, item.getContent());
                } else {
                    helper.setText(R.id.contentTxt, "");
                }
            }
        }
    }
}
