/*
 * Typed binding for the activity_fragment_vest layout, exposing its frame container and toobar
 * view as final fields set once in the constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout, and both bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.dornero.frameworktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornero.frameworktv.R;

public abstract class ActivityFragmentVestBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final View toobar;

  protected ActivityFragmentVestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, View toobar) {
    // The superclass keeps the root view and the local field count; this class only records the
    // two child views.
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.toobar = toobar;
  }

  @NonNull
  public static ActivityFragmentVestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFragmentVestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned root view is not
    // added to it.
    return ViewDataBinding.<ActivityFragmentVestBinding>inflateInternal(inflater, R.layout.activity_fragment_vest, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFragmentVestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFragmentVestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is inflated without parent layout params and left
    // detached.
    return ViewDataBinding.<ActivityFragmentVestBinding>inflateInternal(inflater, R.layout.activity_fragment_vest, null, false, component);
  }

  public static ActivityFragmentVestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFragmentVestBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding made for activity_fragment_vest, so view should be the root of
    // that layout.
    return (ActivityFragmentVestBinding)bind(component, view, R.layout.activity_fragment_vest);
  }
}
