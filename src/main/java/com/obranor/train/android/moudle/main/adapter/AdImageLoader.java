/*
 * Bridges the banner library to Fresco: createImageView supplies a SimpleDraweeView for each page,
 * and displayImage loads the page's path into that view.
 */
package com.obranor.train.android.moudle.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner picture (a URL) into a Fresco view.
 */
public class AdImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // String.valueOf accepts any path object, so a null path becomes the text "null" instead
        // of throwing.
        imageView.setImageURI(Uri.parse(String.valueOf(path)));
    }

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
