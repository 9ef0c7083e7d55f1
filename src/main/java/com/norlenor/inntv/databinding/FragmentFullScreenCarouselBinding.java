/*
 * Abstract binding for the fragment_full_screen_carousel layout: it exposes the banner pager, the
 * ad video player and the VideoView as final fields and holds eight @Bindable values, six ints, a
 * Uri and a String, behind getters while leaving the setters to the concrete subclass. Every
 * static inflate and bind overload funnels into ViewDataBinding.inflateInternal or bind with this
 * layout's id, filling in DataBindingUtil's default component when none is given.
 */
package com.norlenor.inntv.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;
import com.zhpan.bannerview.BannerViewPager;

public abstract class FragmentFullScreenCarouselBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerViewPager;

  @Bindable
  protected int mError;

  @Bindable
  protected int mFilletLeftBottom;

  @Bindable
  protected int mFilletLeftTop;

  @Bindable
  protected int mFilletRightBottom;

  @Bindable
  protected int mFilletRightTop;

  @Bindable
  protected int mPlaceHolder;

  @Bindable
  protected Uri mUri;

  @Bindable
  protected String mUrl;

  @NonNull
  public final GSYSampleADVideoPlayer videoPlayer;

  @NonNull
  public final VideoView videoView;

  /**
   * The view arguments are stored as given and never re-resolved, so the subclass must pass the
   * views found in this layout.
   */
  protected FragmentFullScreenCarouselBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BannerViewPager bannerViewPager,
      GSYSampleADVideoPlayer videoPlayer, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewPager = bannerViewPager;
    this.videoPlayer = videoPlayer;
    this.videoView = videoView;
  }

  /**
   * Each value has an abstract setter paired with a concrete getter; how a set value reaches the
   * views is up to the subclass.
   */
  public abstract void setError(int error);

  public int getError() {
    return mError;
  }

  public abstract void setFilletLeftBottom(int filletLeftBottom);

  public int getFilletLeftBottom() {
    return mFilletLeftBottom;
  }

  public abstract void setFilletLeftTop(int filletLeftTop);

  public int getFilletLeftTop() {
    return mFilletLeftTop;
  }

  public abstract void setFilletRightBottom(int filletRightBottom);

  public int getFilletRightBottom() {
    return mFilletRightBottom;
  }

  public abstract void setFilletRightTop(int filletRightTop);

  public int getFilletRightTop() {
    return mFilletRightTop;
  }

  public abstract void setPlaceHolder(int placeHolder);

  public int getPlaceHolder() {
    return mPlaceHolder;
  }

  public abstract void setUri(Uri uri);

  public Uri getUri() {
    return mUri;
  }

  public abstract void setUrl(String url);

  public String getUrl() {
    return mUrl;
  }

  @NonNull
  public static FragmentFullScreenCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot follow LayoutInflater: with attachToRoot false, root only supplies
    // layout parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_full_screen_carousel, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFullScreenCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFullScreenCarouselBinding>inflateInternal(inflater, R.layout.fragment_full_screen_carousel, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFullScreenCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null root and attachToRoot false, so the view stays detached and gets no
    // parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_full_screen_carousel, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentFullScreenCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFullScreenCarouselBinding>inflateInternal(inflater, R.layout.fragment_full_screen_carousel, null, false, component);
  }

  public static FragmentFullScreenCarouselBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentFullScreenCarouselBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout; the cast assumes the view really came from
    // fragment_full_screen_carousel.
    return (FragmentFullScreenCarouselBinding)bind(component, view, R.layout.fragment_full_screen_carousel);
  }
}
