/*
 * Binds messages into three row layouts: type-2 messages from the logged-in user use the sent
 * layout, other type-2 messages the received layout, and type-1 messages a system tip. Send state
 * lives in two maps keyed by row position as a string: the send map drives the spinner and the
 * result map, applied last, drives the failure icon. Callers update rows through addData,
 * setSending, updateUI and setFaile, and the resend dialog marks a row sending again, then returns
 * its text through IChatListener a second later. A time label shows on the first row and after
 * gaps of five minutes or more.
 */
package com.obranor.train.android.moudle.train.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.moudle.train.bean.CommentBean;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TimeZoneUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CommentListAdapter extends BaseQuickAdapter<CommentBean.DataBean, BaseViewHolder> {
    /**
     * The list handed to the constructor; rows are read from it by position, and addData appends
     * to it directly.
     */
    private List<CommentBean.DataBean> data;
    private Context context;
    /**
     * Created with the adapter, so it posts to the looper of the thread that built it; its only
     * use is to delay the resend callback.
     */
    private Handler handler = new Handler();

    /**
     * Row position (decimal string) to sending flag: true shows the spinner, and any entry hides
     * the failure icon before the result map is applied.
     */
    private ConcurrentHashMap<String, Boolean> mMessageSendStatusMap;
    /**
     * 显示发送消息的结果
     */
    private ConcurrentHashMap<String, Boolean> mMessageResultStatusMap;
    private IChatListener iChatListener;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private final int SEND_TYPE = 1;
    private final int FROM_TYPE = 2;
    private final int SYSTEM_TYPE = 3;

    /**
     * Passes the list to the base adapter and keeps the same reference for reading rows and
     * appending.
     */
    public CommentListAdapter(Context context, List<CommentBean.DataBean> data, IChatListener iChatListener) {
        super(data);
        this.context = context;
        this.data = data;
        this.iChatListener = iChatListener;
        mMessageSendStatusMap = new ConcurrentHashMap<>();
        mMessageResultStatusMap = new ConcurrentHashMap<>();
    }

    /**
     * Returns SEND_TYPE for a type-2 message whose creator id equals ObranorUtil.getLoginerId(),
     * FROM_TYPE for other type-2 messages and SYSTEM_TYPE for type 1; an empty list, a null
     * message, a null creator or any other type falls through to the base adapter's type.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.size() > 0) {
            CommentBean.DataBean msg = data.get(position);
            if (msg != null && msg.getCreator() != null) {
                if (msg.getType() == 2) {
                    if (msg.getCreator().getId() == ObranorUtil.getLoginerId()) {
                        return SEND_TYPE;
                    } else {
                        return FROM_TYPE;
                    }
                } else if (msg.getType() == 1) {
                    return SYSTEM_TYPE;
                }
            }
        }
        return super.getItemViewType(position);

    }

    /**
     * 判断是否是自己发的消息
     */
    private boolean judgeSender(CommentBean.DataBean msg) {
        // Uses the same id comparison as getItemViewType, so rows bound as sent are the ones given
        // the sent layout; a null message or creator counts as not the user's own.
        if (msg != null && msg.getCreator() != null) {
            if (msg.getCreator().getId() == ObranorUtil.getLoginerId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends at the end whatever position is; position only keys the sending flag, so callers
     * pass the new row's index (the list size before the call) for the spinner to show on it.
     * Example: with 4 rows, addData(bean, 4) inserts at index 4 and marks key "4" as sending.
     */
    public void addData(CommentBean.DataBean indexBean, int position) {
        data.add(data.size(), indexBean);
        mMessageSendStatusMap.put(position + "", true);
        notifyItemInserted(data.size() - 1);
    }


    /**
     * With true the row stays marked sending and shows the spinner; with false the entry is
     * dropped, so after the redraw the row shows no spinner and the failure icon only if the
     * result map says so.
     */
    public void setSending(int position, boolean isFaile) {
        mMessageSendStatusMap.put(position + "", isFaile);
        if (!isFaile) {
            mMessageSendStatusMap.remove(position + "");
        }
        notifyItemChanged(position);
    }

    /**
     * Applies one outcome to every row still in the send map without removing those entries. With
     * true each row shows the failure icon; with false the icon is hidden but the send-map entry,
     * which holds true, keeps the spinner until setSending(position, false) removes it.
     */
    public void updateUI(boolean isFaile) {
        if (mMessageSendStatusMap.size() > 0) {
            for (String position : mMessageSendStatusMap.keySet()) {
                mMessageResultStatusMap.put(position, isFaile);
                notifyItemChanged(Integer.parseInt(position));
            }
        }
    }

    /**
     * Sets one row's outcome directly; parsing position + "" back yields position itself.
     */
    public void setFaile(int position, boolean isFaile) {
        mMessageResultStatusMap.put(position + "", isFaile);
        notifyItemChanged(Integer.parseInt(position + ""));
    }

    /**
     * Both getters return the adapter's own map instances, so changes made through them appear on
     * the next bind of those rows.
     */
    public ConcurrentHashMap<String, Boolean> getmMessageResultStatusMap() {
        return mMessageResultStatusMap;
    }

    public ConcurrentHashMap<String, Boolean> getmMessageSendStatusMap() {
        return mMessageSendStatusMap;
    }

    /**
     * Swaps in both maps: the first argument becomes the result map and the second the send map.
     * Only positions in the new send map are redrawn now; rows present only in the result map
     * change on their next bind.
     */
    public void setmMessageSendStatusMap(ConcurrentHashMap<String, Boolean> mMessageResultStatusMap, ConcurrentHashMap<String, Boolean> mMessageSendStatusMap) {
        this.mMessageResultStatusMap = mMessageResultStatusMap;
        this.mMessageSendStatusMap = mMessageSendStatusMap;
        if (mMessageSendStatusMap.size() > 0) {
            for (String position : mMessageSendStatusMap.keySet()) {
                notifyItemChanged(Integer.parseInt(position));
            }
        }
    }

    /**
     * Any viewType other than SEND_TYPE or FROM_TYPE, including whatever the base adapter returns,
     * gets the system-tip layout.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        if (viewType == SEND_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_chat_msg, parent, false);
            holder = new SendMessageViewHolder(view);
        } else if (viewType == FROM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.accept_chat_msg, parent, false);
            holder = new FromMessageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_tip, parent, false);
            holder = new SystemMessageViewHolder(view);
        }
        return holder;
    }

    /**
     * Left empty; all binding happens in onBindViewHolder, which needs the row position for the
     * time gap and the status maps.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentBean.DataBean item) {
    }

    /**
     * Re-reads the item by position and dispatches with the same tests as getItemViewType, so each
     * cast matches the holder created for that row. Type-2 items without a creator, null items and
     * items of other types get nothing beyond the base bind.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder helper, int positions) {

        super.onBindViewHolder(helper, positions);
        final CommentBean.DataBean item = data.get(positions);
        if (item == null || item.getType() != 2) {
            if (item != null && item.getType() == 1) {
                SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) helper;
                if (item.getContent() != null) {
                    systemMessageViewHolder.mContent.setText(item.getContent());
                }

                // The time label is hidden when this message is less than 5 * 60 * 1000 = 300000
                // ms after the previous row, e.g. 200000 ms apart hides it and 400000 ms shows it;
                // position 0 always shows it. If the previous item is null, visibility is left as
                // it was.
                if (positions > 0 && data.size() > 1) {
                    CommentBean.DataBean previousItem = data.get(positions - 1);
                    if (previousItem != null) {
                        if (item.getCreateTime() - previousItem.getCreateTime() < 5 * 60 * 1000) {
                            systemMessageViewHolder.mJoinTime.setVisibility(View.GONE);
                        } else {
                            systemMessageViewHolder.mJoinTime.setVisibility(View.VISIBLE);
                            systemMessageViewHolder.mJoinTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));
                        }
                    }
                } else {
                    systemMessageViewHolder.mJoinTime.setVisibility(View.VISIBLE);
                    systemMessageViewHolder.mJoinTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));

                }
            }
        } else if (item.getCreator() != null) {
            if (judgeSender(item)) {
                handleSenderUI((SendMessageViewHolder) helper, positions, item);
            } else {
                handleRevicerUI((FromMessageViewHolder) helper, positions, item);
            }
        }


    }

    /**
     * Fills a received row: name and content only when non-null, the avatar from the creator's URL
     * or the bundled default_head image, the same five-minute time-label rule as system rows, and
     * the real-name badge.
     */
    private void handleRevicerUI(final FromMessageViewHolder helper, final int positions, final CommentBean.DataBean item) {

        if (item != null) {
            if (item.getCreator().getName() != null) {
                helper.mName.setText(item.getCreator().getName());
            }

            if (item.getContent() != null) {
                helper.mContent.setText(item.getContent());
            }

            if (item.getCreator().getAvatar() != null) {
                String url = item.getCreator().getAvatar().getUrl();
                if (!StringUtil.isEmpty(url)) {
                    helper.mSenderHead.setImageURI(url);
                } else {
                    // A URI with the local-resource scheme and the drawable's resource id as its
                    // path, the form Fresco loads from the app's own resources.
                    helper.mSenderHead.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.default_head)).build());
                }
            } else {
                helper.mSenderHead.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.default_head)).build());
            }
            if (positions > 0 && data.size() > 1) {
                CommentBean.DataBean previousItem = data.get(positions - 1);
                if (previousItem != null) {
                    if (item.getCreateTime() - previousItem.getCreateTime() < 5 * 60 * 1000) {
                        helper.mReceiveTime.setVisibility(View.GONE);
                    } else {
                        helper.mReceiveTime.setVisibility(View.VISIBLE);
                        helper.mReceiveTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));
                    }
                }
            } else {
                helper.mReceiveTime.setVisibility(View.VISIBLE);
                helper.mReceiveTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));
            }

            if (item.getCreator().isRealName()) {
                helper.mAuthView.setVisibility(View.VISIBLE);
            } else {
                helper.mAuthView.setVisibility(View.GONE);
            }

        }
        // Set outside the null check, so it relies on the caller passing a non-null item with a
        // creator; a tap hands that creator to onActionTeacherInfo.
        helper.mSenderHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iChatListener.onActionTeacherInfo(item.getCreator());
            }
        });

    }

    /**
     * Fills a sent row like a received one, then derives the spinner and failure icon from the two
     * status maps.
     */
    private void handleSenderUI(final SendMessageViewHolder helper, final int positions, final CommentBean.DataBean item) {

        if (item != null) {
            helper.mSenderHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iChatListener.onActionTeacherInfo(item.getCreator());
                }
            });

            if (item.getCreator().getName() != null) {
                helper.mName.setText(item.getCreator().getName());
            }

            if (item.getContent() != null) {
                helper.mContent.setText(item.getContent());
            }

            if (item.getCreator().getAvatar() != null) {
                String url = item.getCreator().getAvatar().getUrl();
                if (!StringUtil.isEmpty(url)) {
                    helper.mSenderHead.setImageURI(url);
                } else {
                    helper.mSenderHead.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.default_head)).build());
                }
            } else {
                helper.mSenderHead.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.default_head)).build());
            }
        }
        // From here on the code runs outside the null check; onBindViewHolder only calls in with a
        // non-null item that has a creator.
        if (positions > 0 && data.size() > 1) {
            CommentBean.DataBean previousItem = data.get(positions - 1);
            if (previousItem != null) {
                if (item.getCreateTime() - previousItem.getCreateTime() < 5 * 60 * 1000) {
                    helper.mSendTime.setVisibility(View.GONE);
                } else {
                    helper.mSendTime.setVisibility(View.VISIBLE);
                    helper.mSendTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));
                }
            }
        } else {
            helper.mSendTime.setVisibility(View.VISIBLE);
            helper.mSendTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));
        }

        if (item.getCreator().isRealName()) {
            helper.mAuthView.setVisibility(View.VISIBLE);
        } else {
            helper.mAuthView.setVisibility(View.GONE);
        }

        // Step one, the send map: an entry hides the failure icon and shows the spinner when its
        // value is true; no entry hides both. Example: key "3" mapped to true shows the spinner on
        // row 3.
        if (mMessageSendStatusMap.containsKey(positions + "")) {
            helper.mSendFaileIv.setVisibility(View.GONE);
            if (mMessageSendStatusMap.get(positions + "")) {
                helper.mProgress.setVisibility(View.VISIBLE);
            } else {
                helper.mProgress.setVisibility(View.GONE);
            }
        } else {
            helper.mProgress.setVisibility(View.GONE);
            helper.mSendFaileIv.setVisibility(View.GONE);

        }

        // Step two, the result map, overrides step one: true hides the spinner and shows the
        // failure icon with a resend click; false hides the icon and leaves the spinner as step
        // one set it.
        if (mMessageResultStatusMap.containsKey(positions + "")) {
            if (mMessageResultStatusMap.get(positions + "")) {
                helper.mProgress.setVisibility(View.GONE);
                helper.mSendFaileIv.setVisibility(View.VISIBLE);
                helper.mSendFaileIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is already on screen when returned; the confirm listener is
                        // attached afterwards and runs the resend steps below.
                        final SweetAlertDialog quitDialog = showResendMessageDialog();
                        quitDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Marks the row as sending again and shows the spinner at once.
                                // The earlier result is cleared, so a rebind before the next
                                // result comes in keeps the spinner.
                                mMessageSendStatusMap.put(positions + "", true);
                                mMessageResultStatusMap.remove(positions + "");
                                helper.mSendFaileIv.setVisibility(View.GONE);
                                helper.mProgress.setVisibility(View.VISIBLE);
                                // The callback runs 1000 ms later on the handler's thread with the
                                // position and content captured at bind time, so it names the row
                                // by the same key the maps use.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        iChatListener.onResendMessage(positions, item.getContent());
                                    }
                                }, 1000);
                            }
                        });

                    }
                });

            } else {
                helper.mSendFaileIv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 显示重发的dialog
     */
    private SweetAlertDialog showResendMessageDialog() {
        // Shows the dialog before returning it, so the caller only has to attach the confirm
        // action; button labels come from string resources and the content text is empty.
        final SweetAlertDialog quitDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        quitDialog.setTitleText("重发该消息?");
        quitDialog.setContentText("");
        quitDialog.setConfirmText(context.getResources().getString(R.string.sweet_alert_confirmbutton));
        quitDialog.setCancelText(context.getResources().getString(R.string.sweet_alert_cancelbutton));
        quitDialog.show();
        return quitDialog;
    }


    /**
     * Callbacks out of the adapter: onResendMessage gets the row position and message text after a
     * confirmed resend, onActionTeacherInfo the creator of a tapped avatar.
     */
    public interface IChatListener {
        void onResendMessage(int position, String content);

        void onActionTeacherInfo(TeacherBean teacherBean);
    }

    /**
     * Views of accept_chat_msg looked up once by id; binding reads name, content, avatar, badge
     * and receive_time from it.
     */
    class FromMessageViewHolder extends BaseViewHolder {
        ImageView mSendFaileIv;
        ProgressBar mProgress;
        TextView mContent;
        TextView mName;
        SimpleDraweeView mSenderHead;
        TextView mReceiveTime;
        View mAuthView;

        public FromMessageViewHolder(View itemView) {
            super(itemView);
            mSendFaileIv = itemView.findViewById(R.id.sending_failure);
            mProgress = itemView.findViewById(R.id.sending_progress);
            mContent = itemView.findViewById(R.id.content);
            mName = itemView.findViewById(R.id.nick_name);
            mSenderHead = itemView.findViewById(R.id.headimg);
            mAuthView = itemView.findViewById(R.id.auth_view);
            mReceiveTime = itemView.findViewById(R.id.receive_time);
        }
    }

    /**
     * Views of send_chat_msg, including the spinner and failure icon driven by the status maps.
     */
    class SendMessageViewHolder extends BaseViewHolder {
        ImageView mSendFaileIv;
        ProgressBar mProgress;
        TextView mContent;
        TextView mName;
        SimpleDraweeView mSenderHead;
        View mAuthView;
        TextView mSendTime;

        public SendMessageViewHolder(View itemView) {
            super(itemView);
            mSendFaileIv = itemView.findViewById(R.id.sending_failure);
            mProgress = itemView.findViewById(R.id.sending_progress);
            mContent = itemView.findViewById(R.id.content);
            mName = itemView.findViewById(R.id.nick_name);
            mSenderHead = itemView.findViewById(R.id.headimg);
            mAuthView = itemView.findViewById(R.id.auth_view);
            mSendTime = itemView.findViewById(R.id.send_time);
        }
    }

    /**
     * Views of item_chat_tip: the tip text and the time label governed by the five-minute rule.
     */
    class SystemMessageViewHolder extends BaseViewHolder {
        TextView mContent;
        TextView mJoinTime;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            mContent = itemView.findViewById(R.id.tv_chat_content);
            mJoinTime = itemView.findViewById(R.id.join_room_time);
        }
    }
}
