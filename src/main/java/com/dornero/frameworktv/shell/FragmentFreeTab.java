/*
 * Builds a ViewPager with tabs from the hosting activity's intent. The "fragments" extra lists
 * fragment class names, and each name becomes a page. The "keywords" extra lists tab titles, and
 * the title at index i labels page i. A subclass must set the layout with setLayout before calling
 * onCreateView, because the tab strip and the pager are looked up inside that view. Each page is
 * built through loadFragment by reflection.
 */
package com.dornero.frameworktv.shell;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dornero.frameworktv.DialogFragment;
import com.dornero.frameworktv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPage Fragment
 * 这个类只是提供一种格式，主要是把TabLayout开放出来
 * 自定义TabLayout位置的时候就需要继承这个了
 * 两种方式：
 * {@link FragmentTabBottom}
 * {@link FragmentTabTop}
 **/

public class FragmentFreeTab extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayout must already hold the inflated view, as the top and bottom subclasses arrange,
        // or the lookups below cannot find their views.
        super.onCreateView(inflater,container,savedInstanceState);

        TabLayout tabLayout = getLayout().findViewById(R.id.tabLayout);
        initTabPage(tabLayout);
        return getLayout();
    }

    protected void initPage(List<String> paths) {
        ViewPager viewPage = getLayout().findViewById(R.id.viewpage);
        final List<Fragment> fragments = new ArrayList<>();
        for(String path :paths)
            fragments.add(loadFragment(path));

        // The pages live in the child fragment manager. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        // resumes only the visible page, and the others stay started.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
                getChildFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // The list is built once when the adapter is created, so the page count stays
                // fixed. An entry is null when its class could not be loaded.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPage.setAdapter(fragmentPagerAdapter);
    }

    private void initTabPage(TabLayout tabLayout) {
        // Both extras must be present, because a null list fails in the for-each loops of initPage
        // and initTab. Both lists should also have the same length, since tab i selects page i.
        Intent intent = getActivity().getIntent();
        initPage(intent.getStringArrayListExtra("fragments"));
        initTab(tabLayout,intent.getStringArrayListExtra("keywords"));
        // A selected tab shows its page, and paging selects its tab.
        ViewPager viewPage = getLayout().findViewById(R.id.viewpage);
        // These two listeners keep the tabs and pages in step: swiping moves the tab indicator,
        // and tapping a tab changes the page.
        viewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPage));
    }

    protected void initTab( TabLayout tabLayout ,List<String> keywords) {
        // Tabs are added in list order. For example, ["Home","Me"] gives tab 0 "Home" and tab 1
        // "Me".
        for(String keyword : keywords)
            tabLayout.addTab(tabLayout.newTab().setText(keyword));
    }

    private void config(TabLayout tabLayout) {
        Intent intent = getActivity().getIntent();

        tabLayout.setTabMode(intent.getIntExtra("tabMode",TabLayout.MODE_FIXED));

        int[] textColor = intent.getIntArrayExtra("tabTextColor");
        tabLayout.setTabTextColors(textColor[0],textColor[1]);

        /**
         *
         * 如果背景和渐变色设置了，只有其一会生效，渐变色优先
         */

        int gradientColor = intent.getIntExtra("selectedTabIndicatorColor",-1);
        if(-1 != gradientColor)
            tabLayout.setSelectedTabIndicatorColor(gradientColor);
        else tabLayout.setSelectedTabIndicator(intent.getIntExtra("selectedTabIndicator",0));
    }

    /**
     * 此功能除了依赖于命名了解在{@link #initTabPage(TabLayout)}的意义
     * 还依赖{@link FragmentPagerAdapter#getItem(int)}中的代码参考意义
     * {@link FragmentTabBottom}
     * {@link FragmentTabTop}
     */

    protected static final Fragment loadFragment(final String fragmentClass) {
        // It returns null when the name is null, when the class is missing, when the class is not
        // a Fragment, or when it cannot be instantiated. The failures are only printed.
        // newInstance needs an accessible no-argument constructor.
        Fragment fragment = null;

        if(fragmentClass != null) {
            try {
                Class type = Class.forName(fragmentClass);
                if (Fragment.class.isAssignableFrom(type)) {
                    fragment = (Fragment)type.newInstance();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Fragment.InstantiationException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }

        return fragment;
    }

}
