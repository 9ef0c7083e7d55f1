/*
 * Declares typed references to the three views of the home_item layout and seven @Bindable
 * properties that describe how an image is loaded: url, placeholder, error and four corner values.
 * The setters are abstract, so storing a property and scheduling the redraw belong to a subclass
 * such as FragmentHomeItemBindingImpl, while the getters read the protected fields that subclass
 * writes. The static inflate and bind methods create or attach a binding for R.layout.home_item,
 * the shorter overloads supplying DataBindingUtil's default component.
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

public abstract class FragmentHomeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final LoopViewPagerLayout loopViewpagerLayout;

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
  protected String mUrl;

  /**
   * _localFieldCount is the number of observable objects the subclass tracks;
   * FragmentHomeItemBindingImpl passes 0. The views are stored once and the fields are final.
   */
  protected FragmentHomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, LoopViewPagerLayout loopViewpagerLayout, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.loopViewpagerLayout = loopViewpagerLayout;
    this.videoView = videoView;
  }

  public abstract void setError(int Error);

  public abstract void setFilletLeftBottom(int FilletLeftBottom);

  public abstract void setFilletLeftTop(int FilletLeftTop);

  public abstract void setFilletRightBottom(int FilletRightBottom);

  public abstract void setFilletRightTop(int FilletRightTop);

  public abstract void setPlaceHolder(int PlaceHolder);

  public abstract void setUrl(String Url);

  /**
   * Each getter returns the last value stored by a setter; int properties read 0 and getUrl reads
   * null until set.
   */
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

  @NonNull
  public static FragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; the binding is returned in both
    // cases.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeItemBinding>inflateInternal(inflater, R.layout.home_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeItemBinding>inflateInternal(inflater, R.layout.home_item, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from home_item; the cast relies on the view
   * coming from that layout.
   */
  public static FragmentHomeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeItemBinding)bind(component, view, R.layout.home_item);
  }
}
