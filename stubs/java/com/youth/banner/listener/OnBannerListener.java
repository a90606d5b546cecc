// Stand-in for com.youth.banner (not served): called with the index of the image the user tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
