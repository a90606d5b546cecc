/*
 * Shows the comment thread of one training lesson and lets the user post to it. The lesson comes
 * from the intent or, when it is absent, is fetched by the id under "dataId", and init runs once
 * onTrainDetail returns it. Lists load through the comment presenter: the first page and EventBus
 * refreshes are appended at the bottom, while pulling at the top fetches older pages before
 * fetchTime and prepends them. Sent comments appear at once and are tracked by row index, and
 * prependedCount plus the shifted adapter status maps keep those indices valid after older rows
 * are inserted above.
 */
package com.obranor.train.android.moudle.train.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dou361.ijkplayer.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshCommentListEvent;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.train.android.moudle.train.adapter.CommentListAdapter;
import com.obranor.train.android.moudle.train.bean.CommentBean;
import com.obranor.train.android.moudle.train.bean.CommentCountBean;
import com.obranor.train.android.moudle.train.bean.CommentListBean;
import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.moudle.train.bean.TrainDetailBean;
import com.obranor.train.android.moudle.train.presenter.CommentPresenterImpl;
import com.obranor.train.android.moudle.train.presenter.EnrollPresenterImpl;
import com.obranor.train.android.moudle.train.presenter.ICommentPresenter;
import com.obranor.train.android.moudle.train.presenter.IEnrollPresenter;
import com.obranor.train.android.moudle.train.ui.logic.TrainDetailLogic;
import com.obranor.train.android.moudle.train.view.ICommentView;
import com.obranor.train.android.moudle.train.view.IEnrollView;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.LinearLayoutView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity implements CommentListAdapter.IChatListener,
        ICommentView, IEnrollView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.train_comment_list)
    RecyclerView mTrainCommentList;
    @Bind(R.id.comment_et)
    EditText mCommentEt;
    @Bind(R.id.send_comment_btn)
    TextView mSendCommentBtn;
    @Bind(R.id.loading_data_progress)
    View mLoadingDataProgress;
    @Bind(R.id.activity_content_view)
    LinearLayoutView mContentView;
    @Bind(R.id.loading_ticket_view)
    ImageView loadingTicketView;
    /**
     * Touch-down and latest touch positions on the list, compared on release to tell a tap from a
     * vertical drag.
     */
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    private ICommentPresenter iCommentPresenter;
    private ArrayList<CommentBean.DataBean> commentBeanArrayList;
    private CommentListAdapter commentListAdapter;
    private TrainLessonBean trainLessonBean;
    private IEnrollPresenter iEnrollPresenter;
    private TrainDetailLogic trainDetailLogic;
    /**
     * Intent extra holding the lesson id, read only when no lesson bean was passed.
     */
    private final String ID_KEY = "dataId";
    /**
     * Sent as the target type on every list and add request.
     */
    private final String TARGET_TYPE = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968616);
        EventBus.getDefault().register(this);
        iCommentPresenter = new CommentPresenterImpl(this);
        iEnrollPresenter=new EnrollPresenterImpl(this);
        // actionStart stores the bean under this key.
        trainLessonBean = (TrainLessonBean) getIntent().getSerializableExtra("trainLessonBean");
        if (trainLessonBean != null) {
            trainDetailLogic = new TrainDetailLogic(this, trainLessonBean);
            init();
        }else {
            // Without a bean, init waits until onTrainDetail receives the lesson, and until then
            // the adapter and list are not set up.
            showLoading();
            masterTitle.setText(getString(2131296475));
            String trainId=getIntent().getStringExtra(ID_KEY);
            iEnrollPresenter.getTrainDetail(this,this,"",trainId);
        }

    }

    /**
     * Set by startUpFetch and cleared by each list result, it tells onCommentListResult to treat
     * the page as older comments.
     */
    private boolean isFetchLoading = false;
    /**
     * Page length compared against each older page; a shorter page ends up-fetching.
     */
    public static final int PAGESIZE = 30;
    /**
     * Once true, startUpFetch does nothing, so no more older pages are requested.
     */
    private boolean isLastPage = false;

    private void init() {
        masterTitle.setText(trainLessonBean.getTitle());
        commentBeanArrayList = new ArrayList<>();
        commentListAdapter = new CommentListAdapter(this, commentBeanArrayList, this);
        mTrainCommentList.setAdapter(commentListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end fills the list from the bottom, where the newest comments sit.
        layoutManager.setStackFromEnd(true);
        mTrainCommentList.setLayoutManager(layoutManager);
        mTrainCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Setting the current position on touch-down means a tap with no move
                        // events gives a zero offset and counts as a click.
                        mCurPosX = mPosX = event.getX();
                        mCurPosY = mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release within 25 px vertically of the touch-down, for example down at
                        // y=100 and up at y=110, falls through to closeKeyboard; a longer drag in
                        // either direction does nothing here.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {      //onScrollUp
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {      //onScrollDown
                        } else {
                            closeKeyboard(); //onClick
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so scrolling still works.
                return false;
            }
        });
        mTrainCommentList.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                closeKeyboard();
                // Returning false lets the normal fling go ahead after the keyboard is closed.
                return false;
            }
        });
        mCommentEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trainDetailLogic.scrollBottom(mTrainCommentList, commentBeanArrayList);
            }
        });
        mContentView.setKeyBordStateListener(new LinearLayoutView.KeyBordStateListener() {
            @Override
            public void stateChange(int state) {
                // Only state 1 is acted on; other states leave the scroll position alone.
                if (state == 1) {//open
                    trainDetailLogic.scrollBottom(mTrainCommentList, commentBeanArrayList);
                }
            }
        });

        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The color only signals whether there is text; sendComment checks for empty text
                // again on its own.
                if (s != null && !StringUtil.isEmpty("" + s)) {
                    mSendCommentBtn.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    mSendCommentBtn.setTextColor(getResources().getColor(2131623996));
                }
            }
        });

        // The first page is requested before the current time with "false"; because fetchTime is
        // still 0, its result sets fetchTime.
        iCommentPresenter.getCommentList(this, this, "", "false",
                "" + System.currentTimeMillis(), "" + trainLessonBean.getTrainId(), TARGET_TYPE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        commentListAdapter.updateUI(true);
    }


    /**
     * Starts this activity with the lesson as a Serializable extra that onCreate reads back.
     */
    public static void actionStart(Context context, TrainLessonBean trainLessonBean) {
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainLessonBean", trainLessonBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * createTime of the oldest loaded comment, 0 until the first non-empty list result;
     * startUpFetch sends it as the bound for older comments.
     */
    private long fetchTime;
    /**
     * Count of rows inserted at the top by up-fetches. Indices of sent comments handed to the
     * presenter have this subtracted, and results add it back, so they still point at the same row
     * after later prepends.
     */
    private int prependedCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentList(RefreshCommentListEvent event) {
        // Requests comments after the newest loaded one with "true", and an empty or unset list
        // falls back to the current time. The request is skipped only when the last comment's
        // createTime is 0.
        String fetchT = "0";
        if (commentBeanArrayList != null && commentBeanArrayList.size() > 0) {
            fetchT = "" + commentBeanArrayList.get(commentBeanArrayList.size() - 1).getCreateTime();
        } else {
            fetchT = "" + System.currentTimeMillis();
        }
        if (!"0".equals(fetchT)) {
            iCommentPresenter.getCommentList(this, this, ""
                    , "true", fetchT, "" + trainLessonBean.getTrainId(), TARGET_TYPE);
        }
    }

    /**
     * Loads the page before fetchTime, which is the createTime of the first item of the oldest
     * page loaded. The animation is started only if the loading view is hidden, so repeat triggers
     * don't restart it. The request goes out 300 ms later.
     */
    private void startUpFetch() {
        if (!isLastPage) {
            // Set before the delayed request so the coming result is read as an older page.
            isFetchLoading = true;
            commentListAdapter.setUpFetching(true);
            if (mLoadingDataProgress != null && mLoadingDataProgress.getVisibility() == View.GONE) {
                mLoadingDataProgress.setVisibility(View.VISIBLE);
                loadingTicketView.setImageResource(cn.pedant.SweetAlert.R.drawable.loading_anim_list);
                AnimationDrawable loadingAnimation = (AnimationDrawable) loadingTicketView.getDrawable();
                loadingAnimation.start();
            }
            // The delay is posted on the list view, and setUpFetching is cleared just before the
            // request goes out.
            mTrainCommentList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentListAdapter.setUpFetching(false);
                    iCommentPresenter.getCommentList(CommentActivity.this, CommentActivity.this, ""
                            , "false", "" + fetchTime, "" + trainLessonBean.getTrainId(), TARGET_TYPE);
                }
            }, 300);
        }
    }

    @OnClick({R.id.master_btn_back, R.id.send_comment_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.send_comment_btn:
                sendComment();
                break;
        }
    }

    /**
     * The comment is inserted before the server answers. Its index at send time, less the rows
     * prepended so far, is passed to addComment and comes back in onCommentAddResult, where the
     * current prepended count is added back and that row's flags are updated.
     */
    private void sendComment() {
        String content = mCommentEt.getText().toString();
        if (!StringUtil.isEmpty(content) && trainLessonBean != null) {
            // The new row goes after all loaded comments. Example: 40 rows, 30 of them from an
            // up-fetch, gives position 40 and sends 10; if 30 more are prepended before the
            // answer, onCommentAddResult uses 10 + 60 = 70, the row's new index.
            int position = commentListAdapter.getData().size();
            commentListAdapter.addData(makeAMessageItem(content), position);
            trainDetailLogic.scrollBottom(mTrainCommentList, commentBeanArrayList);
            // Cleared only after the row has been built from content, so the text is not lost.
            mCommentEt.setText("");
            iCommentPresenter.addComment(this, this, "",
                    position - prependedCount, content, "" + trainLessonBean.getTrainId(), TARGET_TYPE);
        }
    }

    private CommentBean.DataBean makeAMessageItem(String content) {
        // Without a logged-in user only the content is set, and creator, type and createTime stay
        // unset.
        CommentBean.DataBean dataBean = new CommentBean.DataBean();
        dataBean.setContent(content);
        UserProfileBean userProfileBean = ObranorUtil.getLoginer();
        if (userProfileBean != null) {
            TeacherBean tb = new TeacherBean();
            // A missing avatar or URL becomes an empty URL rather than null.
            String url = "";
            if (userProfileBean.getAvatar() != null && userProfileBean.getAvatar().getUrl() != null) {
                url = userProfileBean.getAvatar().getUrl();
            }
            TeacherBean.AvatarBean avtar = new TeacherBean.AvatarBean(url);
            tb.setId(userProfileBean.getId());
            tb.setName(userProfileBean.getName());
            tb.setAvatar(avtar);
            tb.setRealName(userProfileBean.getIsRealName());
            // The send time becomes createTime, so when this row is last, refreshCommentList asks
            // for comments after it.
            dataBean.setCreateTime(System.currentTimeMillis());
            dataBean.setType(2);
            dataBean.setCreator(tb);
        }

        return dataBean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCommentAddResult(CommentBean resultBean, int sendMessagePosition) {
        // A null result is ignored. On success the row's fail and sending flags are cleared at its
        // current index; on failure a tip for the result code is toasted and the flags are left as
        // they are.
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                commentListAdapter.setFaile(sendMessagePosition + prependedCount, false);
                commentListAdapter.setSending(sendMessagePosition + prependedCount, false);
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    @Override
    public void onCommentListResult(CommentListBean resultBean) {
        if (resultBean != null) {

            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    if (resultBean.getData().size() > 0 && (fetchTime == 0 || isFetchLoading)) {
                        // The first load and each older page set fetchTime from their first item
                        // (a refresh's newer comments don't). That value is the next up-fetch point.
                        fetchTime = resultBean.getData().get(0).getCreateTime();
                    }
                    if (isFetchLoading) {// older comments are prepended
                        isFetchLoading = false;
                        // A page shorter than PAGESIZE, for example 12 of 30, means no older
                        // comments remain.
                        if (resultBean.getData().size() < PAGESIZE) {
                            isLastPage = true;
                        }
                        // Must run before addData(0, ...) so the status map keys and
                        // prependedCount already count the new rows.
                        updateAdapterMessageStatus(resultBean);
                        commentListAdapter.addData(0, resultBean.getData());
                    } else {
                        // First-load and refresh results are appended at the bottom, and the list
                        // scrolls to the end.
                        commentListAdapter.addData(resultBean.getData());
                        trainDetailLogic.scrollBottom(mTrainCommentList, commentBeanArrayList);
                    }
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        // Cleared on every path, including errors and null results, so a failed up-fetch does not
        // cause a later page to be treated as older.
        isFetchLoading = false;
        // The progress view is hidden and its animation stopped whether or not the request
        // succeeded.
        if (mLoadingDataProgress != null) {
            mLoadingDataProgress.setVisibility(View.GONE);
            loadingTicketView.setImageResource(cn.pedant.SweetAlert.R.drawable.loading_anim_list);
            AnimationDrawable loadingAnimation = (AnimationDrawable) loadingTicketView.getDrawable();
            loadingAnimation.stop();
        }
        // The up-fetch listener is attached with a 500 ms delay and only while up-fetch is still
        // disabled, so later results do not attach it again.
        if (!commentListAdapter.isUpFetchEnable()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentListAdapter.setUpFetchEnable(true);
                    commentListAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
                        @Override
                        public void onUpFetch() {
                            startUpFetch();
                        }
                    });
                }
            }, 500);

        }
    }

    @Override
    public void onCommentCountResult(CommentCountBean resultBean) {

    }

    private void updateAdapterMessageStatus(CommentListBean resultBean) {
        // Shifts every sent-comment status key up by the number of rows about to be prepended, and
        // adds that number to prependedCount.
        int size = resultBean.getData().size();
        prependedCount += size;
        // shift the keys of mMessageResultStatusMap and mMessageSendStatusMap by the prepended count
        ConcurrentHashMap<String, Boolean> messageResultStatusMap = commentListAdapter.getmMessageResultStatusMap();
        ConcurrentHashMap<String, Boolean> messageResultStatusMapTmp = new ConcurrentHashMap<>();
        Set<String> keys = messageResultStatusMap.keySet();
        for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
            String key = (String) iter.next();
            boolean value = messageResultStatusMap.get(key);
            // Keys are row indices stored as strings; with 30 rows prepended, key "3" becomes
            // "33".
            messageResultStatusMapTmp.put("" + (Integer.parseInt(key) + size), value);
        }
        ConcurrentHashMap<String, Boolean> messageSendStatusMap = commentListAdapter.getmMessageSendStatusMap();
        ConcurrentHashMap<String, Boolean> messageSendStatusMapTmp = new ConcurrentHashMap<>();
        Set<String> keysT = messageSendStatusMap.keySet();
        for (Iterator iter = keysT.iterator(); iter.hasNext(); ) {
            String key = (String) iter.next();
            boolean value = messageSendStatusMap.get(key);
            messageSendStatusMapTmp.put("" + (Integer.parseInt(key) + size), value);
        }
        // Both rebuilt maps are handed back to the adapter in one call.
        commentListAdapter.setmMessageSendStatusMap(messageResultStatusMapTmp, messageSendStatusMapTmp);

    }

    @Override
    public void onResendMessage(int position, String cotent) {
        // Converted to an unshifted index the same way sendComment does, so onCommentAddResult
        // finds the row again.
        iCommentPresenter.addComment(this, this, "",
                position - prependedCount, cotent, "" + trainLessonBean.getTrainId(), TARGET_TYPE);
    }


    @Override
    public void onActionTeacherInfo(final TeacherBean teacherBean) {
        // The keyboard is closed first, and the teacher screen opens 300 ms later.
        SystemUtil.closeKeyBoard(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TeacherInfoActivity.actionStart(CommentActivity.this, teacherBean);
            }
        }, 300);

    }

    @Override
    public void onEnrollResult(TicketBean resultBean) {

    }

    @Override
    public void onTrainDetail(TrainDetailBean trainDetailBean) {
        // The loading view shown in onCreate is dismissed on any result; init runs only for a
        // success code with non-null data.
        dismissLoading();
        if (trainDetailBean != null) {
            if (trainDetailBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                trainLessonBean = trainDetailBean.getData();
                if (trainLessonBean != null) {
                    trainDetailLogic = new TrainDetailLogic(this, trainLessonBean);
                    init();
                }

            }

        }
    }
}
