/*
 * Connects the fragment_screensaver views, found under a ConstraintLayout root, to the bindable
 * values without binding any of those values to a view. Every setter only assigns its field; none
 * sets a dirty bit, notifies listeners or requests a rebind. executeBindings just clears
 * mDirtyFlags, so invalidateAll and the constructor's first pass only reset the pending state. The
 * banner and the two players are reached through the public view fields.
 */
package com.norlenor.inntv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

public class FragmentScreensaverBindingImpl extends FragmentScreensaverBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots in the bindings array: 1 banner, 2 VideoView, 3 player; slot 0 is the root, found
        // by its tag.
        sViewsWithIds.put(R.id.bannerViewPager, 1);
        sViewsWithIds.put(R.id.videoView, 2);
        sViewsWithIds.put(R.id.videoPlayer, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentScreensaverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentScreensaverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass order (banner, player, video view), so the slots go
        // in as 1, 3, 2.
        super(bindingComponent, root, 0
            , (com.zhpan.bannerview.BannerViewPager) bindings[1]
            , (com.shuyu.gsyvideoplayer.video.GSYSampleADVideoPlayer) bindings[3]
            , (android.widget.VideoView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with bit 8 alone; any non-zero word keeps
                // hasPendingBindings true until a pass runs.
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
        // Handles BR ids 3 to 7 and 10 to 12; other ids return false. The (int) casts throw on
        // null or a non-Integer.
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
        else if (11 == variableId) {
            setUri((android.net.Uri) variable);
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
        // Stores only; a change here reaches no listener and schedules no pass.
        this.mFilletLeftTop = FilletLeftTop;
    }
    public void setPlaceHolder(int PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
    }
    public void setUrl(@Nullable java.lang.String Url) {
        this.mUrl = Url;
    }
    public void setFilletRightTop(int FilletRightTop) {
        this.mFilletRightTop = FilletRightTop;
    }
    public void setFilletLeftBottom(int FilletLeftBottom) {
        this.mFilletLeftBottom = FilletLeftBottom;
    }
    public void setUri(@Nullable android.net.Uri Uri) {
        this.mUri = Uri;
    }
    public void setFilletRightBottom(int FilletRightBottom) {
        this.mFilletRightBottom = FilletRightBottom;
    }
    public void setError(int Error) {
        this.mError = Error;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reads no field, so a pass only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
