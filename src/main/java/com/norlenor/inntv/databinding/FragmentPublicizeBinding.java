/*
 * Declares the binding for the fragment_publicize layout: public references to an ImageView, a
 * time TextView, a GSYSampleADVideoPlayer and a VideoView, plus eight bindable values (error, four
 * fillet values, placeHolder, uri, url). Callers get an instance from the static inflate or bind
 * methods, which pass R.layout.fragment_publicize to ViewDataBinding together with a binding
 * component. Values go in through abstract setters, which a subclass implements to decide what a
 * change triggers. They come back out through plain getters that read the protected fields those
 * setters write.
 */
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

public abstract class FragmentPublicizeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textTime;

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
   * The subclass passes views it has already pulled from the inflated hierarchy; _localFieldCount
   * is how many observable fields the binding tracks.
   */
  protected FragmentPublicizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView textTime, GSYSampleADVideoPlayer videoPlayer, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.textTime = textTime;
    this.videoPlayer = videoPlayer;
    this.videoView = videoView;
  }

  /**
   * Abstract: the subclass chooses whether a new value marks the binding dirty and schedules a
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

  @NonNull
  public static FragmentPublicizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublicizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPublicizeBinding>inflateInternal(inflater, R.layout.fragment_publicize, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublicizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent (null root, attachToRoot false), so the caller has to add getRoot() to
   * a container itself.
   */
  @NonNull
  @Deprecated
  public static FragmentPublicizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPublicizeBinding>inflateInternal(inflater, R.layout.fragment_publicize, null, false, component);
  }

  public static FragmentPublicizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of a fragment_publicize layout.
   */
  @Deprecated
  public static FragmentPublicizeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPublicizeBinding)bind(component, view, R.layout.fragment_publicize);
  }
}
