/*
 * Uses the top-tab layout. It inflates fragment_tab_top and stores it with setLayout first,
 * because the parent's onCreateView looks for tabLayout and viewpage inside that stored view.
 */
package com.dornero.frameworktv.shell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dornero.frameworktv.R;

/**
 * 后台顶部导航栏
 *
 * 由于Fragment多替换的问题
 * 该类被作为常规容器必须要抽象出来
 * 在FragmentPagerAdapter每一个item获取中进行判定
 */

public class FragmentTabTop extends FragmentFreeTab {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLayout(inflater.inflate(R.layout.fragment_tab_top,container,false));
        super.onCreateView(inflater,container,savedInstanceState);
        return getLayout();
    }

}
