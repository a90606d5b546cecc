/*
 * Shows the about screen: the app name and version, an optional channel label, and actions for the
 * app store page, an update check, copying a service account name and dialing a support number.
 * onViewClicked handles the clicks, dispatching on view id. Dialing is gated by the CALL_PHONE
 * permission through EasyPermissions, and tapping the logo ten times reveals the push account.
 */
package com.obranor.train.android.moudle.settings.ui;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dou361.ijkplayer.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.moudle.version.view.ICheckUpdateView;
import com.obranor.train.android.utils.ChannelUtil;
import com.obranor.train.android.utils.DialogUtil;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.utils.SystemUtil;
import com.obranor.train.android.utils.ToastUtil;
import com.obranor.train.android.utils.permission.AfterPermissionGranted;
import com.obranor.train.android.utils.permission.AppSettingsDialog;
import com.obranor.train.android.utils.permission.EasyPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class AboutUsActivity extends BaseActivity implements ICheckUpdateView {
    /**
     * phoneTask hands this number to ACTION_DIAL, which fills in the dialer without placing the
     * call.
     */
    public static final String PHONE_SERVICE = "4000000000";
    @Bind(R.id.master_btnBack)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.appEdition_tv)
    TextView mAppVersionTv;
    @Bind(R.id.appCopyRight_tv)
    TextView mAppCopyrightTv;
    @Bind(R.id.channelTextView)
    TextView mChannelTextView;

    /**
     * Counts logo taps since creation or since the last reveal. It is not saved, so it starts
     * again at zero when the activity is recreated.
     */
    private int mLogoClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterTitle.setText(getString(R.string.about_us));
        // The version name is read once, at creation, and joined to the app name with a space.
        mAppVersionTv.setText(getString(R.string.app_name) + " " + SystemUtil.getAppVersionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The channel is read on every resume. An empty channel hides the label with GONE, so it
        // takes no layout space.
        String channel = ChannelUtil.getChannel(this);
        if (!StringUtil.isEmpty(channel)) {
            mChannelTextView.setVisibility(View.VISIBLE);
            mChannelTextView.setText(channel);
        } else {
            mChannelTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the screen with a plain explicit intent that carries no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.master_btnBack, R.id.appLogo_iv, R.id.toMarket_tv, R.id.checkUpdate_tv, R.id.phoneService_tv, R.id.phone_tv, R.id.wechatService_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.appLogo_iv:
                // Ten taps on the logo show the bound push account
                mLogoClickCount++;
                // Because the count is reset right after the check, the account shows on the 10th
                // tap, then the 20th, the 30th, and so on.
                if (mLogoClickCount == 10) {
                    showBindPushAccount();
                    mLogoClickCount = 0;
                }
                break;
            case R.id.toMarket_tv:
                // The URI is built from this app's own package name, so it points at this app's
                // store page.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case R.id.checkUpdate_tv:
                // Sets the manual flag before the request goes out, then calls the inherited
                // presenter with this activity as context and tag, an empty cache key and the
                // installed version code.
                setManualCheckUpdate(true);
                iCheckUpdatePresenter.checkUpdate(this, this, "", SystemUtil.getAppVersionCode(this));
                break;
            case R.id.phoneService_tv:
                // The name is copied before the dialog appears, so the copy is done whatever the
                // user picks.
                ClipboardManager mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", getString(R.string.weixin_service));
                mClipboard.setPrimaryClip(mClipData);
                DialogUtil.showAlertDialog(this, "已将公众号「" + getString(R.string.weixin_service) + "」复制到剪贴板，是否前往微信", "前往").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // UMShareAPI checks that WeChat is installed before its launcher activity
                        // is opened by explicit component. Otherwise a toast reports it missing,
                        // and the dialog is dismissed either way.
                        if (UMShareAPI.get(AboutUsActivity.this).isInstall(AboutUsActivity.this, SHARE_MEDIA.WEIXIN)) {
                            Intent intent = new Intent();
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        } else {
                            ToastUtil.shortShow(getString(R.string.app_no_install));
                        }
                        sweetAlertDialog.dismiss();
                    }
                });
                break;
            case R.id.wechatService_tv:
                break;
            case R.id.phone_tv:
                phoneTask();
                break;
        }
    }

    private void showBindPushAccount() {
        ToastUtil.shortShow(ObranorUtil.getPushAccount(this));
    }

    /**
     * The 122 here must stay equal to the request code passed to requestPermissions below.
     */
    @AfterPermissionGranted(122)
    public void phoneTask() {
        // If the permission is held, the dialer opens; if not, a request is made with the
        // call_phone_tips text and code 122.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            Intent mIntent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + PHONE_SERVICE);
            mIntent.setData(data);
            startActivity(mIntent);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.call_phone_tips), 122, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanently denied permission leads to the app settings dialog. A plain denial
        // does nothing more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
