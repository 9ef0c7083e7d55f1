package com.norlenor.inntv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

/**
 * Binding for banner_item. It has one ImageView whose image is loaded from seven bindable values:
 * the url, the placeHolder and error resources, and four fillet values, one for each corner.
 */
public abstract class BannerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * Write these only through the setters, which also mark the binding dirty. Assigning a field
   * directly does not refresh the image.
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

  protected BannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  /**
   * BannerItemBindingImpl implements each setter. It stores the value, raises that value's dirty
   * bit and schedules a rebind.
   */
  public abstract void setError(int Error);

  /**
   * Getters return the last stored value and never trigger a rebind.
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

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot has the usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.banner_item, root,
   *                   attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BannerItemBinding>inflateInternal(inflater, R.layout.banner_item, root, attachToRoot, component);
  }

  @NonNull
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.banner_item, null,
   *                   false, component)
   */
  @NonNull
  @Deprecated
  public static BannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BannerItemBinding>inflateInternal(inflater, R.layout.banner_item, null, false, component);
  }

  public static BannerItemBinding bind(@NonNull View view) {
    // view must be the root of an inflated banner_item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static BannerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fails if view is bound to a different layout.
    return (BannerItemBinding)bind(component, view, R.layout.banner_item);
  }
}
