// Stand-in for Umeng share (com.umeng.socialize, not served): shares a link to a platform, e.g.
//   new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(listener).share();
// Sharing goes through the platform's app, which UMShareAPI reports as not installed: share() ends
// in the listener's onError with a "not installed" error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (platform == null || web == null) {
            throw new IllegalStateException("a platform and a link are needed to share");
        }
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException(platform + " is not installed"));
    }
}
