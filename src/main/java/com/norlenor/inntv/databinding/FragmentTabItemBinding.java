/*
 * Exposes the views of the fragment_tab_item layout as typed fields and holds seven bindable
 * values: a URL string plus placeholder, error and four corner ints. Reads go through plain
 * getters on the protected fields, while every setter is abstract, so a subclass decides how a
 * change reaches the views. The static inflate and bind overloads are the entry points. The ones
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads, which inflate or bind R.layout.fragment_tab_item and return it as this type.
 */
package com.norlenor.inntv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.why168.LoopViewPagerLayout;
import com.norlenor.inntv.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhpan.bannerview.BannerViewPager;

public abstract class FragmentTabItemBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and is declared non-null; a subclass
   * supplies them from the views it resolved out of the layout.
   */
  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LoopViewPagerLayout loopViewpagerLayout;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  @NonNull
  public final VideoView videoView;

  /**
   * Backing fields for the bindable values. Subclass setters write them and the getters below only
   * read them, so nothing in this class by itself triggers a view update.
   */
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
  protected String mUrl;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the five view arguments follow the declared
   * field order, not the order of the views in the layout.
   */
  protected FragmentTabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerViewPager, ImageView image, LoopViewPagerLayout loopViewpagerLayout,
      StandardGSYVideoPlayer videoPlayer, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewPager = bannerViewPager;
    this.image = image;
    this.loopViewpagerLayout = loopViewpagerLayout;
    this.videoPlayer = videoPlayer;
    this.videoView = videoView;
  }

  /**
   * Only the subclass implements this setter and its siblings; a direct write to the protected
   * field would not schedule any rebind.
   */
  public abstract void setError(int error);

  public int getPlaceHolder() {
    return mPlaceHolder;
  }

  public abstract void setFilletLeftTop(int filletLeftTop);

  public abstract void setPlaceHolder(int placeHolder);

  public abstract void setUrl(String url);

  public abstract void setFilletLeftBottom(int filletLeftBottom);

  public int getError() {
    return mError;
  }

  public int getFilletLeftTop() {
    return mFilletLeftTop;
  }

  public int getFilletRightTop() {
    return mFilletRightTop;
  }

  public abstract void setFilletRightTop(int filletRightTop);

  public int getFilletRightBottom() {
    return mFilletRightBottom;
  }

  public abstract void setFilletRightBottom(int filletRightBottom);

  public int getFilletLeftBottom() {
    return mFilletLeftBottom;
  }

  public String getUrl() {
    return mUrl;
  }

  @NonNull
  public static FragmentTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under the given parent; attachToRoot decides whether the new view is added to root,
    // as with LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTabItemBinding>inflateInternal(inflater, R.layout.fragment_tab_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add the root view
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabItemBinding>inflateInternal(inflater, R.layout.fragment_tab_item, null, false, component);
  }

  @NonNull
  public static FragmentTabItemBinding bind(@NonNull View view) {
    // Expects a view already inflated from fragment_tab_item and wraps it in a binding of this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTabItemBinding)bind(component, view, R.layout.fragment_tab_item);
  }
}
