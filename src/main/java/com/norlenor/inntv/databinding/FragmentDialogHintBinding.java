package com.norlenor.inntv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

/**
 * Binding for R.layout.fragment_dialog_hint that exposes its three text views. Instances come from
 * the inflate and bind factories below, which fall back to DataBindingUtil's default component
 * when none is passed.
 */
public abstract class FragmentDialogHintBinding extends ViewDataBinding {
  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textHint;

  /**
   * _localFieldCount is how many observable fields the subclass tracks.
   * FragmentDialogHintBindingImpl passes 0.
   */
  protected FragmentDialogHintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textCancel, TextView textConfirm, TextView textHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textCancel = textCancel;
    this.textConfirm = textConfirm;
    this.textHint = textHint;
  }

  /**
   * If root is non-null and attachToRoot is false, root only supplies layout params and the new
   * view is not added to it.
   */
  @NonNull
  public static FragmentDialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_hint, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogHintBinding>inflateInternal(inflater, R.layout.fragment_dialog_hint, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static FragmentDialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_hint, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogHintBinding>inflateInternal(inflater, R.layout.fragment_dialog_hint, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_dialog_hint, because the result is cast to this
   * type.
   */
  public static FragmentDialogHintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentDialogHintBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDialogHintBinding)bind(component, view, R.layout.fragment_dialog_hint);
  }
}
