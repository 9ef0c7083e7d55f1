/*
 * Stand-in for LoopViewPagerLayout (com.github.why168), which no registry here serves: the members
 * this app calls. Each BannerInfo becomes an ImageView filled by the caller's loader; the pages
 * turn every loop_ms, wrapping, with a row of dots marking the current one; clicks are reported.
 */
package com.github.why168;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.why168.listener.OnBannerItemClickListener;
import com.github.why168.loader.OnDefaultImageViewLoader;
import com.github.why168.modle.BannerInfo;
import com.github.why168.modle.IndicatorLocation;
import com.github.why168.modle.LoopStyle;

import java.util.ArrayList;

public class LoopViewPagerLayout extends FrameLayout {
    private ViewPager viewPager;
    private LinearLayout indicator;
    private ArrayList<BannerInfo> bannerInfos = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;
    private OnDefaultImageViewLoader imageViewLoader;
    private int loopMs = 4000;
    private IndicatorLocation indicatorLocation = IndicatorLocation.Center;
    private int normalBackground;
    private int selectedBackground;
    private final Runnable turn = this::turnPage;

    public LoopViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the pager and the indicator row; call before setLoopData. */
    public void initializeData(Context context) {
        stopLoop();
        removeAllViews();
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | indicatorLocation.gravity));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setLoopData(ArrayList<? extends BannerInfo> data) {
        bannerInfos = new ArrayList<>(data);
        int dot = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.removeAllViews();
        for (int i = 0; i < bannerInfos.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot, dot);
            params.setMargins(dot / 2, dot, dot / 2, dot);
            indicator.addView(new View(getContext()), params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return bannerInfos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = imageViewLoader.createImageView(getContext());
                imageViewLoader.onLoadImageView(page, bannerInfos.get(position).data);
                page.setOnClickListener(v -> {
                    if (onBannerItemClickListener != null)
                        onBannerItemClickListener.onBannerClick(position, bannerInfos);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        markIndicator(0);
    }

    private void markIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++)
            indicator.getChildAt(i).setBackgroundResource(i == position ? selectedBackground : normalBackground);
    }

    public void startLoop() {
        stopLoop();
        if (bannerInfos.size() > 1)
            postDelayed(turn, loopMs);
    }

    public void stopLoop() {
        removeCallbacks(turn);
    }

    private void turnPage() {
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % bannerInfos.size(), true);
        postDelayed(turn, loopMs);
    }

    public void setLoop_ms(int loopMs) {
        this.loopMs = loopMs;
    }

    /** Pages turn with ViewPager's own smooth scroll. */
    public void setLoop_duration(int loopDuration) {
    }

    /** Only the plain dot style exists here. */
    public void setLoop_style(LoopStyle loopStyle) {
    }

    public void setIndicatorLocation(IndicatorLocation indicatorLocation) {
        this.indicatorLocation = indicatorLocation;
    }

    public void setNormalBackground(int normalBackground) {
        this.normalBackground = normalBackground;
    }

    public void setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    public void setOnLoadImageViewListener(OnDefaultImageViewLoader loader) {
        imageViewLoader = loader;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
