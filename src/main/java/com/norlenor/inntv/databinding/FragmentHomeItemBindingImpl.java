/*
 * Connects the home_item layout's views to seven image-loading properties and reloads the
 * ImageView named image whenever any of them changes. The constructor gathers views through
 * mapBindings into a four-slot array, passes them to the superclass and starts the first bind with
 * invalidateAll. Setters store a value, set a dirty bit under the object's lock, notify observers
 * and request a rebind; executeBindings takes and clears the bits and then calls
 * ImageResourcesAdapter.loadImage with all current values. setVariable offers the setters by
 * numeric id.
 */
package com.norlenor.inntv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norlenor.inntv.R;

public class FragmentHomeItemBindingImpl extends FragmentHomeItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * videoView and loopViewpagerLayout are located by id into slots 2 and 3; slot 0 is the root
     * ConstraintLayout and slot 1 the ImageView, four slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.loopViewpagerLayout, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentHomeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 must cover the highest slot used, 3; a smaller size would leave no room for
        // loopViewpagerLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentHomeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the order the superclass constructor declares them: image,
        // loopViewpagerLayout, videoView. A view of another type in a slot fails the cast here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.github.why168.LoopViewPagerLayout) bindings[3]
            , (android.widget.VideoView) bindings[2]
            );
        // Removes the tag data binding used to find this view, leaving the tag unset.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has set every dirty bit by now; invalidateAll narrows that to 0x80
        // and schedules the first pass, so the image loads even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 stands for no property; it only lets the 0xff test in executeBindings pass.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an unknown id so the caller can tell the variable was not set. Int ids
        // unbox their value, so a null or non-Integer argument throws; id 12 takes a String.
        boolean variableSet = true;
        if (5 == variableId) {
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
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilletLeftTop(int FilletLeftTop) {
        this.mFilletLeftTop = FilletLeftTop;
        synchronized(this) {
            // Bits here differ from the other binding classes: placeHolder is 0x2, url 0x4,
            // filletRightTop 0x8, filletLeftBottom 0x10. Any distinct bit below 0x100 works,
            // because executeBindings only checks the 0xff mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPlaceHolder(int PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setUrl(@Nullable java.lang.String Url) {
        this.mUrl = Url;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a setter running afterwards
            // sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int filletLeftTop = mFilletLeftTop;
        int placeHolder = mPlaceHolder;
        java.lang.String url = mUrl;
        int filletRightTop = mFilletRightTop;
        int filletLeftBottom = mFilletLeftBottom;
        int filletRightBottom = mFilletRightBottom;
        int error = mError;
        // One changed property reloads with every value: setPlaceHolder alone leaves 0x2, 0x2 &
        // 0xff is non-zero, so loadImage gets the new placeholder with the current url, error and
        // corners.
        if ((dirtyFlags & 0xffL) != 0) {
            com.dornero.frameworktv.util.ImageResourcesAdapter.loadImage(this.image, url, placeHolder, error, filletLeftTop, filletRightTop, filletRightBottom, filletLeftBottom);
        }
    }

    // no observable local fields in this layout
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports that nothing tracked changed, so no rebind results from this call.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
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
