package com.norlenor.inntv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

/**
 * Binding for R.layout.fragment_dialog_schedule that exposes a progress bar and one text view. Use
 * the inflate and bind factories rather than the constructor.
 */
public abstract class FragmentDialogScheduleBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView text;

  /**
   * FragmentDialogScheduleBindingImpl passes 0 for _localFieldCount because it observes no fields.
   */
  protected FragmentDialogScheduleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.text = text;
  }

  /**
   * If root is non-null and attachToRoot is false, root supplies layout params only.
   */
  @NonNull
  public static FragmentDialogScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_schedule, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDialogScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogScheduleBinding>inflateInternal(inflater, R.layout.fragment_dialog_schedule, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout params from the XML root are not resolved against a
   * container.
   */
  @NonNull
  public static FragmentDialogScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_dialog_schedule, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDialogScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogScheduleBinding>inflateInternal(inflater, R.layout.fragment_dialog_schedule, null, false, component);
  }

  /**
   * view must be the root of a fragment_dialog_schedule layout, because the result is cast to this
   * type.
   */
  public static FragmentDialogScheduleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentDialogScheduleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDialogScheduleBinding)bind(component, view, R.layout.fragment_dialog_schedule);
  }
}
