/*
 * Checks how BannerDetailActivity loads what it is given under BANNER_URL. App pages get the
 * logged-in user's token in the URL and in a cookie. An address under the test server is loaded
 * unchanged. A plain text is shown as the title and loaded as page data, and the back button
 * closes the screen.
 */
package com.obranor.train.android.moudle.main;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.obranor.train.android.R;
import com.obranor.train.android.bean.LoginSucessBean;
import com.obranor.train.android.moudle.main.ui.BannerDetailActivity;
import com.obranor.train.android.utils.SharedPreferenceUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BannerDetailActivityTest extends MainTest {

    private static BannerDetailActivity open(String url) {
        return start(BannerDetailActivity.class, new Intent().putExtra(BannerDetailActivity.BANNER_URL, url));
    }

    private static WebView page(BannerDetailActivity activity) {
        // The WebView is the first child of the R.id.webview container, not the view with that id.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.webview)).getChildAt(0);
    }

    @Test
    public void anAppPageGetsTheLoginTokenAndOtherPagesDoNot() throws Exception {
        loginNewTeacher();
        String token = ((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getToken();
        String url = "https://m.trainapp.example/vip?from=banner";
        // The URL already has a query, so the token is added with "&":
        // ".../vip?from=banner&token=<token>".
        assertEquals(url + "&token=" + token, shadowOf(page(open(url))).getLastLoadedUrl());
        // The token is also set as a cookie for the page's URL.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=" + token));
        assertEquals("https://trainapp.example/news?token=" + token, shadowOf(page(open("https://trainapp.example/news"))).getLastLoadedUrl());
        // An address under the test server's base URL is loaded exactly as given.
        String other = server.baseUrl() + "/ad/1000";
        assertEquals(other, shadowOf(page(open(other))).getLastLoadedUrl());
    }

    @Test
    public void aTextThatIsNoAddressShowsAsThePageAndBackCloses() throws Exception {
        // Text that is not an address becomes the title and is loaded with loadDataWithBaseURL.
        BannerDetailActivity activity = open("<p>暑期优惠</p>");
        assertEquals("<p>暑期优惠</p>", ((TextView) activity.findViewById(R.id.master_title)).getText().toString());
        assertEquals("<p>暑期优惠</p>", shadowOf(page(activity)).getLastLoadDataWithBaseURL().data);
        click(activity.findViewById(R.id.master_btn_back));
        assertTrue(activity.isFinishing());
    }
}
