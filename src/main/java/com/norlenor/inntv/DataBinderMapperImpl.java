/*
 * Resolves layouts to binding classes through two parallel arrays: LAYOUTS[i] is a layout resource
 * id and TAGS[i] is the tag its root view must carry. The two arrays must therefore keep the same
 * length and order. getDataBinder finds the id, checks the root's tag, and then create builds the
 * binding class for that id. getLayoutId goes the other way, from tag to id.
 */
package com.norlenor.inntv;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norlenor.inntv.databinding.ActivityWelcomeBindingImpl;
import com.norlenor.inntv.databinding.BannerItemBindingImpl;
import com.norlenor.inntv.databinding.FragmentAdBindingImpl;
import com.norlenor.inntv.databinding.FragmentConfigBindingImpl;
import com.norlenor.inntv.databinding.FragmentDialogHintBindingImpl;
import com.norlenor.inntv.databinding.FragmentDialogScheduleBindingImpl;
import com.norlenor.inntv.databinding.FragmentFullScreenCarouselBindingImpl;
import com.norlenor.inntv.databinding.FragmentHomeBindingImpl;
import com.norlenor.inntv.databinding.FragmentHomeItemBindingImpl;
import com.norlenor.inntv.databinding.FragmentLabelBindingImpl;
import com.norlenor.inntv.databinding.FragmentPublicizeBindingImpl;
import com.norlenor.inntv.databinding.FragmentScreensaverBindingImpl;
import com.norlenor.inntv.databinding.FragmentTabBindingImpl;
import com.norlenor.inntv.databinding.FragmentTabItemBindingImpl;
import com.norlenor.inntv.databinding.FragmentTagBindingImpl;
import com.norlenor.inntv.databinding.FragmentWelcomeBindingImpl;
import com.norlenor.inntv.databinding.ItemUpimageUnderTextBindingImpl;

/**
 * Maps the app's data binding layouts (their root tagged "layout/NAME_0") to their bindings; the
 * data binding compiler would generate it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Index i here pairs with TAGS[i]. Adding a layout means adding it at the same index in both
     * arrays and adding a case in create.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_welcome,
            R.layout.banner_item,
            R.layout.fragment_ad,
            R.layout.fragment_config,
            R.layout.fragment_dialog_hint,
            R.layout.fragment_dialog_schedule,
            R.layout.fragment_full_screen_carousel,
            R.layout.fragment_home,
            R.layout.home_item,
            R.layout.fragment_label,
            R.layout.fragment_publicize,
            R.layout.fragment_screensaver,
            R.layout.fragment_tab,
            R.layout.fragment_tab_item,
            R.layout.fragment_tag,
            R.layout.fragment_welcome,
            R.layout.item_upimage_under_text
    };
    /**
     * Each tag is "layout/" plus the layout file name plus "_0". For example, index 8 is
     * "layout/home_item_0", whose binding class is FragmentHomeItemBindingImpl, so class names
     * need not follow layout names.
     */
    private static final String[] TAGS = {
            "layout/activity_welcome_0",
            "layout/banner_item_0",
            "layout/fragment_ad_0",
            "layout/fragment_config_0",
            "layout/fragment_dialog_hint_0",
            "layout/fragment_dialog_schedule_0",
            "layout/fragment_full_screen_carousel_0",
            "layout/fragment_home_0",
            "layout/home_item_0",
            "layout/fragment_label_0",
            "layout/fragment_publicize_0",
            "layout/fragment_screensaver_0",
            "layout/fragment_tab_0",
            "layout/fragment_tab_item_0",
            "layout/fragment_tag_0",
            "layout/fragment_welcome_0",
            "layout/item_upimage_under_text_0"
    };

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A linear search over the 17 entries. An id that is not listed gives null, which
        // MergedDataBinderMapper reads as "not mine".
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] == layoutId) {
                // A listed id whose root carries a different tag, such as "layout/fragment_tab_0"
                // for R.layout.fragment_tag, throws instead of building the wrong class. A null
                // tag also throws, because equals(null) is false.
                if (!TAGS[i].equals(view.getTag()))
                    throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + view.getTag());
                return create(component, view, layoutId);
            }
        }
        return null;
    }

    /**
     * Only called after the tag check. The default case is reached only if an id is in LAYOUTS
     * without a matching case here.
     */
    private static ViewDataBinding create(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_welcome:
                return new ActivityWelcomeBindingImpl(component, view);
            case R.layout.banner_item:
                return new BannerItemBindingImpl(component, view);
            case R.layout.fragment_ad:
                return new FragmentAdBindingImpl(component, view);
            case R.layout.fragment_config:
                return new FragmentConfigBindingImpl(component, view);
            case R.layout.fragment_dialog_hint:
                return new FragmentDialogHintBindingImpl(component, view);
            case R.layout.fragment_dialog_schedule:
                return new FragmentDialogScheduleBindingImpl(component, view);
            case R.layout.fragment_full_screen_carousel:
                return new FragmentFullScreenCarouselBindingImpl(component, view);
            case R.layout.fragment_home:
                return new FragmentHomeBindingImpl(component, view);
            case R.layout.home_item:
                return new FragmentHomeItemBindingImpl(component, view);
            case R.layout.fragment_label:
                return new FragmentLabelBindingImpl(component, view);
            case R.layout.fragment_publicize:
                return new FragmentPublicizeBindingImpl(component, view);
            case R.layout.fragment_screensaver:
                return new FragmentScreensaverBindingImpl(component, view);
            case R.layout.fragment_tab:
                return new FragmentTabBindingImpl(component, view);
            case R.layout.fragment_tab_item:
                return new FragmentTabItemBindingImpl(component, view);
            case R.layout.fragment_tag:
                return new FragmentTagBindingImpl(component, view);
            case R.layout.fragment_welcome:
                return new FragmentWelcomeBindingImpl(component, view);
            case R.layout.item_upimage_under_text:
                return new ItemUpimageUnderTextBindingImpl(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Several root views are bound through the first view only. Null or empty input gives
        // null.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // The reverse of getDataBinder's lookup. An unknown or null tag gives 0, which is never a
        // valid resource id.
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag))
                return LAYOUTS[i];
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR ids are named, so every id gives null.
        return null;
    }
}
