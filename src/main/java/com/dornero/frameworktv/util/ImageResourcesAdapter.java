/*
 * Loads images into ImageView instances through Glide. A family of static loadImage overloads
 * differ by source type (String, Uri or Bitmap), by placeholder and error form (resource id or
 * Drawable), by four corner values and by a memory-cache flag. Every Glide request here turns the
 * disk cache off, uses HIGH priority and a 100 ms cross-fade, and skips the memory cache unless a
 * flag overload passes its own value. Corner values go either to the four-argument variation
 * helper, which stacks one GlideRoundedCornersTransformation per corner, or, when all four are
 * negative, to a RequestOptions helper whose third argument picks circle crop, center crop with
 * RoundedCorners, or no transform. One String overload switches to a PictureDrawable request for
 * URLs containing ".svg", and the two setSrc methods bypass Glide entirely.
 */
package com.dornero.frameworktv.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.dornero.frameworktv.glideSvg.SvgSoftwareLayerSetter;

/**
 * Picture Resource
 */
public class ImageResourcesAdapter {
    /**
     * Sets the bitmap directly on the view on the calling thread. No Glide request, transformation
     * or cross-fade is involved.
     */
    public static void setSrc(ImageView imageView, Bitmap bmp) {
        imageView.setImageBitmap(bmp);
    }

