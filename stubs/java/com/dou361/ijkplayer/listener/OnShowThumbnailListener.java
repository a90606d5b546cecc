// Stand-in for the dou361 ijkplayer (not served): asked to load the cover into the player's
// thumbnail view.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
