/*
 * An item decoration that reserves a gap after each item in getItemOffsets and paints a line
 * inside that gap in onDraw. size and space arrive in dp and are converted to pixels once, in the
 * constructor, using the display density.
 */
package com.dornero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of space dp after each item, with a line of size dp drawn in it, centred and ratio of the
 * item's length long. orientation is RecyclerView.HORIZONTAL or VERTICAL, as the list's.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float ratio;
    private final float size;
    private final int orientation;
    private final int space;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(Context context, float ratio, float size, int orientation, int space, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        this.ratio = ratio;
        this.size = size * density;
        this.orientation = orientation;
        // space is rounded to whole pixels because offsets are ints, while size stays a float. For
        // example, 3 dp at density 1.5 is 4.5, which rounds to 5.
        this.space = Math.round(space * density);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == RecyclerView.HORIZONTAL)
            outRect.set(0, 0, space, 0);
        else
            outRect.set(0, 0, 0, space);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.HORIZONTAL) {
                // The line sits in the middle of the gap and is shortened equally at both ends.
                // For example, a child 100 px high with ratio 0.6 gives an inset of 20, so the
                // line runs from top + 20 to bottom - 20.
                float x = child.getRight() + space / 2f, inset = child.getHeight() * (1 - ratio) / 2;
                canvas.drawRect(x - size / 2, child.getTop() + inset, x + size / 2, child.getBottom() - inset, paint);
            } else {
                float y = child.getBottom() + space / 2f, inset = child.getWidth() * (1 - ratio) / 2;
                canvas.drawRect(child.getLeft() + inset, y - size / 2, child.getRight() - inset, y + size / 2, paint);
            }
        }
    }
}
