// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, not served): told of a tap on the
// photo, with the tap's place as fractions (0..1) of the shown image's width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
