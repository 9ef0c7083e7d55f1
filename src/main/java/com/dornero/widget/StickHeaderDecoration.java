/*
 * Draws sectioned-list chrome for a RecyclerView whose adapter implements StickHeaderEvent: a
 * coloured bar with the group name above each item the adapter marks as a header, a divider under
 * items, and a bar pinned to the top that follows the first visible item's group. getItemOffsets
 * reserves the bar's height above header items and 1 px above the rest, onDraw fills that space
 * under the items, and onDrawOver paints the pinned bar over them. Build gathers sizes and
 * colours, starting from defaults, and hands them to the constructor.
 */
package com.dornero.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornero.widget.utils.Printf;

/**
 * @describe：recyclerView的头部悬浮装饰类
 */
public class StickHeaderDecoration extends RecyclerView.ItemDecoration {
    private Paint mTextPaint, mLinePaint, mItemHeaderPaint;
    private Rect mTextRect;
    private Drawable drawable;
    /**
     * All sizes are pixels; horizontalRepel, verticalRepel, dividingLineScale and
     * dividingLineRepel are fractions used as multipliers on widths or on the bar height.
     */
    private float mItemHeaderHeight, dividerHeight, horizontalRepel, verticalRepel, dividingLineScale, dividingLineRepel;

    /**
     * dp4Height becomes the bar height and dp12TextSize the text size, both taken as pixels; the
     * three ints are colours for the bar, its text and the divider paint.
     */
    public StickHeaderDecoration(Drawable drawable,
                                 float dp4Height,
                                 float dp12TextSize,
                                 float horizontalRepel,
                                 float verticalRepel,
                                 float dividerHeight,
                                 float dividingLineScale,
                                 float dividingLineRepel,
                                 int headerBg,
                                 int headerText,
                                 int line) {
        this.drawable = drawable;
        this.mItemHeaderHeight = dp4Height;
        this.horizontalRepel = horizontalRepel;
        this.verticalRepel = verticalRepel;
        this.dividerHeight = dividerHeight;
        this.dividingLineScale = dividingLineScale;
        this.dividingLineRepel = dividingLineRepel;
        mTextRect = new Rect();
        mItemHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mItemHeaderPaint.setColor(headerBg);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(dp12TextSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(headerText);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(line);
    }

    /***
     * 在绘制recyclerView内部图案之前执行的draw 逻辑
     * @param canvas
     * @param parent
     * @param state
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Nothing is drawn unless the adapter implements StickHeaderEvent and has items;
        // onDrawOver uses the same guard.
        if (parent.getAdapter() instanceof StickHeaderEvent && parent.getAdapter().getItemCount() > 0) {
            // The text's x shift is a fraction of the first visible item's width, or 0 when no
            // holder is found; the y shift is a fraction of the bar height, so verticalRepel 0.1
            // on a 40 px bar moves text 4 px down.
            final float textX = horizontalRepel * getWidth(parent);
            final float textY = mItemHeaderHeight * verticalRepel;
            //绘制canvas
            int count = parent.getChildCount();
            final RecyclerView.Adapter adapter = parent.getAdapter();

            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                int position = parent.getChildLayoutPosition(view);
                boolean flag = ((StickHeaderEvent) adapter).isItemHeader(position);

                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (flag) { //该View是新区间的开端，则在其上方绘制带文字的提示条
                    // The bar fills exactly the gap getItemOffsets reserved above a header item.
                    canvas.drawRect(left, view.getTop() - mItemHeaderHeight, right, view.getTop(), mItemHeaderPaint);
                    mTextPaint.getTextBounds(((StickHeaderEvent) adapter).groupName(position), 0, ((StickHeaderEvent) adapter).groupName(position).length(), mTextRect);
                    // The baseline sits at the bar's middle plus half the text bounds height: a 40
                    // px bar and 12 px text put it 26 px below the bar top, before textY is added.
                    canvas.drawText(((StickHeaderEvent) adapter).groupName(position), (left) + textX + horizontalOffset(mTextRect),
                            (view.getTop() - mItemHeaderHeight) + (mItemHeaderHeight / 2) + mTextRect.height() / 2 + textY, mTextPaint);
                } else {
                    // drawHorizontal loops over all visible children itself, so each call draws
                    // the dividers under every child.
                    drawHorizontal(canvas, parent);
                }

            }
        }
    }

    /***
     * 绘制间隔线
     */
    private void drawHorizontal(Canvas cns, RecyclerView parent) {
        // 分割线自定义
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // The line length is a fraction of the right edge, and the leftover times
        // dividingLineRepel shifts it: right 1000, scale 0.8 gives 800 px, repel 0.5 a 100 px
        // shift, so with no left padding it spans 100 to 900.
        int dixWidth = (int) (right * dividingLineScale);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just below the child's bottom margin and is dividerHeight tall.
            final int top = child.getBottom() + params.bottomMargin;
            float height = top + dividerHeight;
            Printf.outError("height", height + "===================");

            float moveDixWidth = (right - dixWidth) * dividingLineRepel;

            // When a drawable is set it is drawn first and the paint rectangle is then drawn over
            // the same area.
            if (drawable != null) {
                drawable.setBounds(left + (int) moveDixWidth,
                        top,
                        dixWidth + (int) moveDixWidth,
                        (int) height);
                drawable.draw(cns);
            }

            if (mLinePaint != null) {
                cns.drawRect(left + moveDixWidth, top, dixWidth + moveDixWidth, height, mLinePaint);
            }
        }
    }

