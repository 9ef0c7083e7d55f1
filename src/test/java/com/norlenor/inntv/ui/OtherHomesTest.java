/*
 * Opens the home, label and tab layouts in ActivityFragmentShell against the Backend rule and
 * checks the tabs, rows, pages and stored icon files they show. Most tests go through open, which
 * binds the backend first. secretCodeOpensSettings and assertSelectedIconIsItsOwn are checks run
 * on a screen that is already open. Data one screen stores stays for later screens in the same
 * test, and both the first test and the second home visit depend on that.
 */
package com.norlenor.inntv.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornero.frameworktv.adapter.FrameAdapter;
import com.dornero.frameworktv.shell.ActivityFragmentShell;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.norlenor.inntv.App;
import com.norlenor.inntv.Backend;
import com.norlenor.inntv.R;
import com.norlenor.inntv.Screens;
import com.norlenor.inntv.database.DataIO;
import com.norlenor.inntv.database.StorageKey;
import com.norlenor.inntv.model.HomepageTab;
import com.norlenor.inntv.model.TabItemData;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 10: the other home layouts, each opened through Shell with its class name. */
@RunWith(RobolectricTestRunner.class)
public class OtherHomesTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Key sequence sent by secretCodeOpensSettings. It ends with DPAD_CENTER, so after settings is
     * started the focused page also gets a CENTER.
     */
    static final int[] SET = {KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1,
            KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DPAD_CENTER};

    /**
     * Binds the backend with H001 before the launch, then returns the shell activity hosting the
     * given fragment class.
     */
    Activity open(Class<?> fragment) {
        FragmentConfigTest.bind(backend, "H001");
        return BootChainTest.open(ActivityFragmentShell.class, fragment);
    }

    /** The code opens settings; its CENTER still goes on to a focused page, which enters its tab. */
    static void secretCodeOpensSettings(Activity screen) {
        HomeTest.keys(screen, SET);
        List<String> opened = new ArrayList<>();
        // Drains every started activity, because the trailing CENTER can start another screen too;
        // checking only the first intent would make the result depend on the order the screens
        // were started.
        for (Intent intent; (intent = shadowOf(screen).getNextStartedActivity()) != null; )
            opened.add(intent.getStringExtra("fragment"));
        assertTrue(opened.contains(FragmentConfig.class.getName()));
    }

    @Test
    public void homeShowsTheTabsAnotherLayoutStoredBeforeItsOwnRows() {
        // The label screen is opened and closed first. The home screen below is launched without
        // another bind and must show the two tabs stored in the meantime.
        Screens.close(open(FragmentLabel.class));
        Activity home = BootChainTest.open(ActivityFragmentShell.class, FragmentHome.class);
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recyclerTab)).getAdapter().getItemCount());
    }

    @Test
    public void aKeyBeforeTheTabsCameLeavesTheFirstTabSelected() {
        FragmentConfigTest.bind(backend, "H001");
        App.start = true;
        // Io work now waits in this TestScheduler until triggerActions runs, so the DPAD_LEFT
        // below reaches each screen before its tabs arrive.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            for (Class<?> fragment : new Class<?>[]{FragmentTag.class, FragmentHome.class, FragmentLabel.class}) {
                // Stored tabs are deleted before each screen, so each one starts with none stored.
                DataIO.deleteItem(RuntimeEnvironment.getApplication(), StorageKey.INSTANCE.getTabs());
                Activity screen = BootChainTest.open(ActivityFragmentShell.class, fragment);
                HomeTest.keys(screen, KeyEvent.KEYCODE_DPAD_LEFT);
                RecyclerView bar = screen.findViewById(fragment == FragmentHome.class ? R.id.recyclerTab : R.id.recycler);
                // Runs up to 20 rounds of queued io work and Screens.settle until tabs appear; if
                // none appear, get(0) below throws and the test fails.
                for (int i = 0; i < 20 && bar.getAdapter().getItemCount() == 0; i++) {
                    io.triggerActions();
                    Screens.settle();
                }
                assertTrue(((HomepageTab) ((FrameAdapter) bar.getAdapter()).getList().get(0)).getSelect());
                Screens.close(screen);
            }
        } finally {
            // Runs even when an assertion fails, so later tests get the real schedulers back.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void labelShowsAPageForEachTabThatFollowsTheDpad() throws Exception {
        Activity screen = open(FragmentLabel.class);
        ViewPager pager = screen.findViewById(R.id.noScrollViewPager);
        // One pager page per tab, two here.
        assertEquals(2, pager.getAdapter().getCount());
        FragmentTabItem page = (FragmentTabItem) Screens.hosted(screen).getChildFragmentManager().getFragments().get(0);
        assertTrue(page.getBinding().getUrl().endsWith(".png"));
        assertSelectedIconIsItsOwn(screen);
        // DPAD_RIGHT moves the pager from page 0 to page 1.
        HomeTest.keys(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, pager.getCurrentItem());
        secretCodeOpensSettings(screen);

        // CENTER on the focused page of the shown tab enters that tab's content.
        page = (FragmentTabItem) Screens.hosted(screen).getChildFragmentManager().getFragments().get(1);
        // The first child two levels below the shown page's bannerViewPager must take focus, so
        // the CENTER below goes to it.
        assertTrue(((ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.bannerViewPager)).getChildAt(0)).getChildAt(0).requestFocus());
        HomeTest.keys(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Screens.hosted(Screens.next(screen)) instanceof FragmentFullScreenCarousel);
    }

    /** The stored tabs' selected icons are the files of their own address, not the plain icon's. */
    static void assertSelectedIconIsItsOwn(Activity screen) throws Exception {
        List<HomepageTab> tabs = DataIO.readTemplates(screen, new TypeToken<List<HomepageTab>>() {}, StorageKey.INSTANCE.getTabs());
        // Only the first tab is checked. Its selected icon must be a local file path whose bytes
        // equal the tab-selected.png media.
        assertArrayEquals(BootChainTest.media("tab-selected.png"), Files.readAllBytes(new File(tabs.get(0).getTabIconSelected()).toPath()));
    }

    @Test
    public void homeShowsTabsAndContentRowsOnTheFirstVisitAndAgainOnTheSecond() throws Exception {
        Activity first = open(FragmentHome.class);
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.recyclerTab)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertSelectedIconIsItsOwn(first);
        // The left item (r6, after a right one in the reply) gets the local file.
        List<List<TabItemData>> rows = DataIO.readTemplates(first, new TypeToken<List<List<TabItemData>>>() {}, TabItemData.class.getName());
        TabItemData left = null;
        // Keeps the last item with id r6. If there is none, left stays null and the byte check
        // below throws.
        for (List<TabItemData> row : rows)
            for (TabItemData item : row)
                if ("r6".equals(item.getId()))
                    left = item;
        assertArrayEquals(BootChainTest.media("banner2.png"), Files.readAllBytes(new File(left.getResourceUrl()).toPath()));
        // Opened a second time in the same test with no new bind, and it must still show two rows.
        Activity second = BootChainTest.open(ActivityFragmentShell.class, FragmentHome.class);
        assertEquals(2, ((RecyclerView) second.findViewById(R.id.recycler)).getAdapter().getItemCount());
        secretCodeOpensSettings(second);
    }

    @Test
    public void tabPutsTheTabsIntoTheTabLayoutAndFillsThePages() {
        Activity screen = open(FragmentTab.class);
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // Both tabs go into the TabLayout, and the first is titled Services.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Services", tabs.getTabAt(0).getText().toString());
        FragmentTabItem page = (FragmentTabItem) Screens.hosted(screen).getChildFragmentManager().getFragments().get(0);
        assertTrue(page.getBinding().getUrl().endsWith(".png"));
        secretCodeOpensSettings(screen);
    }
}