    /**
     * Sets a drawable resource directly on the view, passing resId to the platform as given, with
     * no Glide request involved.
     */
    public static void setSrc(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Plain URL load with no placeholder or error image. The memory cache is always skipped and
     * the disk cache is off, so each call fetches and decodes the URL again.
     */
    public static void loadImage(ImageView imageView, String url) {
        // A new 100 ms cross-fade is built on every call. setCrossFadeEnabled(true) also animates
        // the alpha of the outgoing drawable, so the old image fades out while the new one fades
        // in.
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        // All four corner values are 0, yet the helper is still called, so every request from this
        // overload carries a bitmap transform made of four corner transformations.
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        // into(imageView) replaces any earlier Glide request on the same view. Glide.with ties the
        // request to whatever lifecycle Glide derives from the view's context.
        Glide.with(imageView.getContext()).
                load(url).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Same request as the one-argument URL overload except that the memory-cache flag is passed
     * through. With false, a result already held in memory can be reused, while the disk cache
     * stays off either way.
     */
    public static void loadImage(ImageView imageView, String url, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(url).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        priority(Priority.HIGH).
                        skipMemoryCache(skipMemoryCache).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Drawable placeholder and error: the placeholder shows while the request runs and the error
     * drawable shows if it fails. The memory cache is always skipped.
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable errorDrawable) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(url).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        placeholder(placeholder).
                        error(errorDrawable).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Drawable placeholder and error with a caller-chosen memory-cache flag; the rest of the
     * request matches the overload above.
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable errorDrawable, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(url).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        placeholder(placeholder).
                        error(errorDrawable).
                        priority(Priority.HIGH).
                        skipMemoryCache(skipMemoryCache).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * String source with Drawable placeholders and four corner values given clockwise from the top
     * left. Both branches always skip the memory cache, because neither takes a flag.
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        // The circle-crop path is taken only when every corner is negative. Any mix, such as
        // (-1, 8, 8, 8), goes to the per-corner branch with the negative value passed on as given.
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            // The options apply to this load only, not to the context's RequestManager.
            Glide.with(imageView.getContext()).
                    load(url).
                    apply(
                            variation(placeholder, errorDrawable, -1)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            // Example: (8, 8, 0, 0) builds four corner transformations with 8 for the two top
            // corners and 0 for the two bottom corners. The arguments keep the clockwise order the
            // helper expects.
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            // This branch writes its RequestOptions inline instead of going through the Drawable
            // helper. Placeholder, error, priority and cache settings are therefore repeated here
            // and must be kept in step with that helper by hand.
            Glide.with(imageView.getContext()).
                    load(url).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * The flag reaches both branches here. In the circle-crop branch it overrides the option set
     * by variation(...).
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom, boolean skipMemoryCache) {
        // Worked case: corners (-1, -1, -1, -1) with skipMemoryCache false circle-crop the image
        // and may reuse a memory-cached result. Corners (-1, 0, 0, 0) take the per-corner branch
        // instead, with -1 passed to the top-left transformation.
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            // An option set after apply overrides it. So the flag here replaces the
            // skipMemoryCache(true) that variation(...) sets.
            Glide.with(imageView.getContext()).
                    load(url).
                    apply(
                            variation(placeholder, errorDrawable, -1)).
                    skipMemoryCache(skipMemoryCache).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            // In this branch the flag sits in the same option chain as placeholder and priority.
            // It is honoured here just as in the circle branch.
            Glide.with(imageView.getContext()).
                    load(url).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(skipMemoryCache).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * Resource-id placeholders with four corner values. This is the only overload that checks for
     * SVG, and it does so only in the per-corner branch. The all-negative branch loads the URL
     * through the default drawable request whatever its extension.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder, int errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        // lastIndexOf gives -1 when ".svg" is absent and 0 when the URL starts with it, and a null
        // URL is mapped to 0. The test below needs a value above 0, so "icon.svg" (4) and
        // "a.svg?v=2" (1) count as SVG, while null, "logo.png" (-1) and ".svg" (0) do not. The
        // match is case-sensitive and may fall anywhere in the string.
        int index = url == null ? 0 : url.lastIndexOf(".svg");
        // The circle branch passes -1, so the int helper adds circleCrop. index is computed before
        // this test but is read only in the else branch.
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            Glide.with(imageView.getContext()).
                    load(url).
                    apply(
                            variation(placeholder, errorDrawable, -1)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            // The default request builder is made first and replaced when the URL is SVG. into is
            // called only on the builder that is finally held, so the discarded one never starts.
            // The wildcard type lets the variable hold either a Drawable or a PictureDrawable
            // builder.
            RequestBuilder<? extends Drawable> drawableRequestBuilder = Glide.with(imageView.getContext()).
                    load(url);
            // SVG sources are decoded as PictureDrawable
            if (index > 0) {
                // as(PictureDrawable.class) makes Glide decode the source to a PictureDrawable,
                // and the SvgSoftwareLayerSetter listener is attached before load(url).
                drawableRequestBuilder =
                        Glide.with(imageView.getContext())
                                .as(PictureDrawable.class)
                                .listener(new SvgSoftwareLayerSetter())
                                .load(url);
            }
            // apply and transition run on whichever builder was chosen above, so SVG and non-SVG
            // requests get the same corner transformation, resource-id placeholder and error,
            // priority and cache settings.
            drawableRequestBuilder.apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * Resource-id counterpart of the Drawable overload with the flag. Unlike the overload above,
     * it never switches to a PictureDrawable request, so an SVG URL goes through the default
     * drawable path.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder, int errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            // As in the String/Drawable overload, the later skipMemoryCache overrides the true
            // that variation(...) sets.
            Glide.with(imageView.getContext()).
                    load(url).
                    apply(
                            variation(placeholder, errorDrawable, -1)).
                    skipMemoryCache(skipMemoryCache).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            // The flag replaces the always-true memory skipping of the non-flag overload; the disk
            // cache stays off.
            Glide.with(imageView.getContext()).
                    load(url).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(skipMemoryCache).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * Uri source with no placeholder or error image. The other options match the fixed ones of the
     * plain URL overload, including the always-skipped memory cache.
     */
    public static void loadImage(ImageView imageView, Uri uri) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(uri).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Uri load with a caller-chosen memory-cache flag and no placeholder or error image.
     */
    public static void loadImage(ImageView imageView, Uri uri, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(uri).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        priority(Priority.HIGH).
                        skipMemoryCache(skipMemoryCache).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Uri load with resource-id placeholder and error images. The memory cache is always skipped.
     */
    public static void loadImage(ImageView imageView, Uri uri, int placeholder, int errorDrawable) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(uri).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        placeholder(placeholder).
                        error(errorDrawable).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Uri load with resource-id placeholder and error images and a caller-chosen memory-cache
     * flag.
     */
    public static void loadImage(ImageView imageView, Uri uri, int placeholder, int errorDrawable, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(uri).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        placeholder(placeholder).
                        error(errorDrawable).
                        priority(Priority.HIGH).
                        skipMemoryCache(skipMemoryCache).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Uri source with resource-id placeholders and corner values. Both branches skip the memory
     * cache.
     */
    public static void loadImage(ImageView imageView, Uri uri, int placeholder, int errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        // Unlike the String overloads, the all-negative case here passes 0 to the helper, which
        // then adds neither circleCrop nor a transform. Example: (-4, -4, -4, -4) loads the Uri
        // with placeholders, priority and cache options but no shape transformation.
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            Glide.with(imageView.getContext()).
                    load(uri).
                    apply(
                            variation(placeholder, errorDrawable, 0)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            // Any corner at 0 or above sends the call here. Each value reaches its own corner
            // transformation unchanged, including any negative ones in a mixed set.
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            Glide.with(imageView.getContext()).
                    load(uri).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * Drawable-placeholder form of the Uri corner overload, with the same branching and the same 0
     * passed in the all-negative case.
     */
    public static void loadImage(ImageView imageView, Uri uri, Drawable placeholder, Drawable errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        // With 0 as the third argument, the Drawable helper returns options that carry only
        // placeholder, error, priority and cache settings.
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            Glide.with(imageView.getContext()).
                    load(uri).
                    apply(
                            variation(placeholder, errorDrawable, 0)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            Glide.with(imageView.getContext()).
                    load(uri).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    public static void loadImage(ImageView imageView, Uri uri, int placeholder, int errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            // skipMemoryCache is not applied in this branch, so the memory cache stays skipped
            // through variation(...). The flag only takes effect in the else branch.
            Glide.with(imageView.getContext()).
                    load(uri).
                    apply(
                            variation(placeholder, errorDrawable, 0)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            // Example: corners (0, 0, 10, 10) with skipMemoryCache false give 10 to the two bottom
            // corner transformations and 0 to the top ones, and allow a memory-cached result to be
            // reused.
            Glide.with(imageView.getContext()).
                    load(uri).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(skipMemoryCache).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * Drawable-placeholder counterpart of the overload above, with the same branch behaviour for
     * corners and the flag.
     */
    public static void loadImage(ImageView imageView, Uri uri, Drawable placeholder, Drawable errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            // skipMemoryCache is not applied in this branch either. Only the else branch passes it
            // on.
            Glide.with(imageView.getContext()).
                    load(uri).
                    apply(
                            variation(placeholder, errorDrawable, 0)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            Glide.with(imageView.getContext()).
                    load(uri).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(skipMemoryCache).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * Bitmap source: the given bitmap is handed to Glide, which still runs it through the four
     * corner transformations and the cross-fade. The disk cache is off and the memory cache is
     * always skipped.
     */
    public static void loadImage(ImageView imageView, Bitmap bitmap) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(bitmap).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Bitmap load with a caller-chosen memory-cache flag and no placeholder or error image.
     */
    public static void loadImage(ImageView imageView, Bitmap bitmap, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(bitmap).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        priority(Priority.HIGH).
                        skipMemoryCache(skipMemoryCache).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Bitmap load with resource-id placeholder and error images. The memory cache is always
     * skipped.
     */
    public static void loadImage(ImageView imageView, Bitmap bitmap, int placeholder, int errorDrawable) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(bitmap).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        placeholder(placeholder).
                        error(errorDrawable).
                        priority(Priority.HIGH).
                        skipMemoryCache(true).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Bitmap load with resource-id placeholder and error images and a caller-chosen memory-cache
     * flag.
     */
    public static void loadImage(ImageView imageView, Bitmap bitmap, int placeholder, int errorDrawable, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        MultiTransformation<Bitmap> variation = variation(0, 0, 0, 0);
        Glide.with(imageView.getContext()).
                load(bitmap).
                apply(RequestOptions.
                        bitmapTransform(variation).
                        placeholder(placeholder).
                        error(errorDrawable).
                        priority(Priority.HIGH).
                        skipMemoryCache(skipMemoryCache).
                        diskCacheStrategy(DiskCacheStrategy.NONE)).
                transition(withCrossFade).
                into(imageView);
    }

    /**
     * Bitmap source with corner values. As with the Uri overloads, the all-negative case passes 0
     * to the helper, so no shape transformation is added there.
     */
    public static void loadImage(ImageView imageView, Bitmap bitmap, int placeholder, int errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        // Example: (-1, -1, -1, -1) sends the bitmap through with only the resource-id
        // placeholders, priority and cache options. (-1, 5, 5, 5) goes to the per-corner branch
        // instead, with -1 for the top-left corner and 5 for the rest.
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            Glide.with(imageView.getContext()).
                    load(bitmap).
                    apply(
                            variation(placeholder, errorDrawable, 0)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            Glide.with(imageView.getContext()).
                    load(bitmap).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * Drawable-placeholder form of the Bitmap corner overload, branching the same way and passing
     * 0 to the helper in the all-negative case.
     */
    public static void loadImage(ImageView imageView, Bitmap bitmap, Drawable placeholder, Drawable errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            Glide.with(imageView.getContext()).
                    load(bitmap).
                    apply(
                            variation(placeholder, errorDrawable, 0)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            Glide.with(imageView.getContext()).
                    load(bitmap).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(true).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * Bitmap with resource-id placeholders, corner values and a memory-cache flag. The flag is
     * used only by the per-corner branch.
     */
    public static void loadImage(ImageView imageView, Bitmap bitmap, int placeholder, int errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        // This branch applies the int helper alone, and its options skip the memory cache whatever
        // the caller passes as the flag.
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            Glide.with(imageView.getContext()).
                    load(bitmap).
                    apply(
                            variation(placeholder, errorDrawable, 0)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            Glide.with(imageView.getContext()).
                    load(bitmap).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(skipMemoryCache).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * Drawable-placeholder counterpart of the overload above, with the same split between the two
     * branches.
     */
    public static void loadImage(ImageView imageView, Bitmap bitmap, Drawable placeholder, Drawable errorDrawable, int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom, boolean skipMemoryCache) {
        DrawableTransitionOptions withCrossFade = DrawableTransitionOptions.with(
                new DrawableCrossFadeFactory.Builder(100)
                        .setCrossFadeEnabled(true)
                        .build());
        // The memory-cache flag is not applied here either, so this branch always skips the memory
        // cache through the Drawable helper's options.
        if (filletLeftTop < 0 && filletRightTop < 0 && filletRightBottom < 0 && filletLeftBottom < 0) {
            Glide.with(imageView.getContext()).
                    load(bitmap).
                    apply(
                            variation(placeholder, errorDrawable, 0)).
                    transition(withCrossFade).
                    into(imageView);
        } else {
            MultiTransformation<Bitmap> variation = variation(
                    filletLeftTop,
                    filletRightTop,
                    filletRightBottom,
                    filletLeftBottom
            );
            Glide.with(imageView.getContext()).
                    load(bitmap).
                    apply(RequestOptions.
                            bitmapTransform(variation).
                            placeholder(placeholder).
                            error(errorDrawable).
                            priority(Priority.HIGH).
                            skipMemoryCache(skipMemoryCache).
                            diskCacheStrategy(DiskCacheStrategy.NONE)).
                    transition(withCrossFade).
                    into(imageView);
        }
    }

    /**
     * @param filletLeftTop     The top left corner
     * @param filletRightTop    The top right corner
     * @param filletRightBottom The lower right corner
     * @param filletLeftBottom  Lower left corner
     */
    private static MultiTransformation<Bitmap> variation(int filletLeftTop, int filletRightTop, int filletRightBottom, int filletLeftBottom) {
        // Builds one transformation per corner, each given its own corner value and 0 as its
        // second constructor argument. The values are passed without range checks, so a negative
        // value in a mixed set reaches its transformation as is.
        GlideRoundedCornersTransformation leftTopGlideRoundedCornersTransformation =
                new GlideRoundedCornersTransformation(
                        filletLeftTop,
                        0, GlideRoundedCornersTransformation.CornerType.LEFT_TOP
                );
        GlideRoundedCornersTransformation rightTopGlideRoundedCornersTransformation =
                new GlideRoundedCornersTransformation(
                        filletRightTop,
                        0, GlideRoundedCornersTransformation.CornerType.RIGHT_TOP
                );
        GlideRoundedCornersTransformation rightBottomGlideRoundedCornersTransformation =
                new GlideRoundedCornersTransformation(
                        filletRightBottom,
                        0, GlideRoundedCornersTransformation.CornerType.RIGHT_BOTTOM
                );
        GlideRoundedCornersTransformation leftBottomGlideRoundedCornersTransformation =
                new GlideRoundedCornersTransformation(
                        filletLeftBottom,
                        0, GlideRoundedCornersTransformation.CornerType.LEFT_BOTTOM
                );
        // MultiTransformation applies its transformations in the order given, each working on the
        // output of the one before: top left, top right, bottom right, bottom left.
        return new MultiTransformation<>(
                        leftTopGlideRoundedCornersTransformation,
                        rightTopGlideRoundedCornersTransformation,
                        rightBottomGlideRoundedCornersTransformation,
                        leftBottomGlideRoundedCornersTransformation
                );
    }

    /**
     * @param fillet      <0: round   ==0: no round  >0: arc round
     */
    @Deprecated
    private static RequestOptions variation(Drawable placeHolder, Drawable error, int fillet) {
        // Builds a new RequestOptions with the same fixed settings the inline option chains use:
        // placeholder, error, HIGH priority, memory cache skipped and disk cache off. Options set
        // later on the request builder still override these, as the String flag overloads do with
        // skipMemoryCache.
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(error)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The results of circleCrop and transform are not reassigned. This relies on a newly
        // created, unlocked RequestOptions being changed in place by those calls, so the returned
        // object carries the chosen transform.
        if (fillet < 0) {
            options.circleCrop();
        } else if (fillet > 0)
            options.transform(new CenterCrop(), new RoundedCorners(fillet));
        // Example: fillet -1 gives circle crop, fillet 0 leaves no transformation, and fillet 12
        // gives CenterCrop followed by RoundedCorners with a rounding radius of 12.
        return options;
    }

    /**
     * @param fillet      <0: round   ==0: no round  >0: arc round
     */
    @Deprecated
    private static RequestOptions variation(int placeHolder, int error, int fillet) {
        // Resource-id twin of the Drawable helper. The ids are stored in the options and resolved
        // when Glide runs the request.
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .error(error)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Same three-way choice as the Drawable helper: below zero adds circleCrop, above zero
        // adds CenterCrop then RoundedCorners, and zero adds nothing.
        if (fillet < 0) {
            options.circleCrop();
        } else if (fillet > 0)
            options.transform(new CenterCrop(), new RoundedCorners(fillet));
        // The same options object is returned, including any transform added above it.
        return options;
    }
}
