/*
 * Each public method fixes the platform and forwards to shareUrl. Only the five-argument Sina
 * overload passes an image URL; the others pass null, so no thumbnail is set. shareUrl builds a
 * UMWeb with the title and description, adds a thumbnail when imageUrl is non-empty, and starts a
 * ShareAction. Its listener toasts on success, failure or cancel, and does nothing on start.
 */
package com.obranor.train.android.utils;

import android.app.Activity;

import com.obranor.train.android.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link (title, description and, for Sina, a picture) to WeChat, WeChat Moments, QQ
 * or Sina Weibo through the Umeng share service, and toasts how the share ended.
 */
public class ShareUtil {

    public static void shareUrlToWX(Activity activity, String url, String title, String desc) {
        shareUrl(activity, SHARE_MEDIA.WEIXIN, url, null, title, desc);
    }

    public static void shareUrlToWXCircle(Activity activity, String url, String title, String desc) {
        shareUrl(activity, SHARE_MEDIA.WEIXIN_CIRCLE, url, null, title, desc);
    }

    public static void shareUrlToQQ(Activity activity, String url, String title, String desc) {
        shareUrl(activity, SHARE_MEDIA.QQ, url, null, title, desc);
    }

    public static void shareUrlToSina(Activity activity, String url, String title, String desc) {
        shareUrl(activity, SHARE_MEDIA.SINA, url, null, title, desc);
    }

    /**
     * Overload with a thumbnail picture. A null or empty imageUrl makes it behave like the
     * four-argument version.
     */
    public static void shareUrlToSina(Activity activity, String url, String imageUrl, String title, String desc) {
        shareUrl(activity, SHARE_MEDIA.SINA, url, imageUrl, title, desc);
    }

    private static void shareUrl(final Activity activity, SHARE_MEDIA platform, String url, String imageUrl, String title, String desc) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // isEmpty treats null and "" alike, so either one skips the thumbnail.
        if (!StringUtil.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        // The activity is final so the listener can read its strings when the share ends.
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtil.shortShow(activity.getString(R.string.utils_share_success));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtil.shortShow(activity.getString(R.string.utils_share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtil.shortShow(activity.getString(R.string.utils_share_cancel));
            }
        }).share();
    }
}
