/*
 * Declares the binding for the fragment_screensaver layout: public references to a
 * BannerViewPager, a GSYSampleADVideoPlayer and a VideoView, plus the same eight bindable values
 * as the publicize binding (error, four fillet values, placeHolder, uri, url). The static inflate
 * and bind methods hand R.layout.fragment_screensaver and a binding component to ViewDataBinding
 * and return this type. Writes go through the abstract setters that a subclass fills in, and reads
 * come from getters returning the protected fields.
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

public abstract class FragmentScreensaverBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final GSYSampleADVideoPlayer videoPlayer;

  @NonNull
  public final VideoView videoView;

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

  /**
   * Takes views already found in the inflated hierarchy; the order here is banner, player, video
   * view, whatever their slot numbers.
   */
  protected FragmentScreensaverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerViewPager, GSYSampleADVideoPlayer videoPlayer, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerViewPager = bannerViewPager;
    this.videoPlayer = videoPlayer;
    this.videoView = videoView;
  }

  /**
   * What a setter triggers is left to the subclass; it may store the value without scheduling any
   * rebind.
   */
  public abstract void setError(int error);

  public abstract void setFilletLeftBottom(int filletLeftBottom);

  public abstract void setFilletLeftTop(int filletLeftTop);

  public abstract void setFilletRightBottom(int filletRightBottom);

  public abstract void setFilletRightTop(int filletRightTop);

  public abstract void setPlaceHolder(int placeHolder);

  public abstract void setUri(@Nullable Uri uri);

  public abstract void setUrl(@Nullable String url);

  public int getPlaceHolder() {
    return mPlaceHolder;
  }

  public int getError() {
    return mError;
  }

  public int getFilletLeftTop() {
    return mFilletLeftTop;
  }

  public int getFilletRightTop() {
    return mFilletRightTop;
  }

  public int getFilletRightBottom() {
    return mFilletRightBottom;
  }

  public int getFilletLeftBottom() {
    return mFilletLeftBottom;
  }

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  @Nullable
  public Uri getUri() {
    return mUri;
  }

  /**
   * With attachToRoot false, root is used only for layout parameters and the caller attaches
   * getRoot() later.
   */
  @NonNull
  public static FragmentScreensaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScreensaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScreensaverBinding>inflateInternal(inflater, R.layout.fragment_screensaver, root, attachToRoot, component);
  }

  /**
   * Same as passing a null root and false, using the default binding component.
   */
  @NonNull
  public static FragmentScreensaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScreensaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScreensaverBinding>inflateInternal(inflater, R.layout.fragment_screensaver, null, false, component);
  }

  public static FragmentScreensaverBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind casts to this type, so view should be the root of a fragment_screensaver layout.
   */
  @Deprecated
  public static FragmentScreensaverBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScreensaverBinding)bind(component, view, R.layout.fragment_screensaver);
  }
}
