/*
 * Glide transformation that center-crops a bitmap to the aspect ratio of the requested output size
 * and paints it with rounded corners. transform picks the largest crop of that ratio inside the
 * source and scales the radius to the crop. It reuses a pooled bitmap when one of that size is
 * free, then draws through a shader offset to the crop's center. setCorner flags must be set
 * before transform runs; each true flag paints a square patch over that corner, so that corner
 * comes out unrounded.
 */
package com.dornero.frameworktv.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

// 定义转换函数
public class GlideCornerTransform implements Transformation<Bitmap> {
    /**
     * Taken from Glide at construction; it supplies the output bitmap and is the pool the returned
     * resource hands it back to.
     */
    private BitmapPool bitmapPool;
    /**
     * Corner radius in output pixels; it is rescaled on each call to the crop's pixel size.
     */
    private float radius;

    private boolean leftTop;
    private boolean rightTop;
    private boolean leftBottom;
    private boolean rightBottom;

    /**
     * Setting a flag to true makes that corner square; all four default to false, which leaves
     * every corner rounded.
     */
    public void setCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    public GlideCornerTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }


    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();

        int width;
        int height;
        // Wide output keeps the full source width and derives the height, switching to fit the
        // height if that exceeds the source. Output 200x100 on a 400x300 source gives scale 0.5
        // and a 400x200 crop.
        if (outWidth > outHeight) {
            //宽图 则 高等于width比例
            float scale = (float) outHeight / outWidth;
            width = bitmap.getWidth();
            height = (int) (bitmap.getWidth() * scale);
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = (int) (bitmap.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {
            //长图 则 宽等于height比例
            float scale = (float) outWidth / outHeight;
            // Tall output mirrors the wide case: output 100x200 on a 400x300 source keeps height
            // 300 and gives width 150.
            height = bitmap.getHeight();
            width = (int) (bitmap.getHeight() * scale);
            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                height = (int) (bitmap.getWidth() * ((float) outHeight / outWidth));
            }
        } else {
            // Square output uses the source's shorter side for both dimensions.
            width = Math.min(bitmap.getWidth(), bitmap.getHeight());
            height = width;
        }

        // 按裁剪后的尺寸缩放圆角半径
        float radius = this.radius * ((float) height / outHeight);

        // 从池中获取，如果池中没有被转换后大小的 bitmap, 这里会得到null.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);

        if (result == null) {
            // 如果池中没有，则直接创建它
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // These are half the trimmed width and height; translating the shader by their negatives
        // centers the crop on the source. In the 100x200 example dw is (400-150)/2 = 125 and dh is
        // 0.
        int dw = (bitmap.getWidth() - width) / 2;
        int dh = (bitmap.getHeight() - height) / 2;
        if (dw != 0 || dh != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dw, -dh);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());

        // The rounded rectangle fills the whole output; the square patches below reuse the same
        // shader, so they paint matching pixels over the rounded corners.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 不需要圆角的角用直角覆盖
        if (leftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (rightTop) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }

        if (leftBottom) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }

        if (rightBottom) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius,
                    canvas.getWidth(), canvas.getHeight(), paint);
        }

        // Wraps the result so Glide can return it to the same pool when it is released.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    public String getId() {
        return getClass().getName();
    }

    @Override
    public int hashCode() {
        // The hash is built from the class name and the radius.
        return Util.hashCode(getId().hashCode(), Util.hashCode(radius));
    }
}
