/*
 * Screen for creating a school: the user fills in name, type and address, saves, and on success
 * the teacher's role is fetched and handed to TeacherRoleLogic. Name and address are picked in
 * other activities started for a result and the type in a bottom menu; onActivityResult and
 * onClickItem copy the picks into fields and text boxes. The save click sends those fields through
 * AddSchoolPresenterImpl, whose reply arrives in onAddResult, and a success then calls
 * TeacherRolePresenterImpl, whose reply arrives in onTeacherRole. The save button starts
 * unclickable and is handed to text watchers together with fill flags for the three boxes.
 */
package com.obranor.train.android.moudle.school.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.base.BaseBottomDialog;
import com.obranor.train.android.bean.RoleResultBean;
import com.obranor.train.android.dialog.BottomMenuDialog;
import com.obranor.train.android.moudle.account.ui.EditInfoActivity;
import com.obranor.train.android.moudle.role.logic.TeacherRoleLogic;
import com.obranor.train.android.moudle.role.presenter.TeacherRolePresenterImpl;
import com.obranor.train.android.moudle.role.view.ITeacherRoleView;
import com.obranor.train.android.moudle.school.bean.AddSchoolSuccessBean;
import com.obranor.train.android.moudle.school.bean.AddressEvent;
import com.obranor.train.android.moudle.school.presenter.AddSchoolPresenterImpl;
import com.obranor.train.android.moudle.school.view.IAddSchoolView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.ClickUtil;
import com.obranor.train.android.utils.SharedPreferenceUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.widget.CustomTextWatcher;

import java.util.TreeMap;

public class AddSchoolActivity extends BaseActivity implements BaseBottomDialog.OnClickBottomItemListener, ITeacherRoleView,IAddSchoolView {

