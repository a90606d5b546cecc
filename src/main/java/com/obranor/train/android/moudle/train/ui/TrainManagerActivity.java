/*
 * Shows a training-management screen whose ticket-check button first makes sure camera permission
 * is held and then asks the scan presenter for the list of unfinished trains. The presenter
 * answers through the IScanCodeView callbacks. Only onTrainListResult acts: it opens the scan
 * screen with the list when the result code is 1 and the data is non-empty, and otherwise shows a
 * toast. The other view callbacks are empty. Permission denial is handled through
 * EasyPermissions.PermissionCallbacks.
 */
package com.obranor.train.android.moudle.train.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.bean.CheckTicketBean;
import com.obranor.train.android.bean.UnfinishTrainBean;
import com.obranor.train.android.moudle.scan.bean.AttenderBean;
import com.obranor.train.android.moudle.scan.bean.CheckedTicketBean;
import com.obranor.train.android.moudle.scan.presenter.ScanCodePresenterImpl;
import com.obranor.train.android.moudle.scan.ui.ScanCodeActivity;
import com.obranor.train.android.moudle.scan.view.IScanCodeView;
import com.obranor.train.android.moudle.trainplan.ui.TrainPlanActivity;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.utils.permission.AfterPermissionGranted;
import com.obranor.train.android.utils.permission.AppSettingsDialog;
import com.obranor.train.android.utils.permission.EasyPermissions;

import java.util.List;

public class TrainManagerActivity extends BaseActivity implements IScanCodeView, EasyPermissions.PermissionCallbacks {


    /**
     * Created in onCreate with this activity as its view, so its replies come back to the
     * callbacks below.
     */
    private ScanCodePresenterImpl mScanPresenter;
    @Bind(R.id.title)
    TextView mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_manager);
        // mTitle is filled by the generated binder, so binding must have happened by this point;
        // otherwise mTitle is null here.
        mTitle.setText(getString(R.string.title_train_manager));
        mScanPresenter = new ScanCodePresenterImpl(this);
    }

    @OnClick({R.id.back, R.id.train_list, R.id.check_ticket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.check_ticket:
                cameraTask();
                break;
            case R.id.train_list:
                startActivity(new Intent(this, TrainPlanActivity.class));
                break;
        }
    }

    /**
     * The 124 here must match the request code passed to requestPermissions below, so that the
     * permission helper can run this method again once the camera is granted.
     */
    @AfterPermissionGranted(124)
    private void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // The reply arrives asynchronously in onTrainListResult, not as a return value.
            mScanPresenter.getTrainList(TrainManagerActivity.this, TrainManagerActivity.this, "", "2");
        } else {
            // Do not have permissions, request them now
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EasyPermissions.requestPermissions(this, getString(R.string.camera_permission),
                        124, Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app-settings dialog. An ordinary denial is silent, and
        // the next click asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**********************************验票模块*****************************************/
    @Override
    public void scanCodeResult(CheckTicketBean resultBean) {

    }

    @Override
    public void onTrainListResult(UnfinishTrainBean resultBean) {
        dismissLoading();
        // Code 1 with data opens the scan screen. Code 1 with a null or empty list only shows the
        // no-train toast and returns. Code 2 shows login expiry. Any other code is turned into a
        // message by TipsUtil.
        switch (resultBean.getResultCode()) {
            case 1:
                if (resultBean.getData() == null || resultBean.getData().size() == 0) {
                    ToastUtil.shortShow(getString(R.string.no_train_list));
                    return;
                }

                Intent intent = new Intent(this, ScanCodeActivity.class);
                // The whole result bean travels as an extra under the key unfinish_list, and
                // whatever reads it must use the same key.
                intent.putExtra("unfinish_list", resultBean);
                startActivity(intent);
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.login_expire));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }


    @Override
    public void onAttendResult(AttenderBean resultBean) {

    }


    @Override
    public void onSummaryResult(CheckedTicketBean resultBean) {

    }


}
