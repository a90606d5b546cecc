/*
 * Shows a teacher's profile header, with name, verified badge and avatar, above a vertical list of
 * that teacher's honours. The screen is launched through one of two actionStart overloads. With a
 * teacherId, onCreate fetches the profile through the account presenter and the schools and
 * honours through the teacher presenter. With a serialized TeacherBean, or with neither extra,
 * fillUserInfo renders the header at once and falls back to the logged-in user. Results arrive
 * through the IAccountView and ITeacherView callbacks, which fill the header views made in
 * initViewData and replace the adapter's data.
 */
package com.obranor.train.android.moudle.teacher.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.TeacherBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.moudle.account.bean.LoginerBean;
import com.obranor.train.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.train.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.train.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.train.android.moudle.account.presenter.AccountPresenterImpl;
import com.obranor.train.android.moudle.account.presenter.IAccountPresenter;
import com.obranor.train.android.moudle.account.view.IAccountView;
import com.obranor.train.android.moudle.teacher.adapter.HonourAdapter;
import com.obranor.train.android.moudle.teacher.bean.HonourListBean;
import com.obranor.train.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.moudle.teacher.presenter.ITeacherPresenter;
import com.obranor.train.android.moudle.teacher.presenter.TeacherPresenterImpl;
import com.obranor.train.android.moudle.teacher.view.ITeacherView;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师个人中心
 */

public class TeacherInfoActivity extends BaseActivity implements IAccountView, ITeacherView {

