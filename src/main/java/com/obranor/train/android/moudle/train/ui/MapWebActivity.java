/*
 * Shows, in an X5WebView, the page whose address comes in the "url" intent extra, and copies the
 * page's title into the header. onCreate sets the layout, configures the window and the web view,
 * and wires up the title callback and the back button. onKeyDown sends the hardware back key into
 * the page history first. onDestroy tears the web view down before the activity goes away.
 */
package com.obranor.train.android.moudle.train.ui;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.widget.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class MapWebActivity extends BaseActivity{
    @Bind(R.id.master_back_btn)
    ImageView mMasterBackBtn;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.webview)
    X5WebView mWebview;
    @Bind(R.id.loading_text)
    TextView mLoadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968654);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The keyboard starts hidden, and the window resizes when the keyboard opens, so page
        // inputs are not covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mMasterBackBtn.setVisibility(View.VISIBLE);

        String mUrl = getIntent().getStringExtra("url");
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Without the extra, nothing is loaded and the web view stays blank, with no message to
        // the user.
        if (mUrl != null) {
            mWebview.loadUrl(mUrl);
        }

        // Null titles are skipped, so the header keeps whatever text it last had.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (s != null) {
                    mMasterTitle.setText(s);
                }
            }
        });
        // The header back button closes the activity at once, without walking the web history the
        // way the hardware back key does.
        mMasterBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press goes one page back while history exists. Only when canGoBack is false
        // does the default handling run and finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebview != null) {
            // The view is emptied and its history cleared, then detached from its parent before
            // destroy. Setting the field to null makes a second pass skip this block.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) (mWebview.getParent())).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
