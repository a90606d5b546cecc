package com.obranor.train.android.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.obranor.train.android.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.app.Constants;
import com.obranor.train.android.moudle.version.bean.NewVersionBean;
import com.obranor.train.android.moudle.version.presenter.CheckUpdatePresenterImpl;
import com.obranor.train.android.moudle.version.presenter.ICheckUpdatePresenter;
import com.obranor.train.android.moudle.version.view.ICheckUpdateView;
import com.obranor.train.android.utils.TipsUtil;
import com.obranor.train.android.utils.OkgoUtils;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.utils.permission.EasyPermissions;

import java.util.List;

import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the app's screens: binds the @Bind fields after setContentView and unbinds them in
 * onDestroy, keeps the activity in App's stack, shows the loading dialog, hands permission
 * results to EasyPermissions and answers the update check.
 */
public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, ICheckUpdateView {

    /**
     * Runs on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected ICheckUpdatePresenter iCheckUpdatePresenter = new CheckUpdatePresenterImpl(this);

    private SweetAlertDialog loadingDialog;

    /**
     * Set for a check the user asked for: only then are "up to date" and errors shown.
     */
    private boolean isManualCheckUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Must be called before super.onCreate, while the window has no decor yet.
     */
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showLoading() {
        // Only one loading dialog at a time.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            loadingDialog.setTitleText("");
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Turns the loading dialog into a success mark; the caller dismisses it a moment later.
     */
    public void finishLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        }
    }

    public void closeKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setManualCheckUpdate(boolean manualCheckUpdate) {
        this.isManualCheckUpdate = manualCheckUpdate;
    }

    /**
     * A reply with data names a newer version: the user may open its download address. A reply
     * without data means this version is the newest.
     */
    @Override
    public void onCheckUpdateResult(NewVersionBean newVersionBean) {
        if (newVersionBean.getResultCode() != Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            if (isManualCheckUpdate) {
                ToastUtil.shortShow(TipsUtil.getTipsString(newVersionBean.getResultCode()));
            }
            return;
        }
        final NewVersionBean.DataBean data = newVersionBean.getData();
        if (data == null) {
            if (isManualCheckUpdate) {
                ToastUtil.shortShow(getString(R.string.update_is_latest));
            }
            return;
        }
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.update_new_version) + " " + data.getVersionName())
                .setContentText(data.getDescription())
                .setConfirmText(getString(R.string.update_now))
                .setCancelText(getString(R.string.cancel))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkgoUtils.cancelTag(this);
        dismissLoading();
        ButterKnife.unbind(this);
        App.getInstance().removeActivity(this);
    }
}
