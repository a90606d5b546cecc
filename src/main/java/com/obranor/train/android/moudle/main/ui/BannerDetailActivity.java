/*
 * Shows a banner target in a full-screen web view: the intent's string extra is loaded as a URL
 * when it passes the URL checks and is otherwise rendered as HTML text. For links on the app's own
 * domain that carry no token yet, the logged-in user's token is URL-encoded, set as a cookie and
 * appended as a query parameter before loading. The page title replaces the header text, and the
 * end of the page load calls dismissLoading to close what showLoading opened in onCreate. The back
 * key walks web history before leaving, and onDestroy tears the web view down.
 */
package com.obranor.train.android.moudle.main.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.train.android.R;
import com.obranor.train.android.base.BaseActivity;
import com.obranor.train.android.utils.ObranorUtil;
import com.obranor.train.android.utils.StringUtil;
import com.obranor.train.android.widget.X5WebView;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLEncoder;
import java.util.Locale;

public class BannerDetailActivity extends BaseActivity {
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.webview)
    X5WebView mWebview;

    public static final String BANNER_URL = "banner_url";
    public static final String ISAPPOINT = "isAppoint";

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);

        showLoading();

        // Both extras are read before initNormalWebView, which uses url directly; url is
        // reassigned there when a token is appended.
        isAppoint = getIntent().getBooleanExtra(ISAPPOINT, false);

        url = getIntent().getStringExtra(BANNER_URL);

        initNormalWebView();
    }

    private boolean isAppoint;

    private void initNormalWebView() {
        WebSettings mSettings = mWebview.getSettings();
        mSettings.setJavaScriptEnabled(true);
        try {
            // The contains check stops a second token from being added to a link that already
            // mentions one.
            if(isAppHost(url) && !url.contains("token")){
                String token = ObranorUtil.getLoginerBean().getToken();
                CookieSyncManager.createInstance(this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Session cookies are cleared before the token cookie is set for this url, and
                // sync then pushes the change to cookie storage.
                cookieManager.removeSessionCookie();
                String finalToken = URLEncoder.encode(token, "utf-8");
                cookieManager.setCookie(url, "token=" + finalToken);
                // Chooses the separator: "page?id=1" becomes "page?id=1&token=...", while "page"
                // becomes "page?token=...".
                if (url.contains("?") && url.contains("=")) {//已经有get参数不用?
                    url += "&token=" + finalToken;
                } else {
                    url += "?token=" + finalToken;
                }
                CookieSyncManager.getInstance().sync();
            }

            if (StringUtil.isUrl(url)) {
                mWebview.loadUrl(url);
            } else {
                String url2 = StringUtil.isUrl2(url);
                if(!url2.equals("")){
                    mWebview.loadUrl(url2);
                }else {
                    // When neither check yields a URL, the extra itself is shown as the title and
                    // loaded as HTML content with wide view port, overview mode and the largest
                    // text size.
                    masterTitle.setText(url);
                    mWebview.loadDataWithBaseURL(null, url, "text/html","utf-8",null);
                    mSettings.setUseWideViewPort(true);
                    mSettings.setLoadWithOverviewMode(true);
                    mSettings.setTextSize(WebSettings.TextSize.LARGEST);
                }
            }

            mWebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loadUrl keeps every followed link inside this web view.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    dismissLoading();
                }
            });
            mWebview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    if(title!=null){
                        masterTitle.setText(title);
                    }
                }
                @Override
                public void onCloseWindow(WebView window) {
                    finish();
                }
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    super.onProgressChanged(webView, i);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These settings run after the try block, so they apply even if loading failed; wide view
        // port is set false and then true, which leaves it enabled.
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mSettings.setUseWideViewPort(false);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setDisplayZoomControls(false);// 设置缩放选项
        mSettings.setJavaScriptEnabled(true);
        mSettings.setAllowFileAccess(true);
        mSettings.setBuiltInZoomControls(false);
        mSettings.setSupportZoom(false);
        //设置自适应屏幕，两者合用
        mSettings.setUseWideViewPort(true);// 调整到适合WebView的大小
        mSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

    }

    /**
     * After lowercasing, only a host equal to the app domain or ending in a dot plus that domain
     * passes; a URL with no parsable host returns false.
     */
    private static boolean isAppHost(String link) {
        String host = Uri.parse(link).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("trainapp.example") || host.endsWith(".trainapp.example");
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 改写物理按键――返回的逻辑
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Blank content and cleared history come first, then the view is detached from its parent
        // before destroy, and the field is nulled so that this check skips it afterward.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "","text/html", "utf-8",null);
            mWebview.clearHistory();
            ((ViewGroup)mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
