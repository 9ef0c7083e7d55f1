/*
 * Typed binding for the activity_fragment_struce layout, exposing its constraintStruct
 * ConstraintLayout as a final field set once in the constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout, and both bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.dornero.frameworktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dornero.frameworktv.R;

public abstract class ActivityFragmentStruceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintStruct;

  protected ActivityFragmentStruceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintStruct) {
    // The superclass keeps the root view and the local field count; this class only records the
    // one child layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintStruct = constraintStruct;
  }

  @NonNull
  public static ActivityFragmentStruceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFragmentStruceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned root view is not
    // added to it.
    return ViewDataBinding.<ActivityFragmentStruceBinding>inflateInternal(inflater, R.layout.activity_fragment_struce, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFragmentStruceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFragmentStruceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is inflated without parent layout params and left
    // detached.
    return ViewDataBinding.<ActivityFragmentStruceBinding>inflateInternal(inflater, R.layout.activity_fragment_struce, null, false, component);
  }

  public static ActivityFragmentStruceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFragmentStruceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding made for activity_fragment_struce, so view should be the root
    // of that layout.
    return (ActivityFragmentStruceBinding)bind(component, view, R.layout.activity_fragment_struce);
  }
}
