/*
 * Bottom share sheet with four targets, reported through IOnShareClickResult as codes 1 to 4. For
 * the Weixin, Weixin-circle and QQ targets, UMShareAPI first checks that the matching app is
 * installed; if it is not, a toast appears and no callback is made. The system target calls back
 * without a check. A choice leaves the sheet open; only the cancel button dismisses it here.
 */
package com.obranor.train.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.obranor.train.android.R;
import com.obranor.train.android.app.App;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.utils.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private IOnShareClickResult iOnShareClickResult;
    /**
     * The context is kept for the install checks, which cast it to BaseActivity, so it must be
     * one.
     */
    public ShareDialog(Context context, IOnShareClickResult iOnShareClickResult) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.iOnShareClickResult = iOnShareClickResult;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.layoutWeixin).setOnClickListener(this);
        findViewById(R.id.layoutCircle).setOnClickListener(this);
        findViewById(R.id.layoutQQ).setOnClickListener(this);
        findViewById(R.id.layoutSystem).setOnClickListener(this);
        findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Runs after super.show(), which creates the dialog on its first show. Bottom gravity,
        // full width, content height and zero decor padding make the sheet span the bottom edge of
        // the screen.
        super.show();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width  = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layoutWeixin:
                boolean instalWechat = UMShareAPI.get(App.getInstance()).isInstall((BaseActivity) context, SHARE_MEDIA.WEIXIN);
                if (!instalWechat) {
                    ToastUtil.shortShow("请先安装微信");
                }else {
                    iOnShareClickResult.onShareClick(1);
                }
                break;
            case R.id.layoutCircle:
                // Checked against WEIXIN_CIRCLE rather than WEIXIN, but a miss shows the same
                // toast text as the Weixin option.
                boolean instalWechatCircle = UMShareAPI.get(App.getInstance()).isInstall((BaseActivity) context, SHARE_MEDIA.WEIXIN_CIRCLE);
                if (!instalWechatCircle) {
                    ToastUtil.shortShow("请先安装微信");
                }else {
                    iOnShareClickResult.onShareClick(2);
                }
                break;
            case R.id.layoutQQ:
                // A missing QQ app gives its own toast, and code 3 is not sent.
                boolean instalQQ = UMShareAPI.get(App.getInstance()).isInstall((BaseActivity) context, SHARE_MEDIA.QQ);
                if (!instalQQ) {
                    ToastUtil.shortShow("请先安装QQ软件");
                }else {
                    iOnShareClickResult.onShareClick(3);
                }
                break;
            case R.id.layoutSystem:
                // The system option has no install check, so code 4 is always sent when it is
                // tapped.
                iOnShareClickResult.onShareClick(4);
                break;
        }
    }


    /**
     * Implemented by the caller, which performs the actual share for the given code.
     */
    public interface IOnShareClickResult {
        /**
         * 1-微信，2-朋友圈，3-QQ，4-系统
         * @param type
         */
        void onShareClick(int type);

    }

}
