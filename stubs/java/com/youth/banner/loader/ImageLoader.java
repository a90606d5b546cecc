// Stand-in for com.youth.banner (not served): makes and fills the view of one banner page. The app
// subclasses it to load the image at `path` into the view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    /** Shows the image at path (as handed to Banner.setImages) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; a plain ImageView unless a subclass needs another kind. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