    /**
     * Bound by TeacherInfoActivity$$ViewBinder; onCreate sets it to the my_honour string.
     */
    @Bind(R.id.master_title)
    TextView masterTitle;
    /**
     * Shows the honour rows, with mHeadView added as the adapter's header.
     */
    @Bind(R.id.teacher_auth_list)
    RecyclerView teacherAuthList;
    /**
     * Header view inflated in initViewData; the three view fields below are looked up inside it,
     * not in the activity layout.
     */
    private View mHeadView;
    private TextView mTeacherName;
    private SimpleDraweeView simpleDraweeView;
    private HonourAdapter honourAdapter;
    /**
     * Starts empty and is handed to honourAdapter at construction; later results replace the
     * adapter's data through setNewData rather than adding to this list.
     */
    private ArrayList<SpeakerHonourBean.DataBean> honourList;
    /**
     * Read from the speaker extra only when no teacherId extra is present; otherwise it stays
     * null.
     */
    private TeacherBean speaker;
    /**
     * Created only in the teacherId branch of onCreate, so it is null when the screen was opened
     * with a TeacherBean or with no extra.
     */
    private IAccountPresenter iAccountPresenter;
    private ITeacherPresenter iTeacherPresenter;
    private View mAuthedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        masterTitle.setText(getString(R.string.my_honour));
        // Created before fillUserInfo runs, because fillUserInfo sends its requests through it.
        iTeacherPresenter = new TeacherPresenterImpl(this);
        // Header and adapter are set up before any request goes out, so the result callbacks find
        // the header views already created.
        initViewData();
        // A teacherId extra takes precedence; the speaker extra is read only when it is absent.
        String teacherId = getIntent().getStringExtra("teacherId");
        if (teacherId == null) {
            if (getIntent().getSerializableExtra("speaker") != null) {
                speaker = (TeacherBean) getIntent().getSerializableExtra("speaker");
            }
            // Called even when there is no speaker extra; a null speaker makes fillUserInfo show
            // the logged-in user instead.
            fillUserInfo(speaker);
        } else {
            iAccountPresenter = new AccountPresenterImpl(this);
            // The profile comes back in onUserInfo, the school list in onTeacherListResult and the
            // honours in onTeacherHonour.
            iAccountPresenter.getUserInfo(this, this, "", "", teacherId);
            iTeacherPresenter.getTeacherUserList(this, this, "", teacherId);
            iTeacherPresenter.getTeacherHonour(this, this, "", teacherId);
        }

    }

    private void initViewData() {
        // Inflated with no parent; the adapter places it as the list's first row.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.head_honour_details, null);
        mTeacherName = (TextView) mHeadView.findViewById(R.id.teacher_name);
        mAuthedView = mHeadView.findViewById(R.id.authed);
        simpleDraweeView = (SimpleDraweeView) mHeadView.findViewById(R.id.teacher_avatar);
        honourList = new ArrayList<>();
        honourAdapter = new HonourAdapter(R.layout.item_teacher_honour, honourList);
        honourAdapter.setHeaderView(mHeadView);
        teacherAuthList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        teacherAuthList.setAdapter(honourAdapter);
    }

    /**
     * Fills the header from a TeacherBean, or from ObranorUtil.getLoginer() when speaker is null,
     * then requests that person's honours. Only the speaker case also requests the school list. In
     * the logged-in-user case the verified badge is not changed, and no default avatar is set when
     * the user has none.
     */
    private void fillUserInfo(TeacherBean speaker) {
        UserProfileBean loginer = ObranorUtil.getLoginer();
        if (speaker != null) {
            if (speaker.getName() != null) {
                mTeacherName.setText(speaker.getName());
            }
            if (speaker.isRealName()) {
                mAuthedView.setVisibility(View.VISIBLE);
            } else {
                mAuthedView.setVisibility(View.GONE);
            }
            if (speaker.getAvatarUrl() != null) {
                simpleDraweeView.setImageURI(speaker.getAvatarUrl());
            } else {
                // With no avatar URL, the drawee gets a local-resource URI whose path is the
                // default_avatar resource id, so the bundled image is shown.
                simpleDraweeView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.default_avatar)).build());
            }
            // The id is turned into the request's string argument by concatenation with the empty
            // string.
            iTeacherPresenter.getTeacherUserList(this, this, "", speaker.getId() + "");
        } else {
            if (loginer != null && loginer.getName() != null) {
                mTeacherName.setText(loginer.getName());
            }
            if (loginer != null && loginer.getAvatar() != null && loginer.getAvatar().getUrl() != null) {
                simpleDraweeView.setImageURI(loginer.getAvatar().getUrl());
            }
        }

        // The loading indicator shown here is hidden by onTeacherHonour. It is hidden at once
        // below when there is neither a speaker nor a logged-in user to ask about.
        showLoading();

        if (speaker != null) {
            iTeacherPresenter.getTeacherHonour(this, this, "", speaker.getId() + "");
        } else if (loginer != null) {
            iTeacherPresenter.getTeacherHonour(this, this, "", loginer.getId() + "");
        } else {
            dismissLoading();
        }
    }

    /**
     * Opens the screen for a teacher already loaded; the bean travels as a Serializable extra
     * under the key speaker, which onCreate reads back.
     */
    public static void actionStart(Context context, TeacherBean speakerBean) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("speaker", speakerBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen by id; onCreate then loads the profile, schools and honours from the
     * server.
     */
    public static void actionStart(Context context, String teacherId) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }

    /**
     * Reached from the cancel view through the generated binder's debouncing listener; it closes
     * the activity.
     */
    @OnClick(R.id.cancel)
    public void onViewClicked() {
        finish();
    }

    /**
     * Has no effect on this screen; honours are taken from onTeacherHonour instead.
     */
    @Override
    public void onHonourListResult(HonourListBean resultBean) {

    }

    @Override
    public void onTeacherHonour(SpeakerHonourBean resultBean) {
        // Hidden first so the indicator goes away on every outcome, including a null result.
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    // Replaces the adapter contents; a success with null data keeps the rows
                    // already shown.
                    honourAdapter.setNewData(resultBean.getData());
                }
            } else {
                // Any other result code becomes a short toast with the text TipsUtil maps to that
                // code.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    /**
     * Joins the names of the schools in the returned records, each followed by the separator 、, so
     * schools A and B give A、B、. Records with no school or no school name are skipped, and a null
     * result or a non-success code leaves the string empty.
     */
    @Override
    public void onTeacherListResult(TeacherUserBean resultBean) {
        String schoolName = "";
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                List<TeacherUserBean.DataBean> roleList = resultBean.getData();
                if (roleList != null) {
                    for (TeacherUserBean.DataBean rolebean : roleList) {
                        if (rolebean.getSchool() != null) {
                            if (rolebean.getSchool().getName() != null)
                                schoolName += rolebean.getSchool().getName() + "、";
                        }
                    }
                }
            }
        }
    }

    /**
     * The account-update callbacks of IAccountView have no effect on this screen.
     */
    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }

    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {

    }

    /**
     * Fills the header from the profile requested in the teacherId branch of onCreate; a null
     * result or a non-success code leaves the header unchanged. Unlike the logged-in-user path of
     * fillUserInfo, it always sets both the badge and an avatar, using the default image when
     * there is no URL.
     */
    @Override
    public void onUserInfo(LoginerBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                UserProfileBean userProfileBean = resultBean.getData();
                if (userProfileBean.getName() != null) {
                    mTeacherName.setText(userProfileBean.getName());
                }
                if (userProfileBean.getIsRealName()) {
                    mAuthedView.setVisibility(View.VISIBLE);
                } else {
                    mAuthedView.setVisibility(View.GONE);
                }
                if (userProfileBean.getAvatar() != null && userProfileBean.getAvatar().getUrl() != null) {
                    simpleDraweeView.setImageURI(userProfileBean.getAvatar().getUrl());
                } else {
                    simpleDraweeView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.default_avatar)).build());
                }
            }
        }
    }
}
