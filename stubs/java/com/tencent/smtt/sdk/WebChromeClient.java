// Stand-in for the Tencent X5 WebChromeClient (com.tencent.smtt.sdk, not served): told of the page
// title, load progress and window.close(); bridged from android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onCloseWindow(WebView window) {
    }
}
