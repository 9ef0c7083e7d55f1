/*
 * A Glide transformation that redraws the bitmap through a rounded-rectangle path with exactly one
 * curved corner, chosen by CornerType. Everything outside the path, including the margin band,
 * stays transparent. id() joins the class name, radius, margin and corner into one string, which
 * backs the disk cache key, equals and hashCode, so Glide reuses a result only for identical
 * settings.
 */
package com.dornero.frameworktv.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds one corner of the bitmap, inset by margin; a radius of 0 leaves the image as it is.
 */
public class GlideRoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public GlideRoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (radius <= 0)
            return toTransform;
        int width = toTransform.getWidth(), height = toTransform.getHeight();
        // The output keeps the source's size; outWidth and outHeight are not used.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        float[] radii = new float[8];
        // addRoundRect takes eight values, an x radius and a y radius for each corner, in the
        // order top-left, top-right, bottom-right, bottom-left, which matches the enum order. For
        // example, RIGHT_BOTTOM has ordinal 2, so radii[4] and radii[5] get the radius and the
        // other six stay 0.
        int corner = cornerType.ordinal() * 2;
        radii[corner] = radius;
        radii[corner + 1] = radius;
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawPath(path, paint);
        return bitmap;
    }

    private String id() {
        return GlideRoundedCornersTransformation.class.getName() + radius + "," + margin + "," + cornerType;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(id().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransformation && id().equals(((GlideRoundedCornersTransformation) o).id());
    }

    @Override
    public int hashCode() {
        return id().hashCode();
    }
}
