// Stand-in for the Tencent X5 CookieManager (com.tencent.smtt.sdk, not served): the cookies of the
// web views, kept by android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static CookieManager instance;

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    private android.webkit.CookieManager cookies() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        cookies().setAcceptCookie(accept);
    }

    /** Drops the cookies that have no expiry date. */
    public void removeSessionCookie() {
        cookies().removeSessionCookies(null);
    }

    public void setCookie(String url, String value) {
        cookies().setCookie(url, value);
    }
}
