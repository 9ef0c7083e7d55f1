/*
 * Implements the item binding by looking up the root layout, the image and the name text, then
 * sending seven values into the image view through one loadImage call. Setters store a value, set
 * a per-variable bit in mDirtyFlags under the object lock, announce the change and request a
 * rebind; executeBindings takes and clears all bits and reloads the image if any was set. The name
 * text view is exposed but never set here. The bit order differs from the welcome binding, so
 * placeHolder is 0x2 and url is 0x4 in this class.
 */
package com.norlenor.inntv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

public class ItemUpimageUnderTextBindingImpl extends ItemUpimageUnderTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only textName is found by id; the root and the image are located by their layout tags.
        sViewsWithIds.put(R.id.textName, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemUpimageUnderTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the image and 2 textName, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemUpimageUnderTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked observable fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the layout tag that was used to find the image view.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the image loads even before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with only the 0x80 bit, which matches no
                // variable but still passes the 0xff test in executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids match those each setter passes to notifyPropertyChanged; the checks are in a
        // different order than the welcome binding, but the id-to-setter pairing is the same.
        if (5 == variableId) {
            // Unboxing the Object means a null or non-Integer value for an int variable throws
            // rather than returning false.
            setFilletLeftTop((int) variable);
        }
        else if (10 == variableId) {
            setPlaceHolder((int) variable);
        }
        else if (12 == variableId) {
            setUrl((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setFilletRightTop((int) variable);
        }
        else if (4 == variableId) {
            setFilletLeftBottom((int) variable);
        }
        else if (6 == variableId) {
            setFilletRightBottom((int) variable);
        }
        else if (3 == variableId) {
            setError((int) variable);
        }
        else {
            // An unknown id leaves every field and flag unchanged and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilletLeftTop(int FilletLeftTop) {
        this.mFilletLeftTop = FilletLeftTop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPlaceHolder(int PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            // placeHolder owns bit 0x2 here; calling setPlaceHolder and then setUrl before a
            // rebind leaves 0x6, which still produces a single loadImage call.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setUrl(@Nullable java.lang.String Url) {
        this.mUrl = Url;
        // url owns 0x4 in this class, unlike the welcome binding, so copying flag values between
        // the two classes would mark the wrong variable.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setFilletRightTop(int FilletRightTop) {
        this.mFilletRightTop = FilletRightTop;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setFilletLeftBottom(int FilletLeftBottom) {
        this.mFilletLeftBottom = FilletLeftBottom;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setFilletRightBottom(int FilletRightBottom) {
        this.mFilletRightBottom = FilletRightBottom;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setError(int Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock; a setter that runs after this point sets its bit
        // again and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the lock is released; a concurrent setter's value may appear now
        // or in the next pass, but its bit guarantees that pass happens.
        int filletLeftTop = mFilletLeftTop;
        int placeHolder = mPlaceHolder;
        java.lang.String url = mUrl;
        int filletRightTop = mFilletRightTop;
        int filletLeftBottom = mFilletLeftBottom;
        int filletRightBottom = mFilletRightBottom;
        int error = mError;
        // The 0xff mask covers every bit, so one changed value reloads the image with all seven:
        // after setError alone, 0x40 & 0xff is nonzero.
        if ((dirtyFlags & 0xffL) != 0) {

            com.dornero.frameworktv.util.ImageResourcesAdapter.loadImage(this.image, url, placeHolder, error, filletLeftTop, filletRightTop, filletRightBottom, filletLeftBottom);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filletLeftTop
        flag 1 (0x2L): placeHolder
        flag 2 (0x4L): url
        flag 3 (0x8L): filletRightTop
        flag 4 (0x10L): filletLeftBottom
        flag 5 (0x20L): filletRightBottom
        flag 6 (0x40L): error
        flag 7 (0x80L): null
    flag mapping end*/
}