    @Bind(R.id.master_btn_back)
    ImageView masterBtnBack;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.school_add_name)
    EditText schoolAddName;
    @Bind(R.id.school_add_type)
    EditText schoolAddType;
    @Bind(R.id.school_add_address)
    EditText schoolAddAddress;
    @Bind(R.id.school_add_btn_save)
    TextView schoolAddBtnSave;
    @Bind(R.id.school_add_name_container)
    RelativeLayout mAddNameContainer;
    @Bind(R.id.school_add_address_container)
    RelativeLayout mAddAddressContainer;
    @Bind(R.id.school_add_type_container)
    RelativeLayout mAddTypeContainer;

    /*Request code*/
    public final static int REQUEST_SCHOOL_NAME = 35;
    /**
     * onActivityResult tells the two pickers apart only by these codes, so the codes must stay
     * distinct.
     */
    public final static int REQUEST_SCHOOL_ADDRESS = 36;


    /*Data*/
    private String keyWord;
    /**
     * Stays -1 until a type is picked in onClickItem; the save request sends it as a string, so an
     * unpicked type goes out as "-1".
     */
    private int schoolType = -1;
    private BottomMenuDialog typeDialog;
    private AddSchoolPresenterImpl mAddPresenter;
    /**
     * Last address returned by the picker, sent back to it on the next open; null until the first
     * pick.
     */
    private AddressEvent mAddressEvent;
    private String province;
    private String city;
    private String region;
    private String addressDetail;
    /**
     * Taken from the launching intent's "position" extra and sent as createUserRoleType; null if
     * the extra is absent.
     */
    private String position;
    private TeacherRolePresenterImpl mTeacherRolePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_school);
        position = getIntent().getStringExtra("position");
        initUI();

    }

    private void initUI() {
        // A name saved by an earlier pick is restored here, so the name box starts filled and is
        // marked as filled.
        keyWord = SharedPreferenceUtil.getKeyWord();

        masterTitle.setText(getString(R.string.root_mine_organization_btn_set_btn_add));
        if (keyWord != null && !"".equals(keyWord)) {

            initEnableBtnListener(true, false, false);
            schoolAddName.setText(keyWord);
        } else {
            initEnableBtnListener(false, false, false);
        }
        mAddPresenter = new AddSchoolPresenterImpl(this);
        mTeacherRolePresenter = new TeacherRolePresenterImpl(this);
        
    }

    /**
     * The three watchers share one map from view id to a filled flag, plus the save button, so
     * each watcher can see the flags of all three boxes. Every call adds new watchers, so this
     * runs once, from initUI.
     */
    private void initEnableBtnListener(boolean isNameFill, boolean isTypeFill, boolean isAddressFill) {
        // The button starts unclickable whatever the initial flags say.
        schoolAddBtnSave.setClickable(false);
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap();
        mEditTextIsFillMap.put(schoolAddName.getId(), isNameFill);
        mEditTextIsFillMap.put(schoolAddType.getId(), isTypeFill);
        mEditTextIsFillMap.put(schoolAddAddress.getId(), isAddressFill);
        schoolAddName.addTextChangedListener(new CustomTextWatcher(AddSchoolActivity.this, schoolAddName.getId(), mEditTextIsFillMap, schoolAddBtnSave));
        schoolAddType.addTextChangedListener(new CustomTextWatcher(AddSchoolActivity.this, schoolAddType.getId(), mEditTextIsFillMap, schoolAddBtnSave));
        schoolAddAddress.addTextChangedListener(new CustomTextWatcher(AddSchoolActivity.this, schoolAddAddress.getId(), mEditTextIsFillMap, schoolAddBtnSave));

    }


    @OnClick({R.id.master_btn_back, R.id.school_add_name, R.id.school_add_name_container, R.id.school_add_type, R.id.school_add_type_container, R.id.school_add_address, R.id.school_add_address_container, R.id.school_add_btn_save})
    public void onViewClicked(View view) {
        // Each field shares a case with its container, so tapping either one opens the same
        // picker.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.school_add_name:
            case R.id.school_add_name_container:
                ClickUtil.clickEffect(mAddNameContainer);
                Intent mSchoolKeyWordIntent = new Intent(AddSchoolActivity.this, EditInfoActivity.class);
                mSchoolKeyWordIntent.putExtra("key", "school_name");
                mSchoolKeyWordIntent.putExtra("value", schoolAddName.getText().toString());
                mSchoolKeyWordIntent.putExtra("title", getString(R.string.info_edit_activity_title_school_name));
                startActivityForResult(mSchoolKeyWordIntent, REQUEST_SCHOOL_NAME);
                break;
            case R.id.school_add_type:
            case R.id.school_add_type_container:
                ClickUtil.clickEffect(mAddTypeContainer);
                // The menu is built on first use and reused afterwards, and this activity receives
                // the chosen item in onClickItem.
                if (typeDialog == null) {
                    this.typeDialog = new BottomMenuDialog(this, getString(R.string.dialog_bottom_type_one), getString(R.string.dialog_bottom_type_two), getString(R.string.china_one), this);
                }
                this.typeDialog.show();
                break;
            case R.id.school_add_address:
            case R.id.school_add_address_container:
                ClickUtil.clickEffect(mAddAddressContainer);
                Intent addressIntent = new Intent(AddSchoolActivity.this, AddressSelectActivity.class);
                addressIntent.putExtra("school_address_obj", mAddressEvent);
                startActivityForResult(addressIntent, REQUEST_SCHOOL_ADDRESS);
                break;
            case R.id.school_add_btn_save:
                /*点击之后设置为不可点击，防止多次重复提交*/
                ClickUtil.clickEnable(false,this,schoolAddBtnSave);
                // Loading stays up and the button stays disabled until onAddResult, which undoes
                // both only for failure codes.
                showLoading();
                // The activity is the request tag and the cache key is empty; the role request
                // later uses the same pair.
                mAddPresenter.addSchoolRequest(this, this,"", schoolAddName.getText().toString()
                        , String.valueOf(this.schoolType)
                        , this.province
                        , this.city
                        , this.region
                        , this.addressDetail
                        , this.position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SCHOOL_NAME) {
                if (data != null) {
                    String mName = data.getStringExtra("data");
                    // Saving the name lets initUI restore it the next time this screen opens.
                    SharedPreferenceUtil.saveKeyWord(mName);
                    this.schoolAddName.setText(mName);
                }
            } else if (requestCode == REQUEST_SCHOOL_ADDRESS) {
                AddressEvent mEvent = (AddressEvent) data.getSerializableExtra("school_address_obj");
                this.mAddressEvent = mEvent;
                // handle 地址
                this.province = mEvent.getProvince();
                this.city = mEvent.getCity();
                this.region = mEvent.getRegion();
                this.addressDetail = mEvent.getAddressDetail();
                String showContent;
                // When province and city are equal, the name is shown once: province A, city A,
                // region B and detail C show "ABC" instead of "AABC".
                if (this.province.equals(this.city)) {
                    showContent = this.city + this.region + this.addressDetail;
                } else {
                    showContent = this.province + this.city + this.region + this.addressDetail;
                }
                schoolAddAddress.setText(showContent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClickItem(int position, String content, Dialog dialog) {
        dialog.dismiss();
        if (position == 1) {
            this.schoolType = 1;
        } else if (position == 2) {
            this.schoolType = 2;
        } else if (position == 3) {
            this.schoolType = 0;
        }
        this.schoolAddType.setText(content);
    }

    @Override
    public void onAddResult(AddSchoolSuccessBean addSchoolSuccessBean) {
            // Code 1 with data starts the role request and leaves loading and the disabled button
            // in place for it. Code 2, and every code other than 1, shows a message, re-enables
            // the button and hides loading.
            switch (addSchoolSuccessBean.getResultCode()){
                case 1:
                    if (addSchoolSuccessBean.getData() != null) {
                        // add 成功之后，获取接口
                        mTeacherRolePresenter.getTeacherRole(this,this,"");
                    }
                    break;
                case 2:
                    ToastUtil.shortShow(getString(R.string.addschool_exist));
                    ClickUtil.clickEnable(true,this,schoolAddBtnSave);
                    dismissLoading();
                    break;
                default:
                    ToastUtil.shortShow(TipsUtil.getTipsString(addSchoolSuccessBean.getResultCode()));
                    ClickUtil.clickEnable(true,this,schoolAddBtnSave);
                    dismissLoading();
                    break;
            }
    }

    public void onRoleListResult(RoleResultBean roleResultBean) {

    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        // The role result is passed on with the source "add_school" and true, leaving what happens
        // next to TeacherRoleLogic.
        TeacherRoleLogic.dealTeacherRoleResult(this,teacherUserBean, "add_school",true);
    }
}
