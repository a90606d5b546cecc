/*
 * Shows one training lesson's details and drives enrolling, ticket viewing, sharing and live
 * watching for it. The lesson arrives either as a serialized bean or as a bare id. In both cases
 * init asks the enroll presenter for fresh details, and onTrainDetail stores the result in
 * trainLessonBean, rebuilds trainDetailLogic and fills the views through initTrainInfo.
 * initTrainInfo ends by requesting the ticket, and onTicketDetail switches the screen between its
 * enrolled and not-enrolled states through trainDetailLogic. Presenter callbacks, EventBus events
 * and results from the buy-ticket screen all lead back to reloading the details, so
 * trainLessonBean, trainDetailLogic and ticketBean are the shared state that most methods read.
 */
package com.obranor.train.android.moudle.train.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.bean.TicketBaseBean;
import com.obranor.train.android.bean.TrainLessonBean;
import com.obranor.train.android.event.CloseTrainDetail;
import com.obranor.train.android.event.DisconnectEvent;
import com.obranor.train.android.event.RefreshCommentListEvent;
import com.obranor.train.android.event.RefreshTrainDetailEvent;
import com.obranor.train.android.event.RefreshTrainListEvent;
import com.obranor.train.android.moudle.live.ui.WatchLiveActivity;
import com.obranor.train.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.train.android.moudle.school.ui.TrainSchoolInfoActivity;
import com.obranor.train.android.moudle.teacher.ui.SpeakersActivity;
import com.obranor.train.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.train.android.moudle.ticket.bean.TicketCountBean;
import com.obranor.train.android.moudle.ticket.bean.TicketListBean;
import com.obranor.train.android.moudle.ticket.presenter.ITicketPresenter;
import com.obranor.train.android.moudle.ticket.presenter.TicketPresenterImpl;
import com.obranor.train.android.moudle.ticket.ui.TicketDetailActivity;
import com.obranor.train.android.moudle.ticket.view.ITicketView;
import com.obranor.train.android.moudle.train.adapter.SpeakerListAdapter;
import com.obranor.train.android.moudle.train.bean.CommentBean;
import com.obranor.train.android.moudle.train.bean.CommentCountBean;
import com.obranor.train.android.moudle.train.bean.CommentListBean;
import com.obranor.train.android.moudle.train.bean.ShareBean;
import com.obranor.train.android.moudle.train.bean.TicketBean;
import com.obranor.train.android.moudle.train.bean.TrainDetailBean;
import com.obranor.train.android.moudle.train.presenter.CommentPresenterImpl;
import com.obranor.train.android.moudle.train.presenter.EnrollPresenterImpl;
import com.obranor.train.android.moudle.train.presenter.ICommentPresenter;
import com.obranor.train.android.moudle.train.presenter.IEnrollPresenter;
import com.obranor.train.android.moudle.train.presenter.ISharePresenter;
import com.obranor.train.android.moudle.train.presenter.SharePresenterImpl;
import com.obranor.train.android.moudle.train.ui.logic.TrainDetailLogic;
import com.obranor.train.android.moudle.train.view.ICommentView;
import com.obranor.train.android.moudle.train.view.IEnrollView;
import com.obranor.train.android.moudle.train.view.IShareView;
import com.obranor.train.android.utils.LiveTimerUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.ShareUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TimeZoneUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.WrapContentLinearLayoutManager;
import com.obranor.train.android.widget.X5WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
课程详情页
* */
public class TrainDetailActivity extends BaseActivity implements ITicketView, SpeakerListAdapter.IClickListener, ICommentView, IEnrollView, IShareView {
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.master_btn_img)
    ImageView mMasterBtnImg;
    @Bind(R.id.train_title_tv)
    TextView mTrainTitleTv;
    @Bind(R.id.train_time_tv)
    TextView mTrainTimeTv;
    @Bind(R.id.living_time_tv)
    TextView mLivingTimeTv;
    @Bind(R.id.train_palce_tv)
    TextView mTrainPalceTv;
    @Bind(R.id.train_palce_view)
    View mTrainPalceView;
    @Bind(R.id.train_fee_tv)
    TextView mTrainFeeTv;
    @Bind(R.id.train_old_fee_tv)
    TextView mTrainOldFeeTv;
    @Bind(R.id.speaker_portrait)
    SimpleDraweeView mSpeakerPortrait;
    @Bind(R.id.speaker_name)
    TextView mSpeakerName;
    @Bind(R.id.train_menber_counts)
    TextView mTrainMenberCounts;
    @Bind(R.id.enroll_end_time_tv)
    TextView mEnrollEndTimeTv;
    @Bind(R.id.train_school_name_tv)
    TextView mTrainSchoolNameTv;
    @Bind(R.id.train_lesson_type_tv)
    TextView mTrainLessonTypeTv;
    @Bind(R.id.cover_view)
    SimpleDraweeView mCoverView;
    @Bind(R.id.control_btn)
    TextView mControlBtn;
    @Bind(R.id.see_ticket_btn)
    TextView mSeeTicketBtn;
    @Bind(R.id.speaker_auth_view)
    LinearLayout mSpeakerAuthView;
    @Bind(R.id.speaker_list)
    RecyclerView mSpeakerList;
    @Bind(R.id.already_enroll_view)
    View mAlreadyEnrollView;
    @Bind(R.id.train_status_view)
    View mTrainStatusView;
    @Bind(R.id.overlay_view)
    View overlayView;
    @Bind(R.id.living_view)
    View mLivingView;
    @Bind(R.id.living_imgeview)
    ImageView livingImageView;
    @Bind(R.id.auth_sign_view)
    View mAuthSignView;
    @Bind(R.id.comment_count_tv)
    TextView mCommentCountTv;
    @Bind(R.id.pb_loading_button)
    ProgressBar mLoadingButtonView;
    @Bind(R.id.webview)
    X5WebView mWebview;
    @Bind(R.id.speaker_more_view)
    ImageView mSpeakerMoreView;
    @Bind(R.id.speaker_view)
    LinearLayout mSpeakerView;

    /**
     * Extra keys read from the Intent returned to onActivityResult. Launch extras use the separate
     * literal key "trainLessonBean", written by actionStart and read in init.
     */
    public static final String TRAIN_BEAN_KEY = "TrainLessonBean";
    public static final String TICKET_BEAN_KEY = "TicketBean";
    /**
     * Compared with speakerList.size() in setSpeakerList. With a value of 1, any non-empty list
     * shows the more arrow.
     */
    public static final int MAX_SPEAKER_COUNT = 1;
    public static final int PAGESIZE = 30;
    /**
     * Set to true when the lesson has no price object and to false when its current price is above
     * zero. A price object whose current price is zero or less leaves the field unchanged.
     */
    private boolean isFree;
    /**
     * Created lazily for live lessons in setTrainType. It is stopped before each reload of the
     * details and in onDestroy.
     */
    private LiveTimerUtil liveTimerUtil;
    private boolean toPay;

    /**
     * Compared against the urlType passed back to onGetShareUrlResult to pick which ShareUtil
     * method runs.
     */
    public static final String URL_TYPE_WX = "1";
    public static final String URL_TYPE_QQ = "2";
    public static final String URL_TYPE_WB = "4";

    /**
     * Each presenter is built with this activity as its view and answers through the matching
     * callbacks further down.
     */
    private IEnrollPresenter iEnrollPresenter;
    private ITicketPresenter iTicketPresenter;
    private ISharePresenter iSharePresenter;
    private ICommentPresenter iCommentPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968647);
        // Registers the @Subscribe methods below; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        mMasterTitle.setText(getString(2131296736));
        mMasterBtnImg.setVisibility(View.VISIBLE);
        mMasterBtnImg.setImageResource(2130903163);
        overlayView.setVisibility(View.VISIBLE);

        // The presenters must exist before init, because init calls
        // iEnrollPresenter.getTrainDetail straight away.
        iEnrollPresenter = new EnrollPresenterImpl(this);
        iTicketPresenter = new TicketPresenterImpl(this);
        iSharePresenter = new SharePresenterImpl(this);
        iCommentPresenter = new CommentPresenterImpl(this);
        init();
    }

    private void init() {
        toPay = getIntent().getBooleanExtra("toPayActivity", false);

        // There are two launch paths. actionStart passes a serialized bean, so trainDetailLogic is
        // built at once and the id comes from the bean. actionPay passes only a string id, so
        // trainDetailLogic stays null until onTrainDetail succeeds. Either way the views are
        // filled only from the getTrainDetail response, and the loading indicator shown here is
        // dismissed in onTrainDetail.
        trainLessonBean = (TrainLessonBean) getIntent().getSerializableExtra("trainLessonBean");
        if (trainLessonBean != null) {
            trainDetailLogic = new TrainDetailLogic(TrainDetailActivity.this, trainLessonBean);
            showLoading();
            iEnrollPresenter.getTrainDetail(this, this, "", trainLessonBean.getTrainId() + "");
        } else {
            showLoading();
            String trainId = getIntent().getStringExtra("dataId");
            iEnrollPresenter.getTrainDetail(this, this, "", trainId);
        }


        // Consumes a second ACTION_DOWN that arrives less than 300 ms after the previous one by
        // returning true, so the web view's own handling is skipped. For example, downs at 1000
        // and 1200 ms differ by 200 ms, so the second is consumed. Because last_time starts at 0,
        // the first down always passes through.
        mWebview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        long current_time = System.currentTimeMillis();
                        long d_time = current_time - last_time;
                        System.out.println(d_time);
                        if (d_time < 300) {
                            flag = true;
                            last_time = current_time;
                            break;
                        } else {
                            last_time = current_time;
                        }

                    // Reached by every action other than a down, and by a down that came 300 ms or
                    // more after the last one. The result of the activity's onTouchEvent decides
                    // whether the event counts as consumed.
                    default:
                        flag = onTouchEvent(event);
                }
                return flag;
            }
        });


        // The adapter holds this same list instance; setSpeakerList clears and refills it, then
        // calls setNewData. Speakers are laid out horizontally.
        speakerList = new ArrayList<TeacherBean>();
        speakerListAdapter = new SpeakerListAdapter(this, 2130968718, speakerList, this);
        mSpeakerList.setAdapter(speakerListAdapter);
        mSpeakerList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Time in milliseconds of the last ACTION_DOWN on the web view, used by the double-tap check
     * in init.
     */
    private long last_time = 0;

    /**
     * Launches with a full lesson bean under the key that init reads back.
     */
    public static void actionStart(Context context, TrainLessonBean trainLessonBean) {
        Intent intent = new Intent(context, TrainDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainLessonBean", trainLessonBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launches with only an id string. init stores toPayActivity in toPay and fetches the details
     * by this id.
     */
    public static void actionPay(Context context, String dataId, boolean toPayActivity) {
        Intent intent = new Intent(context, TrainDetailActivity.class);
        intent.putExtra("dataId", dataId);
        intent.putExtra("toPayActivity", toPayActivity);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the comment count each time the screen comes back to the foreground. When the
        // screen was launched by id, the bean is still null here on first resume, and
        // onTrainDetail requests the first count instead.
        if (trainLessonBean != null)
            iCommentPresenter.getCommentCount(this, this, "", trainLessonBean.getTrainId() + "", TARGET_TYPE);
    }

    /**
     * Copies the current trainLessonBean into the views; callers build a new trainDetailLogic and
     * stop the live timer before calling it. A null optional field leaves its view's previous
     * content in place. The ticket request at the end makes onTicketDetail apply the enrolled or
     * not-enrolled state.
     */
    private void initTrainInfo() {

        if (trainLessonBean != null) {
            if (trainLessonBean.getCoverUrl() != null)
                mCoverView.setImageURI(trainLessonBean.getCoverUrl());
            if (trainLessonBean.getTitle() != null)
                mTrainTitleTv.setText(trainLessonBean.getTitle());
            setTrainTime();
            if (trainLessonBean.getAddress() != null)
                mTrainPalceTv.setText(trainLessonBean.getAddress().getAddressString());


            setTrainFee();

            if (trainLessonBean.getSchoolName() != null)
                mTrainSchoolNameTv.setText(trainLessonBean.getSchoolName());


            // The description is HTML loaded as a string with no base URL. JavaScript is enabled
            // for it, and the wide-viewport settings zoom the page out to fit the view width.
            if (!StringUtil.isEmpty(trainLessonBean.getDescription())) {
                WebSettings webSettings = mWebview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                mWebview.loadDataWithBaseURL(null, trainLessonBean.getDescription(), "text/html", "utf-8", null);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
            }


            if (trainLessonBean.getSpeakerUserProfileAvatarUrl() != null) {
                mSpeakerPortrait.setImageURI(trainLessonBean.getSpeakerUserProfileAvatarUrl());
            } else {
                mSpeakerPortrait.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(2130903122)).build()); // 老师默认头像
            }


            if (trainLessonBean.getSpeakerUserProfileName() != null)
                mSpeakerName.setText(trainLessonBean.getSpeakerUserProfileName());

            setSpeakerList();

            // A maximum of zero or less means there is no cap, so a fixed label takes its place.
            // For example, 12 attenders with a maximum of 50 shows "12/50".
            if (trainLessonBean.getMaxAttenderCount() > 0)
                mTrainMenberCounts.setText(trainLessonBean.getAttenderCount() + "/" + trainLessonBean.getMaxAttenderCount());
            else {
                mTrainMenberCounts.setText(trainLessonBean.getAttenderCount() + "/" + "不限");
            }

            setTrainType();


            // The sign is shown only when the speaker has real-name status and is hidden
            // otherwise, so a reload with a changed flag updates it.
            if (trainLessonBean.isSpeakerRealName()) {
                mAuthSignView.setVisibility(View.VISIBLE);
            } else
                mAuthSignView.setVisibility(View.GONE);

            iTicketPresenter.getTicketDetail(this, this, "", trainLessonBean.getTrainId() + "", TARGET_TYPE);
        }
    }

    /**
     * Formats the start as a date plus a time and appends an end only when one exists. The end
     * repeats its date only when it falls on a different day from the start. For example, a start
     * at 09:00 and an end at 17:00 on the same day give the start date followed by "09:00 -
     * 17:00".
     */
    private void setTrainTime() {
        String startDate = TimeZoneUtil.getTime(trainLessonBean.getStartTime(), "yyyy年MM月dd日");
        String startTime = TimeZoneUtil.getTime(trainLessonBean.getStartTime(), "HH:mm");
        if (trainLessonBean.getEndTime() != null) {
            String endDateTime = TimeZoneUtil.getTime(trainLessonBean.getEndTime(), "MM月dd日");
            String endTime = TimeZoneUtil.getTime(trainLessonBean.getEndTime(), "HH:mm");
            if (TimeZoneUtil.isSameDate(new Date(trainLessonBean.getEndTime()), new Date(trainLessonBean.getStartTime()))) {
                mTrainTimeTv.setText(startDate + " " + startTime + " - " + endTime);
            } else {
                mTrainTimeTv.setText(startDate + " " + startTime + " - " + endDateTime + " " + endTime);
            }
        } else {
            mTrainTimeTv.setText(startDate + " " + startTime);

        }
        if (trainLessonBean != null)
            mEnrollEndTimeTv.setText(TimeZoneUtil.getTime(trainLessonBean.getEnrollEndTime(), "yyyy年MM月dd日 HH:mm"));

    }

    /**
     * Chooses the lesson type label and the live indicator. Type 1 hides the place row and uses a
     * fixed string. Type 2 shows the place row and uses the address city, or a fallback string
     * when there is no address. Any other type leaves the label empty, which hides both the label
     * and the live view.
     */
    private void setTrainType() {
        String lessonType = "";
        if (trainLessonBean.getType() == 1) {
            mTrainPalceView.setVisibility(View.GONE);
            lessonType = getString(2131296501);
            mTrainLessonTypeTv.setTextColor(getResources().getColor(2131624035));
            mTrainLessonTypeTv.setBackgroundResource(2130837640);
        }


        if (trainLessonBean.getType() == 2) {
            mTrainPalceView.setVisibility(View.VISIBLE);
            if (trainLessonBean.getAddress() != null)
                lessonType = trainLessonBean.getAddress().getCity();
            else
                lessonType = getString(2131296499);

            mTrainLessonTypeTv.setBackgroundResource(2130837639);
            mTrainLessonTypeTv.setTextColor(getResources().getColor(2131624032));


        }
        if (!StringUtil.isEmpty(lessonType)) {
            mTrainLessonTypeTv.setVisibility(View.VISIBLE);
            mTrainLessonTypeTv.setText(lessonType);
            // For type 1, the label stays hidden while a live object exists; the timer writes into
            // mLivingTimeTv and the animated indicator runs. Without a live object, the timer is
            // stopped and the plain label is shown instead.
            if (trainLessonBean.getType() == 1) {
                mTrainLessonTypeTv.setVisibility(View.GONE);
                if (liveTimerUtil == null)
                    liveTimerUtil = new LiveTimerUtil();
                if (trainLessonBean.getLive() != null) {
                    liveTimerUtil.startClacLiveTimer(mLivingTimeTv, trainLessonBean);
                    mTrainLessonTypeTv.setVisibility(View.GONE);
                    mLivingView.setVisibility(View.VISIBLE);
                    livingImageView.setImageResource(2130837654);
                    // The cast requires the drawable set just above to be an AnimationDrawable,
                    // and that animation only runs once start() is called.
                    AnimationDrawable animationDrawable = (AnimationDrawable) livingImageView.getDrawable();
                    animationDrawable.start();
                } else {
                    if (liveTimerUtil != null)
                        liveTimerUtil.stopTimer();
                    mTrainLessonTypeTv.setVisibility(View.VISIBLE);
                    mLivingView.setVisibility(View.GONE);
                }

            } else {
                mTrainLessonTypeTv.setVisibility(View.VISIBLE);
                mLivingView.setVisibility(View.GONE);
            }
        } else {
            mTrainLessonTypeTv.setVisibility(View.GONE);
            mLivingView.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the bean's speaker list. Without one, it builds a single TeacherBean from the
     * primary speaker fields, so the list is never empty in that case. With MAX_SPEAKER_COUNT at
     * 1, any list of one or more entries shows the more arrow and the alternate background; only
     * an empty list from the bean hides them.
     */
    private void setSpeakerList() {
        speakerList.clear();
        if (trainLessonBean.getSpeakerList() != null) {
            speakerList.addAll(trainLessonBean.getSpeakerList());
        } else {
            TeacherBean teacherBean = new TeacherBean(trainLessonBean.getSpeakerUserProfileId(), trainLessonBean.isSpeakerRealName(), trainLessonBean.getSpeakerUserProfileName(), trainLessonBean.getSpeakerHonourTypes(), trainLessonBean.getSpeakerUserProfileAvatarUrl());
            speakerList.add(teacherBean);
        }
        if (speakerList.size() >= MAX_SPEAKER_COUNT) {
            mSpeakerMoreView.setVisibility(View.VISIBLE);
            mSpeakerView.setBackgroundResource(2130837643);
        } else {
            mSpeakerMoreView.setVisibility(View.GONE);
            mSpeakerView.setBackgroundResource(2131624117);
        }
        speakerListAdapter.setNewData(speakerList);

    }

    /**
     * Shows the current price when it is above zero, otherwise the free label. The original price
     * appears struck through only when it is higher than the current one. For example, current 80
     * and original 100 show both prices, while current 100 and original 100 hide the old fee.
     */
    private void setTrainFee() {
        if (trainLessonBean.getPrice() != null) {
            TrainLessonBean.PriceBean priceBean = trainLessonBean.getPrice();
            if (priceBean.getCurrent() > 0) {
                isFree = false;
                mTrainFeeTv.setVisibility(View.VISIBLE);
                mTrainFeeTv.setText("¥ " + ObranorUtil.getMoneyFormat(priceBean.getCurrent()));
            } else {
                mTrainFeeTv.setText(getString(2131296427));
            }
            if (priceBean.getCurrent() >= priceBean.getOriginal()) {
                mTrainOldFeeTv.setVisibility(View.GONE);
            } else {
                mTrainOldFeeTv.setVisibility(View.VISIBLE);
                mTrainOldFeeTv.setText("¥ " + ObranorUtil.getMoneyFormat(priceBean.getOriginal()));
                // Strike-through is added to the paint's existing flags.
                mTrainOldFeeTv.getPaint().setFlags(mTrainOldFeeTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            }
        } else {
            // Having no price object at all counts as free.
            isFree = true;
            mTrainFeeTv.setText(getString(2131296427));
        }
    }


    /**
     * One handler serves every clickable id, and the binder attaches it behind a debouncing
     * listener. The share, speaker and comment cases read trainDetailLogic and trainLessonBean
     * directly, so they depend on init's bean path or on onTrainDetail having set them.
     */
    @OnClick({R.id.finish, R.id.master_btn_img, R.id.control_btn, R.id.see_ticket_btn, R.id.speaker_name, R.id.school_view, R.id.speaker_title, R.id.train_status_view, R.id.speaker_portrait, R.id.comment_view, R.id.train_palce_view, R.id.speaker_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.master_btn_img:
                trainDetailLogic.showShareDialog();
                break;
            // Portrait, name and title all open the primary speaker, built from the lesson's flat
            // speaker fields rather than taken from speakerList.
            case R.id.speaker_portrait:
            case R.id.speaker_name:
            case R.id.speaker_title:
                TeacherBean teacherBean = new TeacherBean(trainLessonBean.getSpeakerUserProfileId(), trainLessonBean.isSpeakerRealName(), trainLessonBean.getSpeakerUserProfileName(), trainLessonBean.getSpeakerHonourTypes(), trainLessonBean.getSpeakerUserProfileAvatarUrl());
                TeacherInfoActivity.actionStart(this, teacherBean);
                break;
            case R.id.train_status_view:
                break;
            case R.id.comment_view:
                CommentActivity.actionStart(this, trainLessonBean);
                break;
            // Opens the ticket only once one is held. ticketBean is set by onTicketDetail,
            // onEnrollResult or a buy result in onActivityResult.
            case R.id.see_ticket_btn:
                if (ticketBean != null)
                    if (ticketBean != null) {
                        TicketDetailActivity.actionStart(this, ticketBean, true);
                    }
                break;
            case R.id.school_view:
                if (trainLessonBean != null) {
                    if (trainLessonBean != null) {
                        TrainLessonBean.SchoolBean schoolBean = ObranorUtil.getSchoolBean(trainLessonBean);
                        TrainSchoolInfoActivity.actionStart(this, schoolBean);
                    }
                }
                break;
            // Opens the address in whichever app handles geo URIs; without an address nothing
            // happens.
            case R.id.train_palce_view:
                try {
                    TrainLessonBean.AddressBean address = trainLessonBean.getAddress();
                    if (address != null) {
                        // Missing coordinates default to "0". The address string goes into q
                        // encoded, e.g. "geo:0,0?q=" followed by the encoded address.
                        String lat = "0";
                        String lng = "0";
                        if (address.getLat() != null)
                            lat = address.getLat();
                        if (address.getLng() != null)
                            lng = address.getLng();
                        String addressString = address.getAddressString() != null ? address.getAddressString() : "";
                        Uri mUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(addressString));
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.control_btn:
                joinLiveroomOrEnroll();
                break;
            case R.id.speaker_view:
                if (trainLessonBean != null)
                    SpeakersActivity.actionStart(this, trainLessonBean);
                break;
            default:
                break;
        }
    }

    /**
     * Watching live requires both a live lesson and a held ticket. In every other case, including
     * a live lesson without a ticket, the buy screen opens with request code 2, and its result
     * comes back through onActivityResult.
     */
    private void joinLiveroomOrEnroll() {
        if (trainDetailLogic.isLive() && ticketBean != null) { // 直播中 并且 已经报名
            Intent watchIntent = new Intent(this, WatchLiveActivity.class);
            watchIntent.putExtra("lessonBean", trainLessonBean);
            startActivity(watchIntent);
        } else {
            Intent buyIntent = new Intent(this, BuyTicketActivity.class);
            Bundle b1 = new Bundle();
            b1.putSerializable("trainLessonBean", trainLessonBean);
            buyIntent.putExtras(b1);
            startActivityForResult(buyIntent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its codes, is first passed to the share SDK so that its share
        // callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and the request code is not checked. A returned ticket
        // switches to the enrolled view and posts RefreshTrainListEvent; without one, the ticket
        // is fetched again.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getSerializableExtra(TICKET_BEAN_KEY) != null) {
                    ticketBean = (TicketBaseBean) data.getSerializableExtra(TICKET_BEAN_KEY);
                    trainDetailLogic.afterEnrollView(mAlreadyEnrollView, mSeeTicketBtn, mControlBtn, mTrainFeeTv);
                    EventBus.getDefault().post(new RefreshTrainListEvent());
                } else {
                    if (trainLessonBean != null)
                        iTicketPresenter.getTicketDetail(this, this, "", trainLessonBean.getTrainId() + "", TARGET_TYPE);
                }

                // A returned lesson bean is applied the same way onTrainDetail applies a server
                // response. Without one, or with no data at all, the details are fetched again by
                // the current id.
                if (data.getSerializableExtra(TRAIN_BEAN_KEY) != null) {
                    trainLessonBean = (TrainLessonBean) data.getSerializableExtra(TRAIN_BEAN_KEY);
                    if (trainLessonBean != null && trainLessonBean != null) {
                        trainDetailLogic = new TrainDetailLogic(TrainDetailActivity.this, trainLessonBean);
                        trainDetailLogic.setTrainLessonBean(trainLessonBean);
                        if (liveTimerUtil != null)
                            liveTimerUtil.stopTimer();
                        initTrainInfo();
                        iCommentPresenter.getCommentCount(this, this, "", trainLessonBean.getTrainId() + "", TARGET_TYPE);
                    }
                } else {
                    showLoading();
                    if (trainLessonBean != null) {
                        iEnrollPresenter.getTrainDetail(this, this, "", trainLessonBean.getTrainId() + "");
                    }
                }
            } else {
                showLoading();
                if (trainLessonBean != null) {
                    iEnrollPresenter.getTrainDetail(this, this, "", trainLessonBean.getTrainId() + "");
                }
            }
        }
    }

    /**
     * Current lesson, its helper and the held ticket. All three are replaced by server responses
     * and activity results, and all are cleared in onDestroy.
     */
    private TrainLessonBean trainLessonBean;
    private TrainDetailLogic trainDetailLogic;
    private TicketBaseBean ticketBean;
    /**
     * Target type sent with the comment-count, ticket and share requests.
     */
    private final String TARGET_TYPE = "1";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentList(RefreshCommentListEvent refreshCommentListEvent) {
    }

    /**
     * Lets any poster of CloseTrainDetail close this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeTrainDetail(CloseTrainDetail closeTrainDetail) {
        finish();
    }

    /**
     * A click-driven event reloads the id it carries, even when that id belongs to another lesson.
     * Otherwise a reload happens only when the event's id matches the current lesson or a live
     * stream has stopped, and it then uses the current id. For example, with current id 42, an
     * event id "42" reloads, while "7" without isStopLive is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTrainList(RefreshTrainDetailEvent refreshTrainDetailEvent) {
        if (refreshTrainDetailEvent != null) {
            if (refreshTrainDetailEvent.isClick) {
                showLoading();
                iEnrollPresenter.getTrainDetail(this, this, "", refreshTrainDetailEvent.dataId);
            } else if (trainLessonBean != null && ((trainLessonBean.getTrainId() + "").equals(refreshTrainDetailEvent.dataId) || refreshTrainDetailEvent.isStopLive)) {
                showLoading();
                iEnrollPresenter.getTrainDetail(this, this, "", trainLessonBean.getTrainId() + "");
            }
        }
    }

    /**
     * Handles a direct enrollment. On success it stores the ticket, reloads the details, shows a
     * toast and the enrolled view, and tells lists to refresh. A failure code is turned into a
     * toast through TipsUtil.
     */
    @Override
    public void onEnrollResult(final TicketBean resultBean) {
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                ticketBean = resultBean.getData();
                if (trainLessonBean != null)
                    iEnrollPresenter.getTrainDetail(this, this, "", trainLessonBean.getTrainId() + "");
                ToastUtil.shortShow(getString(2131296415));
                trainDetailLogic.afterEnrollView(mAlreadyEnrollView, mSeeTicketBtn, mControlBtn, mTrainFeeTv);
                EventBus.getDefault().post(new RefreshTrainListEvent());
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    /**
     * Only a success code replaces trainLessonBean and builds a new TrainDetailLogic for it. The
     * live timer is stopped before initTrainInfo so setTrainType starts from a stopped timer.
     * dismissLoading runs on every path, including a null result.
     */
    @Override
    public void onTrainDetail(TrainDetailBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                trainLessonBean = resultBean.getData();
                if (trainLessonBean != null && trainLessonBean != null) {
                    trainDetailLogic = new TrainDetailLogic(TrainDetailActivity.this, trainLessonBean);
                    trainDetailLogic.setTrainLessonBean(trainLessonBean);
                    if (liveTimerUtil != null)
                        liveTimerUtil.stopTimer();
                    initTrainInfo();
                    iCommentPresenter.getCommentCount(this, this, "", trainLessonBean.getTrainId() + "", TARGET_TYPE);
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        dismissLoading();
    }

    /**
     * Success with data means a ticket is held; success without data means the user is not
     * enrolled. Both branches call trainDetailLogic, so it must already exist. An error code only
     * shows a toast and leaves the button's progress bar as it was.
     */
    @Override
    public void onTicketDetail(TicketBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    ticketBean = resultBean.getData();
                    trainDetailLogic.afterEnrollView(mAlreadyEnrollView, mSeeTicketBtn, mControlBtn, mTrainFeeTv);
                } else {
                    trainDetailLogic.unEnrollView(mAlreadyEnrollView, mSeeTicketBtn, mControlBtn, mTrainFeeTv, mTrainOldFeeTv);
                }
                // The progress bar is hidden 400 ms after the state change. The null check covers
                // the field having been cleared by unbind during that delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingButtonView != null) {
                            mLoadingButtonView.setVisibility(View.GONE);
                        }
                    }
                }, 400);

            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }


    @Override
    public void onTicketList(TicketListBean resultBean) {

    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {

    }

    /**
     * Unregistering pairs with the registration in onCreate, and stopping the timer ends its
     * updates to the views. With the fields cleared afterwards, null-guarded paths such as
     * getShareUrl and onResume do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (liveTimerUtil != null)
            liveTimerUtil.stopTimer();
        trainLessonBean = null;
        ticketBean = null;
        trainDetailLogic = null;
        liveTimerUtil = null;
    }

    /**
     * Does nothing without a loaded bean. The target type is TARGET_TYPE, as in the comment and
     * ticket requests.
     */
    public void getShareUrl(String urlType, int shareType) {
        if (trainLessonBean != null) {
            showLoading();
            iSharePresenter.getShareUrl(this, this, "", TARGET_TYPE, trainLessonBean.getTrainId() + "", urlType, shareType);
        }
    }

    /**
     * URL_TYPE_WX with shareType 1 calls shareUrlToWX, and any other shareType calls
     * shareUrlToWXCircle. URL_TYPE_QQ calls shareUrlToQQ. URL_TYPE_WB calls shareUrlToSina, adding
     * the cover URL when the lesson has one. Any other urlType shares nothing. The share dialog is
     * dismissed whenever a result object arrives, whether it succeeded or not.
     */
    @Override
    public void onGetShareUrlResult(final ShareBean resultBean, String urlType, int shareType) {
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    if (URL_TYPE_WX.equals(urlType)) {
                        if (1 == shareType) {
                            ShareUtil.shareUrlToWX(this, resultBean.getData().getUrl(), resultBean.getData().getTitle(), resultBean.getData().getDescription());

                        } else {
                            ShareUtil.shareUrlToWXCircle(this, resultBean.getData().getUrl(), resultBean.getData().getTitle(), resultBean.getData().getDescription());
                        }
                    } else if (URL_TYPE_QQ.equals(urlType)) {
                        ShareUtil.shareUrlToQQ(this, resultBean.getData().getUrl(), resultBean.getData().getTitle(), resultBean.getData().getDescription());
                    } else if (URL_TYPE_WB.equals(urlType)) {
                        if (trainLessonBean.getCoverUrl() != null) {
                            ShareUtil.shareUrlToSina(this, resultBean.getData().getUrl(), trainLessonBean.getCoverUrl(), resultBean.getData().getTitle(), resultBean.getData().getDescription());
                        } else {
                            ShareUtil.shareUrlToSina(this, resultBean.getData().getUrl(), resultBean.getData().getTitle(), resultBean.getData().getDescription());
                        }
                    }
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
            trainDetailLogic.dismissShareDialog();
        }
    }


    @Override
    public void onCommentAddResult(CommentBean resultBean, int sendMessagePosition) {

    }

    @Override
    public void onCommentListResult(CommentListBean resultBean) {

    }

    /**
     * Counts from 1 to 999 are shown as they are, and larger ones get a plus sign: 999 gives "999"
     * and 1200 gives "1200+". Zero or a negative count leaves the previous text.
     */
    @Override
    public void onCommentCountResult(CommentCountBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getData() > 0 && resultBean.getData() <= 999) {
                mCommentCountTv.setText(resultBean.getData() + "");
            } else if (resultBean.getData() > 999) {
                mCommentCountTv.setText(resultBean.getData() + "+");
            }
        }
    }


    /**
     * Backing list shared with speakerListAdapter; setSpeakerList refills it on each redraw.
     */
    private ArrayList<TeacherBean> speakerList;
    private SpeakerListAdapter speakerListAdapter;


    /**
     * Callback from the speaker adapter. It opens the full speaker list for the lesson once the
     * lesson is loaded.
     */
    @Override
    public void onSpeakList() {
        if (trainLessonBean != null)
            SpeakersActivity.actionStart(this, trainLessonBean);
    }


}
