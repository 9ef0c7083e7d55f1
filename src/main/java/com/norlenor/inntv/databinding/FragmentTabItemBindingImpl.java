/*
 * Implements the tab-item binding by recording which bindable values changed in a bit mask and
 * pushing them all to the image view in one call. Each setter stores its value, sets its own bit
 * under the object lock, notifies listeners with its property id and requests a rebind. When the
 * rebind runs, executeBindings takes and clears the mask in one locked step, then passes the URL,
 * placeholder, error and four corner values to ImageResourcesAdapter.loadImage for the image view.
 * setVariable routes an id to the matching setter. The constructor resolves the layout's views
 * into a six-slot array before the first full invalidation.
 */
package com.norlenor.inntv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

public class FragmentTabItemBindingImpl extends FragmentTabItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 (the root ConstraintLayout) and
        // slot 1 (the image) are not in this map; the constructor clears their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.videoPlayer, 3);
        sViewsWithIds.put(R.id.loopViewpagerLayout, 4);
        sViewsWithIds.put(R.id.bannerViewPager, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTabItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6 views, slots 2 to 5 through the id map above; the
        // private constructor then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTabItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (com.github.why168.LoopViewPagerLayout) bindings[4]
            , (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer) bindings[3]
            , (android.widget.VideoView) bindings[2]
            );
        // The image and root view tags are cleared once their slots have been resolved.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind() of that view can return it
        // rather than mapping the layout again.
        setRootTag(root);
        // Makes the first executeBindings call loadImage even if no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the bit outside the seven value bits. It still falls inside the 0xff
                // mask in executeBindings, so a full reload runs with whatever values are current.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means a setter or invalidateAll has marked work that executeBindings has
            // not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. The (int) casts
        // unbox the argument, so null or a non-Integer value for an int property throws rather
        // than returning false. An unknown id changes nothing and returns false.
        if (5 == variableId) {
            setFilletLeftTop((int) variable);
        }
        else if (12 == variableId) {
            setUrl((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setFilletLeftBottom((int) variable);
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

    public void setFilletLeftTop(int FilletLeftTop) {
        this.mFilletLeftTop = FilletLeftTop;
        // The value is written before the bit is set. The lock guards only mDirtyFlags, which
        // executeBindings reads and clears under the same lock.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear id 5, the same id setVariable maps to this setter, before the rebind is
        // requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setUrl(@Nullable java.lang.String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setFilletLeftBottom(int FilletLeftBottom) {
        this.mFilletLeftBottom = FilletLeftBottom;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setPlaceHolder(int PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setFilletRightTop(int FilletRightTop) {
        this.mFilletRightTop = FilletRightTop;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setFilletRightBottom(int FilletRightBottom) {
        this.mFilletRightBottom = FilletRightBottom;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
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
        // The constructor passes 0 local fields, so no observed object can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask in one locked step means a setter running during this pass
        // sets a fresh bit and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All seven values are read, whichever bit was set, because loadImage always needs the
        // full set.
        int filletLeftTop = mFilletLeftTop;
        java.lang.String url = mUrl;
        int filletLeftBottom = mFilletLeftBottom;
        int placeHolder = mPlaceHolder;
        int filletRightTop = mFilletRightTop;
        int filletRightBottom = mFilletRightBottom;
        int error = mError;

        // 0xff covers all eight flags, so any single change triggers a reload. For example, setUrl
        // sets 0x2, 0x2 & 0xff = 0x2 is non-zero, and the image reloads with all seven current
        // values.
        if ((dirtyFlags & 0xffL) != 0) {

                // The corners are passed as left-top, right-top, right-bottom, left-bottom, which
                // is not the order the fields are declared in; keep this argument order if the
                // call is edited.
                com.dornero.frameworktv.util.ImageResourcesAdapter.loadImage(this.image, url, placeHolder, error, filletLeftTop, filletRightTop, filletRightBottom, filletLeftBottom);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filletLeftTop
        flag 1 (0x2L): url
        flag 2 (0x4L): filletLeftBottom
        flag 3 (0x8L): placeHolder
        flag 4 (0x10L): filletRightTop
        flag 5 (0x20L): filletRightBottom
        flag 6 (0x40L): error
        flag 7 (0x80L): null
    flag mapping end*/
}
