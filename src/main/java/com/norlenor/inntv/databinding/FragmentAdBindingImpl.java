/*
 * Renders the ad fragment's image from bindable values. Each setter stores its value, sets one bit
 * in mDirtyFlags, notifies listeners and requests a rebind. executeBindings later takes and clears
 * the bits and passes url, placeholder, error and the four corner values to
 * ImageResourcesAdapter.loadImage in one call. mDirtyFlags is the state shared between setters and
 * executeBindings, guarded by synchronized(this). The constructor maps the views before it calls
 * invalidateAll, so the first pass loads the image even if no setter has run.
 */
package com.norlenor.inntv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

public class FragmentAdBindingImpl extends FragmentAdBinding  {

    /**
     * No included layouts, so mapBindings resolves only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are found by id into slots 2–4 of the five-slot
        // bindings array; slots 0 and 1 hold the root layout and the image.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textTime, 2);
        sViewsWithIds.put(R.id.videoView, 3);
        sViewsWithIds.put(R.id.videoPlayer, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills the five-entry array (root, image, textTime, videoView, videoPlayer) before the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer) bindings[4]
            , (android.widget.VideoView) bindings[3]
            );
        // Clears the tags used to locate the root and image during mapping; setRootTag then
        // records this binding on the root view.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings passes the 0x1f7 test.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x100 rather than OR-ing; 0x100 alone still
                // passes the image mask, so no pending change is skipped.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, e.g. 0x2 after setUrl until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id to the typed setter; any other id, such as 2, returns false and
     * stores nothing. The (int) casts unbox, so a null value for an int variable throws
     * NullPointerException and a value of another type throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (5 == variableId) {
                setFilletLeftTop((int) variable);
            }
            else if (12 == variableId) {
                setUrl((java.lang.String) variable);
            }
            else if (4 == variableId) {
                setFilletLeftBottom((int) variable);
            }
            else if (11 == variableId) {
                setUri((android.net.Uri) variable);
            }
            else if (10 == variableId) {
                setPlaceHolder((int) variable);
            }
            else if (7 == variableId) {
                setFilletRightTop((int) variable);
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
            mDirtyFlags |= 0x1L;
        }
        // The id passed here is the same one setVariable uses for this property, so observers of
        // that id hear about the change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setUrl(String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setFilletLeftBottom(int FilletLeftBottom) {
        this.mFilletLeftBottom = FilletLeftBottom;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setUri(android.net.Uri Uri) {
        // Only stores the value: no dirty bit, no notification and no rebind, and executeBindings
        // never reads mUri.
        this.mUri = Uri;
    }
    @Override
    public void setPlaceHolder(int PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setFilletRightTop(int FilletRightTop) {
        this.mFilletRightTop = FilletRightTop;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setFilletRightBottom(int FilletRightBottom) {
        this.mFilletRightBottom = FilletRightBottom;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setError(int Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a setter that runs during this pass
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int filletLeftTop = mFilletLeftTop;
        java.lang.String url = mUrl;
        int filletLeftBottom = mFilletLeftBottom;
        int placeHolder = mPlaceHolder;
        int filletRightTop = mFilletRightTop;
        int filletRightBottom = mFilletRightBottom;
        int error = mError;

        // 0x1f7 covers every bit the setters set plus 0x100. After only setUrl, 0x2 & 0x1f7 = 0x2,
        // so the image reloads with all seven current values, not just the url.
        if ((dirtyFlags & 0x1f7L) != 0) {
            com.dornero.frameworktv.util.ImageResourcesAdapter.loadImage(this.image, url, placeHolder, error, filletLeftTop, filletRightTop, filletRightBottom, filletLeftBottom);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable fields are tracked and
        // there is never a field change to react to.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): FilletLeftTop
        flag 1 (0x2L): url
        flag 2 (0x4L): FilletLeftBottom
        flag 4 (0x10L): PlaceHolder
        flag 5 (0x20L): FilletRightTop
        flag 6 (0x40L): FilletRightBottom
        flag 7 (0x80L): Error
        flag 8 (0x100L): null
    flag mapping end*/
}
