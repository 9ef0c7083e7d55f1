/*
 * Declares typed references to the five views of the fragment_label layout, among them a
 * NoScrollViewPager and a RecyclerView, plus seven @Bindable properties for loading an image: url,
 * placeholder, error and four corner values. The setters are abstract, so a subclass such as
 * FragmentLabelBindingImpl stores values and schedules the redraw, while the getters read the
 * protected fields it writes. The static inflate and bind methods create or attach a binding for
 * R.layout.fragment_label; the overloads without a component use DataBindingUtil's default one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.norlenor.inntv.R;
import com.dornero.widget.NoScrollViewPager;

public abstract class FragmentLabelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final NoScrollViewPager noScrollViewPager;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textRoomNo;

  @NonNull
  public final TextView textTime;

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
   * The views are stored as given and the fields are final, so they refer to the same views for
   * the binding's lifetime; FragmentLabelBindingImpl passes 0 for _localFieldCount.
   */
  protected FragmentLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageLogo, NoScrollViewPager noScrollViewPager, RecyclerView recycler,
      TextView textRoomNo, TextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLogo = imageLogo;
    this.noScrollViewPager = noScrollViewPager;
    this.recycler = recycler;
    this.textRoomNo = textRoomNo;
    this.textTime = textTime;
  }

  public abstract void setError(int Error);

  public abstract void setFilletLeftBottom(int FilletLeftBottom);

  public abstract void setFilletLeftTop(int FilletLeftTop);

  public abstract void setFilletRightBottom(int FilletRightBottom);

  public abstract void setFilletRightTop(int FilletRightTop);

  public abstract void setPlaceHolder(int PlaceHolder);

  public abstract void setUrl(String Url);

  /**
   * Getters return the last stored value; the int properties read 0 and getUrl reads null until a
   * setter runs.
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
  public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; either way the binding object is
    // returned.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLabelBinding>inflateInternal(inflater, R.layout.fragment_label, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLabelBinding>inflateInternal(inflater, R.layout.fragment_label, null, false, component);
  }

  /**
   * Binds to a view already inflated from fragment_label; the cast assumes that layout.
   */
  public static FragmentLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLabelBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLabelBinding)bind(component, view, R.layout.fragment_label);
  }
}