    /***
     * 绘制在recyclerView内部元素上方
     * @param canvas
     * @param parent
     * @param state
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof StickHeaderEvent && parent.getAdapter().getItemCount() > 0) {
            View topView;
            // The layout manager is cast to LinearLayoutManager here and in getWidth and
            // getHeight, so any other kind throws ClassCastException.
            final RecyclerView.Adapter adapter = parent.getAdapter();
            //拿到recyclerView中设置的布局管理对象
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            //获取第一条可见布局的位置
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            // No holder before the first layout or with no visible item: nothing to draw over.
            RecyclerView.ViewHolder firstHolder = parent.findViewHolderForAdapterPosition(firstPosition);
            if (firstHolder == null)
                return;
            // isItemHeader is then asked about firstPosition + 1, which equals the item count when
            // the last item is first visible, so the adapter must accept that position.
            View firstView = firstHolder.itemView;
            //下一个位置是否为新区间的开端
            boolean topFlag = ((StickHeaderEvent) adapter).isItemHeader(firstPosition + 1);

            int left = parent.getPaddingLeft();
            int top = parent.getPaddingTop();
            int right = parent.getWidth() - parent.getPaddingRight();
            int firstWidth = firstView.getMeasuredWidth();
            final float textX = horizontalRepel * firstWidth;
            final float textY = mItemHeaderHeight * verticalRepel;
            if (topFlag) {
                // When the next item starts a group, the pinned bar is pushed up by it: with a 40
                // px bar and the first item ending 25 px down, bottom is 25 and the text rises 15
                // px; otherwise the bar stays full height at the top padding.
                float bottom = Math.min(mItemHeaderHeight, firstView.getBottom());
                //绘制带text的区间悬浮条
                canvas.drawRect(left, top + firstView.getTop() - mItemHeaderHeight, right, top + bottom, mItemHeaderPaint);
                mTextPaint.getTextBounds(((StickHeaderEvent) adapter).groupName(firstPosition), 0, ((StickHeaderEvent) adapter).groupName(firstPosition).length(), mTextRect);
                canvas.drawText(((StickHeaderEvent) adapter).groupName(firstPosition), left + textX + horizontalOffset(mTextRect),
                        (top) + mItemHeaderHeight / 2 + mTextRect.height() / 2 - (mItemHeaderHeight - bottom) + textY, mTextPaint);
            } else {
                //绘制普通悬浮条
                canvas.drawRect(left, top, right, top + mItemHeaderHeight, mItemHeaderPaint);
                mTextPaint.getTextBounds(((StickHeaderEvent) adapter).groupName(firstPosition), 0, ((StickHeaderEvent) adapter).groupName(firstPosition).length(), mTextRect);
                canvas.drawText(((StickHeaderEvent) adapter).groupName(firstPosition), left + textX + horizontalOffset(mTextRect),
                        (top) + mItemHeaderHeight / 2 + mTextRect.height() / 2 + textY, mTextPaint);
            }
            canvas.save();
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {

        if (parent.getAdapter() instanceof StickHeaderEvent) {
            RecyclerView.Adapter adapter = parent.getAdapter();
            int position = parent.getChildLayoutPosition(itemView);
            // Header items get the bar height rounded to whole pixels, so 40.6 gives 41; every
            // other item gets a 1 px top gap.
            if (((StickHeaderEvent) adapter).isItemHeader(position)) {
                outRect.top = Math.round(mItemHeaderHeight);
            } else {
                outRect.top = 1;
            }
        }
    }

    /**
     * Shifts text by horizontalRepel times its own width, leftward from 0.5 up and rightward
     * below: with repel 1 and 30 px text it moves 30 px left so the text ends at the item's right
     * edge; with repel 0.5 it moves 15 px left, centring it.
     */
    private float horizontalOffset(Rect textRect) {
        float off = textRect.width() * horizontalRepel;
        return horizontalRepel >= 0.5 ? -off : off;
    }

