package com.norlenor.inntv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornero.frameworktv.shell.ActivityFragmentShell;
import com.google.android.material.tabs.TabLayout;
import com.norlenor.inntv.Backend;
import com.norlenor.inntv.R;
import com.norlenor.inntv.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job 10: the other home layouts, each opened through Shell with its class name. */
@RunWith(RobolectricTestRunner.class)
public class OtherHomesTest {
    @Rule
    public Backend backend = new Backend();

    static final int[] SET = {KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DPAD_CENTER};

    Activity open(Class<?> fragment) {
        FragmentConfigTest.bind(backend, "H001");
        return BootChainTest.open(ActivityFragmentShell.class, fragment);
    }

    /** The code opens settings; its CENTER still goes on to a focused page, which enters its tab. */
    static void secretCodeOpensSettings(Activity screen) {
        HomeTest.keys(screen, SET);
        List<String> opened = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(screen).getNextStartedActivity()) != null; )
            opened.add(intent.getStringExtra("fragment"));
        assertTrue(opened.contains(FragmentConfig.class.getName()));
    }

    @Test
    public void labelShowsAPageForEachTabThatFollowsTheDpad() {
        Activity screen = open(FragmentLabel.class);
        ViewPager pager = screen.findViewById(R.id.noScrollViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        FragmentTabItem page = (FragmentTabItem) Screens.hosted(screen).getChildFragmentManager().getFragments().get(0);
        assertTrue(page.getBinding().getUrl().endsWith(".png"));
        HomeTest.keys(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, pager.getCurrentItem());
        secretCodeOpensSettings(screen);

        // CENTER on the focused page of the shown tab enters that tab's content.
        page = (FragmentTabItem) Screens.hosted(screen).getChildFragmentManager().getFragments().get(1);
        assertTrue(((ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.bannerViewPager)).getChildAt(0)).getChildAt(0).requestFocus());
        HomeTest.keys(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Screens.hosted(Screens.next(screen)) instanceof FragmentFullScreenCarousel);
    }

    @Test
    public void homeShowsTabsAndContentRowsOnTheFirstVisitAndAgainOnTheSecond() {
        Activity first = open(FragmentHome.class);
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.recyclerTab)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.recycler)).getAdapter().getItemCount());
        Activity second = BootChainTest.open(ActivityFragmentShell.class, FragmentHome.class);
        assertEquals(2, ((RecyclerView) second.findViewById(R.id.recycler)).getAdapter().getItemCount());
        secretCodeOpensSettings(second);
    }

    @Test
    public void tabPutsTheTabsIntoTheTabLayoutAndFillsThePages() {
        Activity screen = open(FragmentTab.class);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Services", tabs.getTabAt(0).getText().toString());
        FragmentTabItem page = (FragmentTabItem) Screens.hosted(screen).getChildFragmentManager().getFragments().get(0);
        assertTrue(page.getBinding().getUrl().endsWith(".png"));
        secretCodeOpensSettings(screen);
    }
}
