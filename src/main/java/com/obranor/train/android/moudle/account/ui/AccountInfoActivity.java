/*
 * Shows and edits the signed-in user's profile. fillUserInfo draws every row from the login data
 * stored through SharedPreferenceUtil, and onResume asks the presenter for a fresh profile, whose
 * onUserInfo callback saves it back and redraws. Taps go through onViewClicked, which either opens
 * a picker whose choice iChoose sends straight to updateBaseInfo, or records a pending title, key
 * and old value and then opens the text editor or the phone/email binding screen. The avatar path
 * runs storage permission, then camera permission, then a PictureDialog, with the photo handled by
 * UploadPictureUtil using the client built in initOSS.
 */
package com.obranor.train.android.moudle.account.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.base.BaseBottomDialog;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.bean.UserProfileBean;
import com.obranor.train.android.dialog.BottomMenuDialog;
import com.obranor.train.android.dialog.PictureDialog;
import com.obranor.train.android.event.RefreshCompleteInfoEvent;
import com.obranor.train.android.event.RefreshUserInfo;
import com.obranor.train.android.moudle.account.bean.CheckSkillBean;
import com.obranor.train.android.moudle.account.bean.LoginerBean;
import com.obranor.train.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.train.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.train.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.train.android.moudle.account.event.RefreshImportantInfoEvent;
import com.obranor.train.android.moudle.account.presenter.AccountPresenterImpl;
import com.obranor.train.android.moudle.account.presenter.IAccountPresenter;
import com.obranor.train.android.moudle.account.view.IAccountView;
import com.obranor.train.android.utils.ClickUtil;
import com.obranor.train.android.utils.PickViewUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.utils.UploadFileUtil;
import com.obranor.train.android.utils.UploadPictureUtil;
import com.obranor.train.android.utils.permission.AfterPermissionGranted;
import com.obranor.train.android.utils.permission.EasyPermissions;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInfoActivity extends BaseActivity implements BaseBottomDialog
        .OnClickBottomItemListener,IAccountView {

    /**
     * These views are assigned by AccountInfoActivity$$ViewBinder.bind and set back to null by its
     * unbind; initView already reads them in onCreate, so binding must have happened by then.
     */
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.iv_user_portrait)
    SimpleDraweeView mUserPortraitIv;
    @Bind(R.id.iv_editable_complete)
    ImageView mEditableNameView;
    @Bind(R.id.tv_user_name)
    TextView mUserNameTv;
    @Bind(R.id.tv_user_sex)
    TextView mUserSexTv;
    @Bind(R.id.tv_user_idcard)
    TextView mUserIdcardTv;
    @Bind(R.id.tv_user_phone)
    TextView mUserPhoneTv;
    @Bind(R.id.tv_user_email)
    TextView mUserEmailTv;
    @Bind(R.id.tv_user_wechat)
    TextView mUserWechatTv;
    @Bind(R.id.tv_user_qq)
    TextView mUserQqTv;
    @Bind(R.id.tv_user_school)
    TextView mUserSchoolTv;
    @Bind(R.id.tv_user_degree)
    TextView mUserDegreeTv;
    @Bind(R.id.tv_master_title)
    TextView mMasterTitle;
    @Bind(R.id.rl_user_sex)
    RelativeLayout mSexContainer;
    @Bind(R.id.rl_account_info)
    View mAccountInfoView;
    @Bind(R.id.rl_user_phone)
    RelativeLayout mUserPhoneView;
    @Bind(R.id.rl_user_email)
    RelativeLayout mUserEmailView;
    @Bind(R.id.iv_user_phone_next)
    ImageView mPhoneNextView;
    @Bind(R.id.iv_user_email_next)
    ImageView mEmailNextView;
    @Bind(R.id.rl_user_name)
    View mNameView;
    @Bind(R.id.et_professional)
    EditText mSkillName;

    @Bind(R.id.rl_more_skill)
    RelativeLayout mSkillContainer;
    @Bind(R.id.ll_unchangeable_info)
    LinearLayout mUnChangeableContent;
    /**
     * Copied from the profile's real-name flag; when true, a tap on the name row returns early and
     * opens no editor.
     */
    private boolean isRealName;
    private PictureDialog pictureDialog;
    private BottomMenuDialog professionDialog;
    /**
     * The five values from here to md5Path are only handed to UploadPictureUtil's constructor on
     * the first portrait tap; the code here never changes them afterwards.
     */
    private String mPhotoPath;
    private boolean isUpload;
    private File uploadFile;
    private String lastMd5Path;
    private String md5Path = "";
    /**
     * Created lazily on the first portrait tap and reused; onActivityResult and the camera choice
     * in onClickItem depend on it, and it stays null until that tap.
     */
    private UploadPictureUtil mUploadPictureUtil;

    /**
     * Copies of the profile values as last drawn by fillUserInfo; the edit rows pass them as the
     * old value to the editors, and school holds the URL-decoded text.
     */
    private String username;
    private String phoneNo;
    private String idCardNo;

    private String wechat;
    private String qq;
    private String school;
    /**
     * Gender code: 2 is female, 1 is male, and anything else counts as not filled in.
     */
    private int sex;
    /**
     * One-based position in degreeItem, so 0 or any value above its size counts as not filled in.
     */
    private int degree;
    /**
     * Set true once a non-empty phone or email is shown; a later tap on that row then opens
     * nothing.
     */
    private boolean hasPhone;
    private boolean hasEmail;
    private String email;
    private List<String> skillList;

    private OSS oss;
    private String avatarUrl;
    private IAccountPresenter iAccountPresenter;

    /**
     * Pending edit chosen by the last tap: the switch in onViewClicked sets these, and the block
     * after it opens the text editor when editObject is non-null, or the binding screen when it is
     * null and the key is phone or email.
     */
    private String editKey;
    private String editObject;
    /**
     * Picker labels for degree; replaced in initView before fillUserInfo indexes it.
     */
    private ArrayList<String> degreeItem = new ArrayList<>();
    private String oldData;
    /**
     * Stored login data last read by fillUserInfo or onUserInfo; onResume reads its profile id
     * without a null check, so onCreate must have filled it.
     */
    private LoginSucessBean.DataBean user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        // Registered before the first draw so the two @Subscribe handlers below receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // initView must run before fillUserInfo: it loads degreeItem, which fillUserInfo indexes,
        // and creates the presenter that onResume uses.
        initView();
        fillUserInfo();
        // Builds the client before any portrait tap can happen, since UploadPictureUtil receives
        // oss when it is created.
        initOSS();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the profile by the user's id every time the screen comes to the front, for
        // example after an editor closes; the reply lands in onUserInfo, which saves and redraws.
        iAccountPresenter.getUserInfo(this,this,"","",user.getAccount()
                .getUserProfile().getId()+"");
    }

    private void initView() {
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterTitle.setText(getString(R.string.md_title_personal_info));
        iAccountPresenter = new AccountPresenterImpl(this);
        degreeItem = ObranorUtil.getDegreeList(this);
        // Defaults to false, so launches without the extra, such as actionStart, keep the
        // unchangeable section visible; true hides it.
        boolean isComplete = getIntent().getBooleanExtra("is_complete_jump",false);
        if(isComplete){
            mUnChangeableContent.setVisibility(View.GONE);
        }else{
            mUnChangeableContent.setVisibility(View.VISIBLE);
        }

    }

    public static void actionStart(Context ctx){
        Intent intent = new Intent(ctx,AccountInfoActivity.class);
        ctx.startActivity(intent);
    }

    private void fillUserInfo() {
        // Reads the stored login data on each call, so the screen shows whatever was last saved,
        // including profiles saved by the presenter callbacks.
        user =
                (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        UserProfileBean userProfile = user.getAccount().getUserProfile();
        // Without an avatar URL the portrait falls back to a res-scheme URI whose path is the
        // default_avatar resource id.
        if (userProfile != null&&userProfile.getAvatar()!=null) {
            avatarUrl = userProfile.getAvatar().getUrl();
            if(avatarUrl!=null){
                mUserPortraitIv.setImageURI(Uri.parse(avatarUrl));
            }else{
                mUserPortraitIv.setImageURI(new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.mipmap.default_avatar))
                        .build());
            }
        }else{
            mUserPortraitIv.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.default_avatar))
                    .build());
        }
        username = userProfile.getName();
        if (!StringUtil.isEmpty(username)) {
            mUserNameTv.setText(username);
        }
        isRealName = userProfile.getIsRealName();
        // A real-name account gets an arrow and a plain white row; otherwise the row gets the edit
        // icon and editable background, matching the early return in onViewClicked.
        if (userProfile.getIsRealName()) {
            mEditableNameView.setVisibility(View.VISIBLE);
            mEditableNameView.setImageResource(R.mipmap.right_indicator);
            mNameView.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mEditableNameView.setVisibility(View.VISIBLE);
            mEditableNameView.setImageResource(R.mipmap.right_edit);
            mNameView.setBackgroundResource(R.drawable.editable_name_bg);
        }
        // 性别
        sex = userProfile.getGender();
        if (sex == 2) {
            mUserSexTv.setTextColor(getResources().getColor(R.color.black));
            mUserSexTv.setText(getString(R.string.wo_female));
        }else if(sex == 1){
            mUserSexTv.setTextColor(getResources().getColor(R.color.black));
            mUserSexTv.setText(getString(R.string.wo_male));
        }else {
            mUserSexTv.setText(getString(R.string.not_completed));
            mUserSexTv.setTextColor(getResources().getColor(R.color.gray_99));
        }

        // 身份证号
        idCardNo = userProfile.getIdentityCard();
        // Only null counts as missing here, so an empty id card string takes the bound branch and
        // goes through formatIdNumber.
        if (idCardNo != null) {
            mUserIdcardTv.setTextColor(getResources().getColor(R.color.black));
            mUserIdcardTv.setText(ObranorUtil.formatIdNumber(idCardNo));
        }else {
            mUserIdcardTv.setText(getString(R.string.un_bind));
            mUserIdcardTv.setTextColor(getResources().getColor(R.color.gray_99));
        }
        // 电话
        phoneNo = userProfile.getPhone();
        // Phone and email treat both null and empty as unbound; the bound case shows an indicator
        // on a white row, and the unbound case shows the edit icon and editable background.
        if (phoneNo!=null&&!"".equals(phoneNo)) {
            mUserPhoneTv.setTextColor(getResources().getColor(R.color.black));
            mUserPhoneTv.setText(ObranorUtil.formatPhoneNumber(phoneNo));
            mUserPhoneTv.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.y20));
            hasPhone = true;
            mUserPhoneView.setBackgroundColor(getResources().getColor(R.color.white));
            mPhoneNextView.setImageResource(R.mipmap.right_indicator);
        }else {
            mUserPhoneTv.setText(getString(R.string.not_bind));
            mUserPhoneTv.setTextColor(getResources().getColor(R.color.gray_99));
            mUserPhoneView.setBackgroundResource(R.drawable.editable_name_bg);
            mPhoneNextView.setImageResource(R.mipmap.right_edit);
        }
        // 邮箱
        email = userProfile.getEmail();
        if (email!=null&&!"".equals(email)) {
            mUserEmailTv.setTextColor(getResources().getColor(R.color.black));
            mUserEmailTv.setText(email);
            mUserEmailTv.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.y20));
            hasEmail = true;
            mUserEmailView.setBackgroundColor(getResources().getColor(R.color.white));
            mEmailNextView.setImageResource(R.mipmap.right_indicator);
        }else {
            mUserEmailTv.setText(getString(R.string.not_bind));
            mUserEmailTv.setTextColor(getResources().getColor(R.color.gray_99));
            mUserEmailView.setBackgroundResource(R.drawable.editable_name_bg);
            mEmailNextView.setImageResource(R.mipmap.right_edit);
        }
        // 微信
        wechat = userProfile.getWeixin();
        if (wechat != null) {
            mUserWechatTv.setTextColor(getResources().getColor(R.color.black));
            mUserWechatTv.setText(wechat);
        } else {
            mUserWechatTv.setText(getString(R.string.un_bind));
            mUserWechatTv.setTextColor(getResources().getColor(R.color.gray_99));
        }
        // QQ
        qq = userProfile.getQq();
        if (qq != null) {
            mUserQqTv.setTextColor(getResources().getColor(R.color.black));
            mUserQqTv.setText(qq);
        } else {
            mUserQqTv.setText(getString(R.string.un_bind));
            mUserQqTv.setTextColor(getResources().getColor(R.color.gray_99));
        }
        // Degree
        degree = userProfile.getDegree();
        // Example: degree 3 with a five-item list shows degreeItem.get(2); degree 0 or 6 shows not
        // completed in gray.
        if (degree <= degreeItem.size()&&degree>0) {
            mUserDegreeTv.setTextColor(getResources().getColor(R.color.black));
            mUserDegreeTv.setText(degreeItem.get(degree-1));
        }else {
            mUserDegreeTv.setText(getString(R.string.not_completed));
            mUserDegreeTv.setTextColor(getResources().getColor(R.color.gray_99));
        }
        // 学校
        school = userProfile.getGraduationSchool();
        if (school != null) {
            mUserSchoolTv.setTextColor(getResources().getColor(R.color.black));
            // The value goes through URLDecoder before display, so percent-escapes and '+' become
            // plain characters; the decoded text is also what the school editor receives.
            school = URLDecoder.decode(school);
            mUserSchoolTv.setText(school);
        } else {
            mUserSchoolTv.setText(getString(R.string.un_bind));
            mUserSchoolTv.setTextColor(getResources().getColor(R.color.gray_99));
        }
        // 技能
        fullImportantInfo(userProfile);
    }

    private void fullImportantInfo(UserProfileBean userProfile) {

        initSkill(userProfile.getSkills());
    }

    private void initSkill(String skill) {
        // Rebuilt on every call so old skills never linger; the string is split on '、', so 'A、B'
        // gives [A, B] while the field shows the whole string.
        skillList = new ArrayList<>();
        if (!StringUtil.isEmpty(skill)) {
            String[] split = skill.split("、");
            Collections.addAll(skillList, split);
            mSkillName.setText(skill);
        } else {
            mSkillName.setText(getString(R.string.un_bind));
            mSkillName.setTextColor(getResources().getColor(R.color.gray_99));
        }
    }

    /**
     * Clears the pending edit so the block after the switch in onViewClicked opens nothing.
     */
    private void initIntentParams() {
        editObject = null;
        editKey = null;
        oldData = null;
    }
    private void setIntentParams(String title,String key,String value){
        editObject = title;
        editKey = key;
        oldData = value;
    }

    @OnClick({R.id.master_btn_back, R.id.rl_user_portrait, R.id.rl_user_name, R.id.rl_user_sex,
            R.id.rl_user_idcard, R.id.rl_user_phone, R.id.rl_user_email,
            R.id.rl_user_wechat, R.id.rl_user_qq, R.id.rl_user_school, R.id.rl_user_degree,
            R.id.rl_more_skill,R.id.et_professional})
    public void onViewClicked(View view) {
        // Each case either handles the tap itself or fills the pending edit fields; the block
        // after the switch then decides which screen, if any, to open.
        switch (view.getId()) {
            case R.id.master_btn_back:
                initIntentParams();
                finish();
                break;
            case R.id.rl_user_portrait:
                // Update Portrait
                initIntentParams();
                // Built once with the current upload fields and oss; later taps reuse the same
                // instance.
                if (mUploadPictureUtil == null) {
                    mUploadPictureUtil = new UploadPictureUtil(md5Path, mPhotoPath, lastMd5Path, uploadFile, this,
                            mUserPortraitIv, oss, iAccountPresenter, isUpload);
                }
                pickFromGallery();
                break;

            case R.id.rl_user_name:
                // A real-name account returns here and skips the block after the switch, so the
                // name cannot be edited.
                if (!isRealName) {
                    setIntentParams(getString(R.string.md_title_account_name),"name",username);
                } else {
                    return;
                }
                break;

            // 性别
            case R.id.rl_user_sex:
                // The picker reports back through iChoose, which sends 'sex' to the server as
                // 'gender'; clearing editObject and oldData keeps the block after the switch from
                // opening an editor.
                editKey = "sex";
                ClickUtil.clickEffect(mSexContainer);
                ArrayList<String> cardItem = new ArrayList<>();
                cardItem.add(getString(R.string.wo_male));
                cardItem.add(getString(R.string.wo_female));

                OptionsPickerView optionsPickerView = PickViewUtil.initOptionPickView(this, cardItem, editKey,
                        iChoose);
                // Preselects female (index 1) only for code 2; male and unset both start at index
                // 0.
                optionsPickerView.setSelectOptions(sex == 2? 1: 0);
                editObject = null;
                oldData = null;
                break;
            // 身份证号
            case R.id.rl_user_idcard:
                setIntentParams(getString(R.string.md_title_account_idcard),"identityCard",idCardNo);
                break;
            case R.id.rl_user_phone:
                // A null title sends phone and email to the binding branch after the switch
                // instead of the text editor.
                setIntentParams(null,"phone",phoneNo);
                break;
            case R.id.rl_user_email:
                setIntentParams(null,"email",email);
                break;
            case R.id.rl_user_wechat:
                setIntentParams(getString(R.string.md_title_account_wechat),"weixin",wechat);
                break;
            // QQ
            case R.id.rl_user_qq:
                setIntentParams(getString(R.string.md_title_account_qq),"qq",qq);
                break;
            // 学校
            case R.id.rl_user_school:
                setIntentParams(getString(R.string.md_title_account_school),"graduationSchool",school);
                break;
            // 学位
            case R.id.rl_user_degree:
                editKey = "degree";
                ClickUtil.clickEffect(mSexContainer);
                OptionsPickerView optionsPickerView1 = PickViewUtil.initOptionPickView(this,
                        degreeItem, editKey, iChoose);
                // Converts the one-based degree code to a picker index, so degree 2 selects the
                // second item.
                optionsPickerView1.setSelectOptions(degree - 1);
                editObject = null;
                oldData = null;
                break;
            // 技能
            case R.id.et_professional:
            case R.id.rl_more_skill:
                ClickUtil.clickEffect(mSkillContainer);
                // Cleared so the block after the switch adds nothing; the chooser receives the
                // current skillList wrapped in CheckSkillBean, with is_private set to true.
                initIntentParams();
                Intent skillIntent = new Intent(this, ChooseSkillActivity.class);
                CheckSkillBean checkSkillBean = new CheckSkillBean(skillList);
                skillIntent.putExtra("check_skill", checkSkillBean);
                skillIntent.putExtra("is_private", true);
                startActivity(skillIntent);
                break;

        }
        // Example: tapping the QQ row sets editObject to its title, so EditAccountinfoActivity
        // opens with key 'qq' and the current qq value.
        if (editObject != null) {
            Intent intent = new Intent(this, EditAccountinfoActivity.class);
            intent.putExtra("title", editObject);
            intent.putExtra("key", editKey);
            intent.putExtra("value", oldData);
            startActivity(intent);
        }else if(editKey!=null&&(editKey.equals("phone")||
                (editKey.equals("email")))){
            // An already bound phone or email is not rebound from here, and the tap ends with
            // nothing opened.
            if((editKey.equals("phone") && hasPhone)||
                    (editKey.equals("email") && hasEmail)){
                return;
            }
            Intent intent = new Intent(this, BindPhoneEmailActivity.class);
            LoginSucessBean.DataBean loginer = ObranorUtil.getLoginerBean();
            if(loginer!=null && loginer.getAccount()!=null){
                // Boxed Boolean: first_bind is added only when the flag is explicitly false, not
                // when it is null or the login data has no account.
                Boolean passwordValidated = loginer.getAccount().isPasswordValidated();
                if(passwordValidated !=null&&!passwordValidated){
                    intent.putExtra("first_bind",true);

                }
            }
            intent.putExtra("type",editKey);
            intent.putExtra("value",oldData);
            startActivity(intent);
        }
    }

    public void initOSS() {

        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // The client is kept in oss, which UploadPictureUtil receives on the first portrait tap.
        oss = new OSSClient(getApplicationContext(), UploadFileUtil.initEndpoint(conf, "https://oss-cn-shanghai.aliyuncs.com"),
                credentialProvider, conf);

    }

    /**
     * Start of the avatar chain: storage permission, then camera permission in cameraTask, then
     * the picture dialog; the annotation lets EasyPermissions call this again once request 127 is
     * granted.
     */
    @AfterPermissionGranted(127)
    public void pickFromGallery() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission
                .READ_EXTERNAL_STORAGE)) {
            cameraTask();
        } else {
            // Below SDK 16 nothing is requested, and a tap without the permission does nothing.
            if (Build.VERSION.SDK_INT >= 16) {
                EasyPermissions.requestPermissions(this, getString(R.string
                                .md_rationale_storage),
                        127, Manifest.permission
                                .READ_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Runs only after storage permission is held; request 124 re-enters here once camera
     * permission is granted, so the dialog opens without another tap.
     */
    @AfterPermissionGranted(124)
    private void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            //弹出Dialog
            pictureDialog = new PictureDialog(this, getString(R.string.md_select_photo),
                    this);
            // The activity is the dialog's listener, so the chosen item arrives in onClickItem.
            pictureDialog.show();
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                EasyPermissions.requestPermissions(this, getString(R.string
                                .md_rationale_camera),
                        124, Manifest.permission.CAMERA);
            }
        }
    }

    /**
     * 打开系统相册选择照片
     */
    private void selectPhotoJump() {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore
                .Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1; the result comes back through onActivityResult to UploadPictureUtil.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null when the screen was rebuilt while the picker or camera was open.
        if (mUploadPictureUtil != null) {
            mUploadPictureUtil.onPickImageResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void onUpdateAvatar(UploadAvatarResultBean dataBean) {
        // A null reply shows nothing but still clears the loading indicator below.
        if(dataBean!=null){
            // Result code 1 is success; 44 and 55 have their own messages, and TipsUtil turns any
            // other code into a message.
            if(dataBean.getResultCode() == 1){
                ToastUtil.shortShow(getString(R.string.ac_info_upload_success));
                if(dataBean.getData()!=null){
                    String url = dataBean.getData().getUrl();
                    avatarUrl = url;
                    // The new URL is written into the stored login data so later fillUserInfo
                    // calls see it; RefreshCompleteInfoEvent then tells subscribers to refresh.
                    LoginSucessBean.DataBean loginerBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    loginerBean.getAccount().getUserProfile().setAvatar(new UserProfileBean.AvatarBean(url));
                    SharedPreferenceUtil.saveUserInfo(loginerBean);
                    if(avatarUrl!=null&&mUserPortraitIv!=null){
                        mUserPortraitIv.setImageURI(Uri.parse(avatarUrl));
                    }
                    EventBus.getDefault().post(new RefreshCompleteInfoEvent());
                }
            }else if (dataBean.getResultCode() == 44) {
                ToastUtil.shortShow(getString(R.string.md_gold_not_enough));
            } else if(dataBean.getResultCode() == 55){
                ToastUtil.shortShow(getString(R.string.coming_lesson_not_finish_cancel));
            } else{
                ToastUtil.shortShow(TipsUtil.getTipsString(dataBean.getResultCode()));
            }
        }
        dismissLoading();
    }

    /**
     * Converts a picker index into the value sent to the server: sex index 0 sends 1 and index 1
     * sends 2, and degree index i sends i + 1, so the third degree sends '3'; loading stays shown
     * until onUpdateBaseParam dismisses it.
     */
    private PickViewUtil.IChoose iChoose = new PickViewUtil.IChoose() {
        @Override
        public void onChooseResult(String type, int position) {
            showLoading();
            if (type.equals("sex")) {
                editKey = "gender";
                if(position == 0){
                    position = 1;
                }else{
                    position = 2;
                }
            } else if (type.equals("degree")) {
                editKey = "degree";
                position++;
            }
            iAccountPresenter.updateBaseInfo(AccountInfoActivity.this, AccountInfoActivity.this,
                    "", editKey, position + "");

        }
    };
    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean dataBean) {
        if(dataBean!=null){
            // On success the returned profile replaces the stored one, and only the sex, skill and
            // degree rows are redrawn from it; a sex code other than 2 is shown as male here.
            if(dataBean.getResultCode() == 1){
                ToastUtil.shortShow(getString(R.string.ac_info_update_success));
                if(dataBean.getData()!=null){
                    LoginSucessBean.DataBean loginerBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    if(loginerBean!=null){
                        loginerBean.getAccount().setUserProfile(dataBean.getData());
                        SharedPreferenceUtil.saveUserInfo(loginerBean);
                        sex = loginerBean.getAccount().getUserProfile().getGender();
                        if(sex == 2){
                            mUserSexTv.setText(getString(R.string.wo_female));
                        }else {
                            mUserSexTv.setText(getString(R.string.wo_male));
                        }
                        fullImportantInfo(loginerBean.getAccount().getUserProfile());
                        degree = loginerBean.getAccount().getUserProfile().getDegree();
                        if (degree <= degreeItem.size()&&degree>0) {
                            mUserDegreeTv.setText(degreeItem.get(degree-1));
                        }
                    }
                }
            }else if (dataBean.getResultCode() == 44) {
                ToastUtil.shortShow(getString(R.string.md_gold_not_enough));
            } else if(dataBean.getResultCode() == 43){
                ToastUtil.shortShow(getString(R.string.account_has_been_bind));
            } else if(dataBean.getResultCode() == 56){
                ToastUtil.shortShow(getString(R.string.coming_lesson_not_finish_edit_idcard));
            }
        }

        // Runs for every reply, including null and unlisted failure codes, which show no message.
        dismissLoading();
    }

    @Override
    public void onUserInfo(LoginerBean dataBean) {
        // Only a reply with result code 1 and data changes anything: the stored profile is
        // replaced, user is updated, and the whole screen is redrawn through fillUserInfo.
        if(dataBean!=null&&dataBean.getResultCode()==1){
            if(dataBean.getData()!=null){
                LoginSucessBean.DataBean loginerBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                loginerBean.getAccount().setUserProfile(dataBean.getData());
                SharedPreferenceUtil.saveUserInfo(loginerBean);
                user = loginerBean;
                fillUserInfo();
            }
        }
        // Cleared whatever the outcome, so refreshUserInfo redraws from stored data until
        // something sets the flag again.
        SharedPreferenceUtil.setUpdateUserInfo(false);
        dismissLoading();
    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean dataBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfo event){
        // With the update flag set, the profile is fetched again and onUserInfo clears the flag;
        // otherwise the screen is redrawn from stored data.
        if(SharedPreferenceUtil.isUpdateUserInfo()&&user!=null){
            showLoading();
            iAccountPresenter.getUserInfo(this,this,"","",user.getAccount()
                    .getUserProfile().getId()+"");
        }else{
            fillUserInfo();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshImportantInfo(RefreshImportantInfoEvent event){
        // Redraws only the skill field and skillList, from the event's skill string.
        initSkill(event.getSkills());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep delivering events to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClickItem(int item, String clickItem, Dialog dialog) {
        // Item 1 opens the gallery and item 2 the camera; the camera path uses mUploadPictureUtil,
        // which the portrait tap created before this dialog could be shown.
        if (dialog == pictureDialog) {
            pictureDialog.dismiss();
            if (item == 1) {
                selectPhotoJump();
            } else if (item == 2) {
                mUploadPictureUtil.takePhotoJump();
            }
        }
        if (dialog == professionDialog) {
            professionDialog.dismiss();
            showLoading();
            iAccountPresenter.updateBaseInfo(this, AccountInfoActivity.this, "", "placeType",
                    item + "");
        }
    }
}
