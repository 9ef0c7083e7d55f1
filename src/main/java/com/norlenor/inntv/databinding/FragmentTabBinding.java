/*
 * Declares the binding for the fragment_tab layout: public references to a logo ImageView, a
 * NoScrollViewPager, a TabLayout and the textRoomNo and textTime TextViews, plus nine bindable
 * values (error, four fillet values, idCard, name, placeHolder, url). The static inflate and bind
 * methods pass R.layout.fragment_tab and a binding component to ViewDataBinding and return this
 * type. Setters are abstract so a subclass decides what each write triggers. The getters return
 * the protected fields the setters assign.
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

import com.google.android.material.tabs.TabLayout;
import com.norlenor.inntv.R;
import com.dornero.widget.NoScrollViewPager;

public abstract class FragmentTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final NoScrollViewPager noScrollViewPager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textRoomNo;

  @NonNull
  public final TextView textTime;

  /**
   * Unlike the publicize and screensaver bindings, there is no uri here, while idCard and name are
   * added; each field's BR id is the key setVariable dispatches on.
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
  protected String mIdCard;

  @Bindable
  protected String mName;

  @Bindable
  protected int mPlaceHolder;

  @Bindable
  protected String mUrl;

  /**
   * Views arrive already located; the parameter order is alphabetical by field name, not by slot.
   */
  protected FragmentTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageLogo, NoScrollViewPager noScrollViewPager, TabLayout tabLayout,
      TextView textRoomNo, TextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageLogo = imageLogo;
    this.noScrollViewPager = noScrollViewPager;
    this.tabLayout = tabLayout;
    this.textRoomNo = textRoomNo;
    this.textTime = textTime;
  }

  public abstract void setError(int error);

  public abstract void setFilletLeftBottom(int filletLeftBottom);

  public abstract void setFilletLeftTop(int filletLeftTop);

  public abstract void setFilletRightBottom(int filletRightBottom);

  public abstract void setFilletRightTop(int filletRightTop);

  /**
   * Nullable String setters: null is a valid value for idCard, name and url.
   */
  public abstract void setIdCard(@Nullable String idCard);

  public abstract void setName(@Nullable String name);

  public abstract void setPlaceHolder(int placeHolder);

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
  public String getName() {
    return mName;
  }

  /**
   * getIdCard and getName return whatever the setters stored, or null if they were never set.
   */
  @Nullable
  public String getIdCard() {
    return mIdCard;
  }

  /**
   * root supplies layout parameters; attachToRoot decides whether the inflated view is added to
   * it.
   */
  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTabBinding>inflateInternal(inflater, R.layout.fragment_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated path that inflates with no parent, leaving the caller to attach getRoot().
   */
  @NonNull
  @Deprecated
  public static FragmentTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTabBinding>inflateInternal(inflater, R.layout.fragment_tab, null, false, component);
  }

  public static FragmentTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the bound result, so view must be the root of a fragment_tab layout.
   */
  @Deprecated
  public static FragmentTabBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTabBinding)bind(component, view, R.layout.fragment_tab);
  }
}