    /**
     * Width of the first visible item's view, or 0 when no holder exists for that position.
     */
    private int getWidth(RecyclerView parent) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        RecyclerView.ViewHolder firstHolder = parent.findViewHolderForAdapterPosition(firstPosition);
        return firstHolder == null ? 0 : firstHolder.itemView.getWidth();
    }

    private int getHeight(RecyclerView parent) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View firstView = parent.findViewHolderForAdapterPosition(firstPosition).itemView;
        return firstView.getMeasuredHeight();
    }

    /**
     * The adapter must implement this for anything to be drawn; groupName is called for header
     * items and the first visible item, and a null result there throws on length().
     */
    public static interface StickHeaderEvent {
        public boolean isItemHeader(int pos);

        public String groupName(int pos);
    }

    /**
     * Each setter stores one value and returns the same builder; build passes the current values
     * to the constructor.
     */
    public static class Build {
        private Drawable drawable;
        private float height;
        private float horizontalRepel;
        private float verticalRepel;
        private float dividerHeight;
        private float dividingLineScale;
        private float dividingLineRepel;
        private int headerColor;
        private int textColor;
        private int lineColor;
        private float textSize;
        private Context context;

        /**
         * @param context      上下文
         * @param headerHeight 提示条的高度（单位：px）
         * @param textSize     提示条文本内容的大小（单位：px）
         */
        public Build(Context context, float headerHeight, float textSize) {
            // Defaults: no drawable, text unshifted at the left, a 1 px full-width gray divider at
            // the left, white bar and black text.
            this.context = context;
            drawable = null;
            this.height = headerHeight;
            this.textSize = textSize;
            horizontalRepel = 0;
            verticalRepel = 0;

            dividerHeight = 1;
            dividingLineScale = 1;
            dividingLineRepel = 0;

            headerColor = Color.WHITE;
            textColor = Color.BLACK;
            lineColor = Color.GRAY;
        }

        /**
         * 设置分割线的图片引用ID
         */
        public Build setDrawable(int resId) {
            drawable = ContextCompat.getDrawable(context, resId);
            return this;
        }

        /**
         * 设置分割线的图片
         */
        public Build setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        /**
         * 设置提示条的高度（尺寸资源ID）
         */
        public Build setHeight(int resId) {
            // getDimension converts the resource to pixels, replacing the height passed to the
            // constructor.
            height = context.getResources().getDimension(resId);
            return this;
        }

        /**
         * 悬浮提示条内容文字的x坐标与其所在的栏位的x坐标的距离
         * 与提示的对齐方向无关
         *
         * @param horizontalRepel 为 0 则文字的左边界贴近栏位的左边界，
         *                        为 1 则文字的右边界贴近栏位的右边界
         */
        public Build setHorizontalRepel(float horizontalRepel) {
            this.horizontalRepel = horizontalRepel;
            return this;
        }

        /**
         * Fraction of the bar height added to the text baseline; positive values move text down.
         */
        public Build setVerticalRepel(float verticalRepel) {
            this.verticalRepel = verticalRepel;
            return this;
        }

        /**
         * 设置分割线的高度
         */
        public Build setDividerHeight(int resId) {
            dividerHeight = context.getResources().getDimension(resId);
            return this;
        }

        /**
         * 设置分割线的高度
         */
        public Build setDividerHeight(float dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        /**
         * 设置分割线的长度比例
         */
        public Build setDividingLineScale(float rate) {
            dividingLineScale = rate;
            return this;
        }

        /**
         * @param rate 分割线在水平方向的出现位置比例
         */
        public Build setDividingLineRepel(float rate) {
            dividingLineRepel = rate;
            return this;
        }

        /**
         * 设置提示条的背景颜色
         */
        public Build setHeaderColor(int headerColor) {
            this.headerColor = headerColor;
            return this;
        }

        /**
         * 设置提示条内容文字的颜色
         */
        public Build setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置分割线的颜色
         */
        public Build setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public StickHeaderDecoration build() {
            return new StickHeaderDecoration(drawable, height, textSize, horizontalRepel, verticalRepel,
                    dividerHeight, dividingLineScale, dividingLineRepel, headerColor, textColor, lineColor);
        }
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
