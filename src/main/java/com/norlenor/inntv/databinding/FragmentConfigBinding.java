/*
 * Declares the view references and bindable variables for the fragment_config layout, plus the
 * static entry points that inflate or bind it. Subclasses supply the setters, and each getter
 * returns whatever the matching setter last stored. The constructor receives every view already
 * resolved and keeps it in a final field, so callers reach the views directly through these
 * fields.
 */
package com.norlenor.inntv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.BuildConfig;
import com.norlenor.inntv.R;
import com.norlenor.inntv.model.Config;

public abstract class FragmentConfigBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkData;

  @NonNull
  public final CheckBox checkSdcard;

  @NonNull
  public final EditText editNativeIp;

  @NonNull
  public final EditText editNativeMAC;

  @NonNull
  public final EditText editResourceVersion;

  @NonNull
  public final EditText editRoomNumber;

  @NonNull
  public final EditText editService;

  @NonNull
  public final EditText editServiceName;

  @NonNull
  public final TextView textAllApp;

  @NonNull
  public final TextView textConfig;

  @NonNull
  public final TextView textConfigInfo;

  @NonNull
  public final TextView textData;

  @NonNull
  public final TextView textEmptyResources;

  @NonNull
  public final TextView textEquipmentType;

  @NonNull
  public final TextView textNativeIp;

  @NonNull
  public final TextView textNativeMAC;

  @NonNull
  public final TextView textResourceVersion;

  @NonNull
  public final TextView textRoomNumber;

  @NonNull
  public final TextView textSave;

  @NonNull
  public final TextView textSaveLocation;

  @NonNull
  public final TextView textSdcard;

  @NonNull
  public final TextView textService;

  @NonNull
  public final TextView textServiceName;

  @NonNull
  public final TextView textSystemSet;

  /**
   * Bindable variables read through the getters below. In FragmentConfigBindingImpl only mConfig
   * is written to views; the other values are stored but not displayed.
   */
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
   * Source of the editable fields. User edits are written back into this same object, so the
   * getter returns the instance the views update.
   */
  @Bindable
  protected Config mConfig;

  @Bindable
  protected BuildConfig mBuildConfig;

  /**
   * Receives 24 views (2 check boxes, 6 edit fields, 16 text views) in a fixed order. The subclass
   * casts them from its bindings array in that same order, so reordering these parameters must be
   * mirrored there. _localFieldCount goes to the base class as the number of observable fields it
   * tracks.
   */
  protected FragmentConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkData, CheckBox checkSdcard, EditText editNativeIp, EditText editNativeMAC,
      EditText editResourceVersion, EditText editRoomNumber, EditText editService,
      EditText editServiceName, TextView textAllApp, TextView textConfig, TextView textConfigInfo,
      TextView textData, TextView textEmptyResources, TextView textEquipmentType,
      TextView textNativeIp, TextView textNativeMAC, TextView textResourceVersion,
      TextView textRoomNumber, TextView textSave, TextView textSaveLocation, TextView textSdcard,
      TextView textService, TextView textServiceName, TextView textSystemSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkData = checkData;
    this.checkSdcard = checkSdcard;
    this.editNativeIp = editNativeIp;
    this.editNativeMAC = editNativeMAC;
    this.editResourceVersion = editResourceVersion;
    this.editRoomNumber = editRoomNumber;
    this.editService = editService;
    this.editServiceName = editServiceName;
    this.textAllApp = textAllApp;
    this.textConfig = textConfig;
    this.textConfigInfo = textConfigInfo;
    this.textData = textData;
    this.textEmptyResources = textEmptyResources;
    this.textEquipmentType = textEquipmentType;
    this.textNativeIp = textNativeIp;
    this.textNativeMAC = textNativeMAC;
    this.textResourceVersion = textResourceVersion;
    this.textRoomNumber = textRoomNumber;
    this.textSave = textSave;
    this.textSaveLocation = textSaveLocation;
    this.textSdcard = textSdcard;
    this.textService = textService;
    this.textServiceName = textServiceName;
    this.textSystemSet = textSystemSet;
  }

  /**
   * Abstract so each subclass decides whether storing the value also marks a dirty bit and
   * requests a rebind.
   */
  public abstract void setPlaceHolder(int PlaceHolder);

  public int getPlaceHolder() {
    return mPlaceHolder;
  }

  public abstract void setError(int Error);

  public int getError() {
    return mError;
  }

  public abstract void setFilletLeftTop(int FilletLeftTop);

  public int getFilletLeftTop() {
    return mFilletLeftTop;
  }

  public abstract void setFilletRightTop(int FilletRightTop);

  public int getFilletRightTop() {
    return mFilletRightTop;
  }

  public abstract void setFilletRightBottom(int FilletRightBottom);

  public int getFilletRightBottom() {
    return mFilletRightBottom;
  }

  public abstract void setFilletLeftBottom(int FilletLeftBottom);

  public int getFilletLeftBottom() {
    return mFilletLeftBottom;
  }

  public abstract void setUrl(String Url);

  public String getUrl() {
    return mUrl;
  }

  /**
   * In FragmentConfigBindingImpl, setting a new Config is the one change that refreshes the edit
   * fields' text.
   */
  public abstract void setConfig(Config Config);

  public Config getConfig() {
    return mConfig;
  }

  public abstract void setBuildConfig(BuildConfig BuildConfig);

  public BuildConfig getBuildConfig() {
    return mBuildConfig;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the root only supplies layout
   * parameters and the inflated view is not added to it.
   */
  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_config and returns its binding; the cast relies
    // on that layout producing this binding type.
    return (FragmentConfigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_config, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentConfigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_config, null, false, component);
  }

  /**
   * Binds a fragment_config root view that is already inflated instead of inflating a new one.
   */
  public static FragmentConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the same cast as inflate, so the view must come from the fragment_config layout.
    return (FragmentConfigBinding)bind(component, view, R.layout.fragment_config);
  }
}
