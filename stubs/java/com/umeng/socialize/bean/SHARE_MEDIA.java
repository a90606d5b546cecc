// Stand-in for Umeng share (com.umeng.socialize, not served): the platforms to sign in with or share
// to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
