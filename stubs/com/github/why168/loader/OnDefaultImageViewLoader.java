/* Stand-in for LoopViewPagerLayout (com.github.why168): makes each page's ImageView and has the caller load the page's data into it. */
package com.github.why168.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class OnDefaultImageViewLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void onLoadImageView(ImageView view, Object parameter);
}
