package com.norlenor.inntv.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;
import com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer;

/**
 * Binding for fragment_ad with four views: an ImageView, a time TextView, a GSYSampleADVideoPlayer
 * and a VideoView. It carries the same image values as BannerItemBinding plus a Uri.
 */
public abstract class FragmentAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final GSYSampleADVideoPlayer videoPlayer;

  @NonNull
  public final VideoView videoView;

  /**
   * These fields change only through the abstract setters of the implementing class. The getters
   * below return them without a rebind.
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
  protected Uri mUri;

  @Bindable
  protected String mUrl;

  protected FragmentAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView textTime, GSYSampleADVideoPlayer videoPlayer, VideoView videoView) {
    // _localFieldCount is the number of observable fields the implementation tracks. The views
    // arrive already resolved, and no lookup happens here.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.textTime = textTime;
    this.videoPlayer = videoPlayer;
    this.videoView = videoView;
  }

  public abstract void setError(int Error);

  public int getPlaceHolder() {
    return mPlaceHolder;
  }

  public int getError() {
    return mError;
  }

  public int getFilletLeftTop() {
    return mFilletLeftTop;
  }

  public abstract void setFilletLeftTop(int FilletLeftTop);

  public abstract void setPlaceHolder(int PlaceHolder);

  public abstract void setUrl(String Url);

  public abstract void setFilletRightTop(int FilletRightTop);

  public int getFilletRightTop() {
    return mFilletRightTop;
  }

  public abstract void setFilletLeftBottom(int FilletLeftBottom);

  public int getFilletRightBottom() {
    return mFilletRightBottom;
  }

  public abstract void setFilletRightBottom(int FilletRightBottom);

  public int getFilletLeftBottom() {
    return mFilletLeftBottom;
  }

  public String getUrl() {
    return mUrl;
  }

  /**
   * Uri is held separately from the String url, and setting one does not change the other in this
   * class.
   */
  public abstract void setUri(Uri Uri);

  public Uri getUri() {
    return mUri;
  }

  @NonNull
  public static FragmentAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot has the usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_ad, root,
   *                   attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAdBinding>inflateInternal(inflater, R.layout.fragment_ad, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_ad, null,
   *                   false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAdBinding>inflateInternal(inflater, R.layout.fragment_ad, null, false, component);
  }

  public static FragmentAdBinding bind(@NonNull View view) {
    // view must be the root of an inflated fragment_ad layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if view is bound to a different layout.
    return (FragmentAdBinding)bind(component, view, R.layout.fragment_ad);
  }
}
