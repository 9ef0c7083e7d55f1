/*
 * A request listener for PictureDrawable loads. Each callback only changes the layer type of the
 * ImageView behind the target, then returns false so that Glide still sets the result or the error
 * drawable itself.
 */
package com.dornero.frameworktv.glideSvg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * A PictureDrawable draws only on a software layer: switches the target view to one when the
 * picture is ready, and back to none when the load fails.
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        layer(target, View.LAYER_TYPE_NONE);
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        layer(target, View.LAYER_TYPE_SOFTWARE);
        return false;
    }

    private static void layer(Target<PictureDrawable> target, int type) {
        // Targets that are not an ImageViewTarget, such as a custom Target, are left untouched.
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            // A null paint keeps the default layer paint.
            view.setLayerType(type, null);
        }
    }
}
