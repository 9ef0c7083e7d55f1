/*
 * Connects the fragment_tab views to the nine bindable values, with no value bound into a view.
 * Each setter only assigns its field, with no dirty bit, notification or rebind, and
 * executeBindings only zeroes mDirtyFlags. Callers change the logo, pager, tabs and two text views
 * through the public fields. The stored values come back through the getters.
 */
package com.norlenor.inntv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.R;

public class FragmentTabBindingImpl extends FragmentTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every child view has an id entry: slots 1 imageLogo, 2 textTime, 3 textRoomNo, 4
        // noScrollViewPager, 5 tabLayout; slot 0 is the root, located by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageLogo, 1);
        sViewsWithIds.put(R.id.textTime, 2);
        sViewsWithIds.put(R.id.textRoomNo, 3);
        sViewsWithIds.put(R.id.noScrollViewPager, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass order: 1, 4, 5, 3, 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.dornero.widget.NoScrollViewPager) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root was found by tag; the tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 replaces the all-ones start value; the word stays non-zero, so
                // hasPendingBindings reports true until executeBindings clears it.
                mDirtyFlags = 0x200L;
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
        // BR ids: 3 error, 4 filletLeftBottom, 5 filletLeftTop, 6 filletRightBottom, 7
        // filletRightTop, 8 idCard, 9 name, 10 placeHolder, 12 url. Id 11 (uri) is not handled
        // here and returns false; the int ids throw on null or non-Integer values.
        if (5 == variableId) {
            setFilletLeftTop((int) variable);
        }
        else if (8 == variableId) {
            setIdCard((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setUrl((java.lang.String) variable);
        }
        else if (4 == variableId) {
            setFilletLeftBottom((int) variable);
        }
        else if (9 == variableId) {
            setName((java.lang.String) variable);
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
        // Assignment only; no listener on this BR id hears the change and no pass is scheduled.
        this.mFilletLeftTop = FilletLeftTop;
    }
    public void setIdCard(@Nullable java.lang.String IdCard) {
        this.mIdCard = IdCard;
    }
    public void setUrl(@Nullable java.lang.String Url) {
        this.mUrl = Url;
    }
    public void setFilletLeftBottom(int FilletLeftBottom) {
        this.mFilletLeftBottom = FilletLeftBottom;
    }
    public void setName(@Nullable java.lang.String Name) {
        this.mName = Name;
    }
    public void setPlaceHolder(int PlaceHolder) {
        this.mPlaceHolder = PlaceHolder;
    }
    public void setFilletRightTop(int FilletRightTop) {
        this.mFilletRightTop = FilletRightTop;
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
        // Clears pending state without reading any field or touching a view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
