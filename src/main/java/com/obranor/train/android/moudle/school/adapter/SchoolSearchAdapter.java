/*
 * Binds each school search result to a row showing its name and formatted address, and lets the
 * user join that school through a confirmation dialog. The adapter itself acts as the view for its
 * SchoolSearchPresenterImpl. Tapping add shows a loading indicator and asks the presenter to join.
 * The presenter reports back through onJoinResult, which hands code 1 to TeacherRoleLogic or shows
 * an error toast.
 */
package com.obranor.train.android.moudle.school.adapter;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.moudle.role.logic.TeacherRoleLogic;
import com.obranor.train.android.moudle.school.bean.SearchSchoolListBean;
import com.obranor.train.android.moudle.school.presenter.SchoolSearchPresenterImpl;
import com.obranor.train.android.moudle.school.view.ISchoolSearchView;
import com.obranor.train.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;

import java.util.List;

public class SchoolSearchAdapter extends BaseQuickAdapter<SearchSchoolListBean.DataBeanX.DataBean, BaseViewHolder> implements ISchoolSearchView {

    /**
     * Created in the constructor with this adapter as its view, so join results come back to
     * onJoinResult below.
     */
    private SchoolSearchPresenterImpl mPresenter;

    public SchoolSearchAdapter(int layoutResId, List<SearchSchoolListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        mPresenter = new SchoolSearchPresenterImpl(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchSchoolListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_school_name, item.getName());
        // ObranorUtil.formatAddress merges the four address parts into one display string; each
        // item must have a non-null address.
        String address = ObranorUtil.formatAddress(item.getAddress().getProvince(), item.getAddress().getCity(), item.getAddress().getRegion(), item.getAddress().getDetail());
        helper.setText(R.id.tv_school_address, address);
        // Rebound on every convert call so a recycled row always joins the item it currently
        // shows, which the listener captures.
        helper.getView(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation prompt naming the school and its formatted address; only the
                // confirm button starts the join, and cancel changes nothing.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setConfirmText(mContext.getString(R.string.ok))
                        .setCancelText(mContext.getString(R.string.cancel))
                        .setTitleText("提示")
                        .setContentText("确定将" + item.getName() + "(" + ObranorUtil.formatAddress(item.getAddress().getProvince(), item.getAddress().getCity(), item.getAddress().getRegion(), item.getAddress().getDetail()) + ")设置为您的所属机构吗?")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Dismisses the prompt, then shows the host's loading indicator;
                                // the cast means this adapter must be built with a BaseActivity
                                // context, or the tap throws ClassCastException.
                                sweetAlertDialog.dismiss();
                                ((BaseActivity) mContext).showLoading();
                                // The id is turned into a string by concatenation, so an id of 42
                                // is sent as "42".
                                mPresenter.joinSchool(mContext, mContext, "", "" + item.getId());
                            }
                        });
                sweetAlertDialog.show();
            }
        });
    }

    /**
     * Empty, as this adapter only requests joins.
     */
    @Override
    public void onSchoolListResult(SearchSchoolListBean resultBean) {

    }

    @Override
    public void onJoinResult(TeacherUserBean resultBean) {
        // Code 1 goes to TeacherRoleLogic with the tag "school_search" and true, and this branch
        // does not dismiss the loading indicator itself. Code 2 shows the account-forbidden
        // message. Any other code is turned into text by TipsUtil.
        switch (resultBean.getResultCode()) {
            case 1:
                TeacherRoleLogic.dealTeacherRoleResult(mContext, resultBean, "school_search", true);
                break;
            case 2:
                ((BaseActivity) mContext).dismissLoading();
                ToastUtil.shortShow(mContext.getString(R.string.account_forbidden));
                break;
            default:
                ((BaseActivity) mContext).dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * Empty, as no user list is requested from this adapter.
     */
    @Override
    public void onTeacherUserListReuslt(TeacherUserBean teacherUserBean) {

    }

}
