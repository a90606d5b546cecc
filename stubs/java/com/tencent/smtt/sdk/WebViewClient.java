// Stand-in for the Tencent X5 WebViewClient (com.tencent.smtt.sdk, not served): told of page
// navigation in a WebView; bridged from android.webkit.WebViewClient.
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** True keeps the web view from loading url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
