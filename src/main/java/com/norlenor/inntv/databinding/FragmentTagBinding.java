/*
 * Gives typed access to the five views of the fragment_tag layout and declares the same seven
 * bindable values as the tab-item binding: URL, placeholder, error and four corner radii-like
 * ints. The getters read the protected fields directly, and the setters are left abstract for a
 * subclass that schedules view updates. Callers obtain an instance through inflate or bind. The
 * overloads without a component pass DataBindingUtil's default component on to the deprecated
 * ones, which work on R.layout.fragment_tag.
 */
package com.norlenor.inntv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norlenor.inntv.R;

public abstract class FragmentTagBinding extends ViewDataBinding {
  /**
   * Every view field is set exactly once by the constructor and is non-null; the subclass passes
   * them in from its resolved bindings.
   */
  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textRoomNo;

  @NonNull
  public final TextView textTime;

  /**
   * Protected state behind the getters; only subclass setters change it, and reading or writing it
   * here causes no rebind.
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
   * The view parameters arrive in field order (fragment, imageLogo, recycler, textRoomNo,
   * textTime); the subclass must cast its array slots to match.
   */
  protected FragmentTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragment, ImageView imageLogo, RecyclerView recycler, TextView textRoomNo,
      TextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragment = fragment;
    this.imageLogo = imageLogo;
    this.recycler = recycler;
    this.textRoomNo = textRoomNo;
    this.textTime = textTime;
  }

  /**
   * Declared abstract so the implementing class can mark the value dirty and request a rebind
   * along with storing it.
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
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under the given parent; with attachToRoot true the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTagBinding>inflateInternal(inflater, R.layout.fragment_tag, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTagBinding>inflateInternal(inflater, R.layout.fragment_tag, null, false, component);
  }

  @NonNull
  public static FragmentTagBinding bind(@NonNull View view) {
    // The view must have been inflated from fragment_tag; the result is returned as this binding
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTagBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTagBinding)bind(component, view, R.layout.fragment_tag);
  }
}
