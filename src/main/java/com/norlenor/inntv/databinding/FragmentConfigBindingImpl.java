/*
 * Two-way binds a Config object to the configuration screen. executeBindings copies six Config
 * strings into the edit fields and the equipment-type text whenever the config bit or the
 * full-rebind bit is set. Five InverseBindingListeners, attached through text watchers on the
 * first full pass, copy typed text back into the matching Config setter. Static labels are built
 * from string resources plus a colon on full passes only. mDirtyFlags is shared between setConfig,
 * invalidateAll and executeBindings under synchronized(this); of the setters, only setConfig marks
 * a bit and requests a rebind.
 */
package com.norlenor.inntv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

public class FragmentConfigBindingImpl extends FragmentConfigBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id into slots 17–24 of the 25-slot
        // bindings array; slots 0–16 hold the 17 views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkData, 17);
        sViewsWithIds.put(R.id.textData, 18);
        sViewsWithIds.put(R.id.checkSdcard, 19);
        sViewsWithIds.put(R.id.textSdcard, 20);
        sViewsWithIds.put(R.id.textSave, 21);
        sViewsWithIds.put(R.id.textEmptyResources, 22);
        sViewsWithIds.put(R.id.textSystemSet, 23);
        sViewsWithIds.put(R.id.textAllApp, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editNativeMACandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when editNativeMAC's text changes: it reads the text as a String and stores it with
        // setNativeMac. If mConfig is null the edit is dropped, and nothing holds it for a later
        // Config.
        @Override
        public void onChange() {
            // Inverse of config.nativeMac
            //         is config.setNativeMac((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editNativeMAC);
            // localize variables for thread safety
            // config
            com.norlenor.inntv.model.Config config = mConfig;
            // config != null
            boolean configJavaLangObjectNull = false;

            // mConfig was read once into a local, so the null test and the setter call use the
            // same object even if setConfig runs in between.
            configJavaLangObjectNull = (config) != (null);
            if (configJavaLangObjectNull) {
                config.setNativeMac(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the resource-version field, writing through setResourceVersion.
     */
    private androidx.databinding.InverseBindingListener editResourceVersionandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.resourceVersion
            //         is config.setResourceVersion((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editResourceVersion);
            // localize variables for thread safety
            // config
            com.norlenor.inntv.model.Config config = mConfig;
            // config != null
            boolean configJavaLangObjectNull = false;

            configJavaLangObjectNull = (config) != (null);
            if (configJavaLangObjectNull) {
                config.setResourceVersion(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the room-number field, writing through setRoomNumber.
     */
    private androidx.databinding.InverseBindingListener editRoomNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.roomNumber
            //         is config.setRoomNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editRoomNumber);
            // localize variables for thread safety
            // config
            com.norlenor.inntv.model.Config config = mConfig;
            // config != null
            boolean configJavaLangObjectNull = false;

            configJavaLangObjectNull = (config) != (null);
            if (configJavaLangObjectNull) {
                config.setRoomNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the service field, writing through setService.
     */
    private androidx.databinding.InverseBindingListener editServiceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.service
            //         is config.setService((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editService);
            // localize variables for thread safety
            // config
            com.norlenor.inntv.model.Config config = mConfig;
            // config != null
            boolean configJavaLangObjectNull = false;

            configJavaLangObjectNull = (config) != (null);
            if (configJavaLangObjectNull) {
                config.setService(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the service-name field, writing through setServiceName.
     */
    private androidx.databinding.InverseBindingListener editServiceNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of config.serviceName
            //         is config.setServiceName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editServiceName);
            // localize variables for thread safety
            // config
            com.norlenor.inntv.model.Config config = mConfig;
            // config != null
            boolean configJavaLangObjectNull = false;

            configJavaLangObjectNull = (config) != (null);
            if (configJavaLangObjectNull) {
                config.setServiceName(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public FragmentConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root, 16 views with expressions and 8 views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the base constructor's parameters; for example, checkData comes from
        // slot 17 and editNativeIp from slot 8. Changing either the slot numbers or the parameter
        // order requires keeping both sides in step.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the tags mapBindings used to find the 17 views in slots 0–16; setRootTag then
        // records this binding on the root.
        this.editNativeIp.setTag(null);
        this.editNativeMAC.setTag(null);
        this.editResourceVersion.setTag(null);
        this.editRoomNumber.setTag(null);
        this.editService.setTag(null);
        this.editServiceName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textConfig.setTag(null);
        this.textConfigInfo.setTag(null);
        this.textEquipmentType.setTag(null);
        this.textNativeIp.setTag(null);
        this.textNativeMAC.setTag(null);
        this.textResourceVersion.setTag(null);
        this.textRoomNumber.setTag(null);
        this.textSaveLocation.setTag(null);
        this.textService.setTag(null);
        this.textServiceName.setTag(null);
        setRootTag(root);
        // Sets 0x200, so the first pass fills the fields, attaches the watchers and writes the
        // labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs; 0x200 alone still passes both the 0x202 and 0x200
                // tests, so no pending change is skipped.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, e.g. 0x2 after setConfig until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id; ids not listed, such as 11, return false. The (int) casts unbox,
     * so null for an int variable throws NullPointerException and a value of the wrong type throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (7 == variableId) {
                setFilletRightTop((int) variable);
            }
            else if (2 == variableId) {
                setConfig((com.norlenor.inntv.model.Config) variable);
            }
            else if (1 == variableId) {
                setBuildConfig((com.norlenor.inntv.BuildConfig) variable);
            }
            else if (6 == variableId) {
                setFilletRightBottom((int) variable);
            }
            else if (3 == variableId) {
                setError((int) variable);
            }
            else if (5 == variableId) {
                setFilletLeftTop((int) variable);
            }
            else if (10 == variableId) {
                setPlaceHolder((int) variable);
            }
            else if (12 == variableId) {
                setUrl((java.lang.String) variable);
            }
            else if (4 == variableId) {
                setFilletLeftBottom((int) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFilletRightTop(int FilletRightTop) {
        // Stores the value only; executeBindings never reads it, so the views do not change.
        this.mFilletRightTop = FilletRightTop;
    }
    @Override
    public void setConfig(com.norlenor.inntv.model.Config Config) {
        // Worked example: setConfig(c) leaves 0x2 pending. In executeBindings, 0x2 & 0x202 is
        // non-zero, so the six fields and the equipment type refresh. 0x2 & 0x200 is zero, so the
        // watchers and labels stay as the first pass left them.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setBuildConfig(com.norlenor.inntv.BuildConfig BuildConfig) {
        // Like the fillet, error, placeholder and url setters, this stores the value without
        // marking a bit or requesting a rebind.
        this.mBuildConfig = BuildConfig;
    }
    @Override
    public void setFilletRightBottom(int FilletRightBottom) {
        this.mFilletRightBottom = FilletRightBottom;
    }
    @Override
    public void setError(int Error) {
        this.mError = Error;
    }
    @Override
    public void setFilletLeftTop(int FilletLeftTop) {
        this.mFilletLeftTop = FilletLeftTop;
    }
    @Override
    public void setPlaceHolder(int PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
    }
    @Override
    public void setUrl(String Url) {
        this.mUrl = Url;
    }
    @Override
    public void setFilletLeftBottom(int FilletLeftBottom) {
        this.mFilletLeftBottom = FilletLeftBottom;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setConfig during this pass sets a
        // fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String configRoomNumber = null;
        // Read once, so every getter below sees the same Config.
        com.norlenor.inntv.model.Config config = mConfig;
        java.lang.String configEquipmentType = null;
        java.lang.String configResourceVersion = null;
        java.lang.String configNativeMac = null;
        java.lang.String configService = null;
        java.lang.String configNativeIp = null;
        java.lang.String configServiceName = null;
        java.lang.String equipmentTypeText = null;

        // Either the config bit or the full-rebind bit brings the fields up to date. With a null
        // config every value stays null, and the string concatenation below puts the text "null"
        // after the equipment-type label and colon.
        if ((dirtyFlags & 0x202L) != 0) {
                if (config != null) {
                    configRoomNumber = config.getRoomNumber();
                    configResourceVersion = config.getResourceVersion();
                    configNativeMac = config.getNativeMac();
                    configService = config.getService();
                    configNativeIp = config.getNativeIp();
                    configServiceName = config.getServiceName();
                    configEquipmentType = config.getEquipmentType();
                }
                // label, separator and the current equipment type
                equipmentTypeText = textEquipmentType.getResources().getString(R.string.equipmentType) + textEquipmentType.getResources().getString(R.string.colon) + configEquipmentType;
        }
        // Writes the values gathered above; it uses the same mask, so views are touched only when
        // their values were just recomputed.
        if ((dirtyFlags & 0x202L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editNativeIp, configNativeIp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editNativeMAC, configNativeMac);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editResourceVersion, configResourceVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editRoomNumber, configRoomNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editService, configService);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editServiceName, configServiceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textEquipmentType, equipmentTypeText);
        }
        // Runs only on a full rebind. The watchers stay attached afterwards, so setConfig does not
        // re-add them, and each watcher forwards edits through the listener fields declared above.
        if ((dirtyFlags & 0x200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editNativeMAC, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editNativeMACandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editResourceVersion, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editResourceVersionandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editRoomNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editRoomNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editService, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editServiceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editServiceName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editServiceNameandroidTextAttrChanged);
            // textConfig is disabled on each full rebind; setConfig alone leaves its state
            // unchanged.
            this.textConfig.setEnabled(false);
            // Each label is a string resource followed by the colon resource, both read from the
            // view's own Resources.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textConfigInfo, textConfigInfo.getResources().getString(R.string.configInfo) + textConfigInfo.getResources().getString(R.string.colon));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNativeIp, textNativeIp.getResources().getString(R.string.nativeIp) + textNativeIp.getResources().getString(R.string.colon));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textNativeMAC, textNativeMAC.getResources().getString(R.string.nativeMAC) + textNativeMAC.getResources().getString(R.string.colon));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textResourceVersion, textResourceVersion.getResources().getString(R.string.resourceVersion) + textResourceVersion.getResources().getString(R.string.colon));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textRoomNumber, textRoomNumber.getResources().getString(R.string.roomNumber) + textRoomNumber.getResources().getString(R.string.colon));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSaveLocation, textSaveLocation.getResources().getString(R.string.storageLocation) + textSaveLocation.getResources().getString(R.string.colon));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textService, textService.getResources().getString(R.string.service) + textService.getResources().getString(R.string.colon));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textServiceName, textServiceName.getResources().getString(R.string.serviceName) + textServiceName.getResources().getString(R.string.colon));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so the Config is not observed. Changes
        // made to it elsewhere reach the views only after setConfig or invalidateAll.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): config
        flag 9 (0x200L): null
    flag mapping end*/
}
