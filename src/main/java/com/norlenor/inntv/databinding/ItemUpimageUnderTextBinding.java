/*
 * Declares the binding type for the item_upimage_under_text layout, with an image view, a name
 * text view and seven bindable values that a concrete subclass passes to an image load. The
 * abstract setters leave storage, change tracking and rebinding to that subclass, while the
 * getters just return the protected fields. The static inflate and bind methods all work on the
 * same layout resource, either inflating it anew or attaching to a view that already exists.
 */
package com.norlenor.inntv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

public abstract class ItemUpimageUnderTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textName;

  @Bindable
  protected int mPlaceHolder;

  @Bindable
  protected int mError;

  @Bindable
  protected int mFilletLeftTop;

  @Bindable
  protected int mFilletRightTop;

  @Bindable
  protected int mFilletRightBottom;

  @Bindable
  protected int mFilletLeftBottom;

  @Bindable
  protected String mUrl;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass shown
   * here passes 0.
   */
  protected ItemUpimageUnderTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.textName = textName;
  }

  public abstract void setPlaceHolder(int placeHolder);

  public abstract void setError(int error);

  public abstract void setFilletLeftTop(int filletLeftTop);

  public abstract void setFilletRightTop(int filletRightTop);

  public abstract void setFilletRightBottom(int filletRightBottom);

  public abstract void setFilletLeftBottom(int filletLeftBottom);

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

  @NonNull
  public static ItemUpimageUnderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUpimageUnderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only measured against it.
    return ViewDataBinding.<ItemUpimageUnderTextBinding>inflateInternal(inflater, R.layout.item_upimage_under_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUpimageUnderTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUpimageUnderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false creates the view without parent layout params and leaves
    // it detached.
    return ViewDataBinding.<ItemUpimageUnderTextBinding>inflateInternal(inflater, R.layout.item_upimage_under_text, null, false, component);
  }

  @NonNull
  public static ItemUpimageUnderTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUpimageUnderTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under the item_upimage_under_text layout id and casts the
    // result to this type.
    return (ItemUpimageUnderTextBinding)bind(component, view, R.layout.item_upimage_under_text);
  }
}
