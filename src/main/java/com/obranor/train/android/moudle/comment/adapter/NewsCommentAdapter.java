/*
 * Binds news-article comments to rows that show a nickname, the comment text, a relative age and
 * an avatar. Type 1 items are system messages that get only a label and content. Other items need
 * a creator, whose name, the item's createTime and the avatar fill the row; when the creator is
 * null, nothing is bound.
 */
package com.obranor.train.android.moudle.comment.adapter;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.CommentBaseBean;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;

import java.util.List;

public class NewsCommentAdapter extends BaseQuickAdapter<CommentBaseBean, BaseViewHolder> {

    public NewsCommentAdapter(@LayoutRes int layoutResId, @Nullable List<CommentBaseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBaseBean item) {
        TextView nickNameTxt = helper.getView(R.id.nickNameTxt);
        if (item.getType() == 1) {

            // System messages write their content to the contentTxt id, while creator comments
            // below use commentText, so the two kinds put their text in different views.
            nickNameTxt.setText("系统消息: ");
            if(!StringUtil.isEmpty(item.getContent())){
                helper.setText(R.id.contentTxt, item.getContent());
            } else {
                helper.setText(R.id.contentTxt, "");
            }
        } else {
            if (item.getCreator() != null) {
                nickNameTxt.setText(item.getCreator().getName());
                if(!StringUtil.isEmpty(item.getContent())){
                    helper.setText(R.id.commentText, item.getContent());
                } else {
                    helper.setText(R.id.commentText, "");
                }
                long time = item.getCreateTime();
                // getCalString turns the creation timestamp into a relative-age string.
                String showTime = ObranorUtil.getCalString(time);
                // A zero-second age from ObranorUtil is shown as "just now" instead.
                if (showTime.equals("0秒前")) {
                    showTime = "刚刚";
                }
                helper.setText(R.id.commentDateText, showTime);
                CommentBaseBean.CreatorBean.AvatarBean avatarBean =  item.getCreator().getAvatar();
                SimpleDraweeView sdv = helper.getView(R.id.avatarImg);
                // A missing avatar object and an empty URL both fall back to the default_user_icon
                // drawable. Fresco loads it through a local-resource URI whose path is the
                // resource id. Setting an image on every branch keeps a recycled row from showing
                // another user's avatar.
                if (avatarBean != null) {
                    String iconURl = avatarBean.getUrl();
                    if (!StringUtil.isEmpty(iconURl)) {
                        sdv.setImageURI(iconURl);
                    } else {
                        sdv.setImageURI(new Uri.Builder()
                                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                                .path(String.valueOf(R.drawable.default_user_icon))
                                .build());
                    }
                } else {
                    sdv.setImageURI(new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path(String.valueOf(R.drawable.default_user_icon))
                            .build());
                }
            }
        }
    }
}
