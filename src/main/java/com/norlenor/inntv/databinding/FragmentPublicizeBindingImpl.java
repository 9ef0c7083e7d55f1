/*
 * Links the fragment_publicize views to their bindable values and pushes changes into the image
 * view. Each setter except setUri stores its value, ORs one bit into mDirtyFlags under the
 * instance lock, notifies its BR id and requests a rebind. executeBindings later takes and clears
 * the flags in one locked step. If an image-related bit is set, it passes url, placeHolder, error
 * and the four fillet values to ImageResourcesAdapter.loadImage for image.
 */
package com.norlenor.inntv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

public class FragmentPublicizeBindingImpl extends FragmentPublicizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers in the bindings array. Slot 0 is the ConstraintLayout root and slot 1 the
        // image; neither is listed here, so mapBindings finds them through their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textTime, 2);
        sViewsWithIds.put(R.id.videoView, 3);
        sViewsWithIds.put(R.id.videoPlayer, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPublicizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentPublicizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is image, textTime, videoPlayer, videoView, so the slots are passed
        // as 1, 2, 4, 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer) bindings[4]
            , (android.widget.VideoView) bindings[3]
            );
        // The image and the root were found by tag; both tags are cleared once mapping is done.
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first pass so loadImage runs even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 8 alone stands for a full rebind, and 0x100 lies
                // inside the 0x1f7 mask checked in executeBindings.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids: 3 error, 4 filletLeftBottom, 5 filletLeftTop, 6 filletRightBottom, 7
        // filletRightTop, 10 placeHolder, 11 uri, 12 url. The (int) casts unbox, so null or a
        // non-Integer for those ids throws; any other id returns false and changes nothing.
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

    public void setFilletLeftTop(int FilletLeftTop) {
        // The field is written before the bit is set, so a pass that sees the bit also sees this
        // value. Every setter below that sets a bit keeps the same order.
        this.mFilletLeftTop = FilletLeftTop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
    public void setUri(@Nullable android.net.Uri Uri) {
        // Stored for getUri only: there is no flag bit, notification or rebind, and
        // executeBindings does not read mUri.
        this.mUri = Uri;
    }
    public void setPlaceHolder(int PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setFilletRightTop(int FilletRightTop) {
        this.mFilletRightTop = FilletRightTop;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setFilletRightBottom(int FilletRightBottom) {
        this.mFilletRightBottom = FilletRightBottom;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setError(int Error) {
        this.mError = Error;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step, so a setter that runs during the pass sets
        // its bit again for the next pass instead of being lost.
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
        // 0x1f7 is every flag except 0x8 (uri). Example: after setUrl alone dirtyFlags is 0x2, and
        // 0x2 & 0x1f7 = 0x2, so loadImage runs with all eight current arguments, not just the url.
        if ((dirtyFlags & 0x1f7L) != 0) {
            com.dornero.frameworktv.util.ImageResourcesAdapter.loadImage(this.image, url, placeHolder, error, filletLeftTop, filletRightTop, filletRightBottom, filletLeftBottom);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filletLeftTop
        flag 1 (0x2L): url
        flag 2 (0x4L): filletLeftBottom
        flag 3 (0x8L): uri
        flag 4 (0x10L): placeHolder
        flag 5 (0x20L): filletRightTop
        flag 6 (0x40L): filletRightBottom
        flag 7 (0x80L): error
        flag 8 (0x100L): null
    flag mapping end*/
}
