/*
 * Tests the home screen of a bound install for hotel H001: the room and clock header, the tab bar,
 * the selected tab's content and what keys do there. home binds through the settings screen,
 * optionally runs the boot sync by opening and closing the ad, sets App.start, and hosts
 * FragmentTag in ActivityFragmentShell. The static helpers read the tab list from the recycler's
 * FrameAdapter, the selected index, the tab content fragment and a banner's page count, and keys
 * sends each code as a down and an up, then settles. The screensaver and periodic-sync tests run
 * time on a TestScheduler installed for RxJava's computation scheduler and reset afterwards.
 */
package com.norlenor.inntv.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dornero.frameworktv.adapter.FrameAdapter;
import com.dornero.frameworktv.shell.ActivityFragmentJacket;
import com.dornero.frameworktv.shell.ActivityFragmentShell;
import com.norlenor.inntv.App;
import com.norlenor.inntv.Backend;
import com.norlenor.inntv.MainActivity;
import com.norlenor.inntv.R;
import com.norlenor.inntv.Screens;
import com.norlenor.inntv.model.HomepageTab;

import com.norlenor.inntv.database.DataIO;
import com.norlenor.inntv.model.MaterialInfo;
import com.norlenor.inntv.service.ServiceRun;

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
import java.util.concurrent.TimeUnit;

/** Job 6 and 7: the home screen, its tab bar and the tab content, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public Backend backend = new Backend();

    /** A bound install (hotel H001), with the boot sync run first when synced. */
    Activity home(boolean synced) {
        FragmentConfigTest.bind(backend, "H001");
        if (synced)
            Screens.close(BootChainTest.open(ActivityFragmentJacket.class, FragmentAd.class));
        // App.start is set as the welcome sets it before opening home, as BootChainTest shows.
        App.start = true;
        return BootChainTest.open(ActivityFragmentShell.class, FragmentTag.class);
    }

    static FragmentTabItem item(Activity home) {
        // The tab content is taken to be FragmentTag's first child fragment.
        return (FragmentTabItem) Screens.hosted(home).getChildFragmentManager().getFragments().get(0);
    }

    static List<?> tabs(Activity home) {
        return ((FrameAdapter) ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter()).getList();
    }

    /**
     * Returns the index of the first tab whose select flag is set, or -1 when none is.
     */
    static int selected(Activity home) {
        List<?> tabs = tabs(home);
        for (int i = 0; i < tabs.size(); i++)
            if (((HomepageTab) tabs.get(i)).getSelect())
                return i;
        return -1;
    }

    public static void keys(Activity screen, int... codes) {
        for (int code : codes) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        Screens.settle();
    }

    public static int pages(View banner) {
        // The banner is taken to be a ViewGroup whose first child is a ViewPager; the result is
        // that pager's adapter count.
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void homeShowsRoomClockAndTabsAndTheFirstTabsContent() throws Exception {
        Activity home = home(true);
        // The room text is the bound room, 1203, followed by the roomNumber label on a new line.
        assertEquals("1203\n" + home.getString(R.string.roomNumber), ((TextView) home.findViewById(R.id.textRoomNo)).getText().toString());
        // A real sleep of 1.1 seconds lets the clock tick at least once. The text must then be a
        // space, hh:mm:ss, a new line and a four-digit year with month and day.
        Thread.sleep(1100);
        Screens.settle();
        assertTrue(((TextView) home.findViewById(R.id.textTime)).getText().toString().matches(" \\d\\d:\\d\\d:\\d\\d\n\\d{4}-\\d\\d-\\d\\d"));
        // H001's home has two tabs, and the first is selected; its banner has one page and its
        // content is a .png file.
        assertEquals(2, tabs(home).size());
        assertEquals("Services", ((HomepageTab) tabs(home).get(0)).getTabName());
        assertEquals(0, selected(home));
        assertEquals(1, pages(home.findViewById(R.id.bannerViewPager)));
        assertTrue(item(home).getBinding().getUrl().endsWith(".png"));
    }

    @Test
    public void leftAndRightMoveTheTabWrappingAndTheContentFollows() {
        Activity home = home(true);
        // RIGHT selects tab 1, whose content shows the video player and a two-page banner; a
        // second RIGHT wraps to 0 and LEFT wraps back to 1.
        keys(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, selected(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.videoPlayer).getVisibility());
        assertEquals(2, pages(home.findViewById(R.id.bannerViewPager)));
        keys(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, selected(home));
        keys(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, selected(home));
    }

    @Test
    public void theSecretCodeOpensSettingsAndAnyOtherCodeEntersTheTab() {
        Activity home = home(true);
        // The whole key sequence is entered and then confirmed with CENTER; it must open
        // FragmentConfig in the jacket.
        keys(home, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9,
                KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1,
                KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_1,
                KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_POUND, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity config = Screens.next(home);
        assertTrue(config instanceof ActivityFragmentJacket);
        assertTrue(Screens.hosted(config) instanceof FragmentConfig);

        // With installs allowed and the tab's package not installed, a single 1 and CENTER enter
        // the tab by starting a VIEW intent for a package archive.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        // Clearing earlier starts leaves only what the next keys start to be read.
        shadowOf(home).clearNextStartedActivities();
        keys(home, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getType().contains("package-archive"));

        // Installed, with no activity for its search or launch intent: nothing starts.
        PackageInfo roomService = new PackageInfo();
        roomService.packageName = "org.example.roomservice";
        roomService.applicationInfo = new ApplicationInfo();
        roomService.applicationInfo.packageName = roomService.packageName;
        shadowOf(home.getPackageManager()).installPackage(roomService);
        // checkActivities(true) makes Robolectric reject starts that no activity resolves; it is
        // turned off right after so later steps are unaffected.
        shadowOf(home.getApplication()).checkActivities(true);
        keys(home, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(home.getApplication()).checkActivities(false);

        // With the focus on the first tab's icon, one CENTER still enters the selected tab only.
        assertTrue(((RecyclerView) home.findViewById(R.id.recycler)).getChildAt(0).requestFocus());
        keys(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        keys(home, KeyEvent.KEYCODE_DPAD_CENTER);
        // The selection has moved to tab 1, and exactly one screen was started: a carousel whose
        // banner has two pages.
        assertEquals(1, selected(home));
        Activity carousel = Screens.next(home);
        assertTrue(Screens.hosted(carousel) instanceof FragmentFullScreenCarousel);
        assertEquals(0, Screens.ownStarted(home));
        assertEquals(2, pages(carousel.findViewById(R.id.bannerViewPager)));
    }

    @Test
    public void withoutTheBootSyncTabsAndContentArePulledAndLeftAndRightFilesStayApart() throws Exception {
        Activity home = home(false);
        assertEquals(2, tabs(home).size());
        // Each icon is handed to the media scanner once it is downloaded.
        List<String> scanned = new ArrayList<>();
        // Media-scan requests are found among all broadcasts the application has sent, by action,
        // and compared by file path.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()))
                scanned.add(intent.getData().getPath());
        assertTrue(scanned.contains(((HomepageTab) tabs(home).get(0)).getTabIcon()));
        FragmentTabItem item = item(home);
        String left = item.getBinding().getUrl();
        // The first tab's content file must hold the bytes of banner2.png.
        assertArrayEquals(BootChainTest.media("banner2.png"), Files.readAllBytes(new File(left).toPath()));

        keys(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        keys(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(Screens.hosted(Screens.next(home)) instanceof FragmentFullScreenCarousel);

        // With home closed and the server stopped, a reopened home still lists the tabs, so what
        // was pulled was also stored.
        Screens.close(home);
        backend.server.stop();
        assertEquals("Services", ((HomepageTab) tabs(BootChainTest.open(ActivityFragmentShell.class, FragmentTag.class)).get(0)).getTabName());
    }

    @Test
    public void aBoundTvsHomeReachesTheServerFromTheColdStart() {
        FragmentConfigTest.bind(backend, "H001");
        // freshProcess and a second onCreate mimic a new process after binding; the HOME start of
        // MainActivity must then show the two tabs and answer RIGHT.
        Backend.freshProcess();
        RuntimeEnvironment.getApplication().onCreate();
        Activity main = Screens.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(2, tabs(main).size());
        keys(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, selected(main));
    }

    @Test
    public void fiveMinutesWithoutAKeyOpenTheScreensaverAndAnyKeyClosesIt() {
        Activity home = home(true);
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        try {
            // A key press starts the idle time at zero on the test clock; 299 seconds open
            // nothing, and the 300th opens the screensaver.
            keys(home, KeyEvent.KEYCODE_1);
            time.advanceTimeBy(299, TimeUnit.SECONDS);
            Screens.settle();
            // peek reads without taking the intent, so nothing is consumed here that Screens.next
            // would need later.
            assertNull(shadowOf(home).peekNextStartedActivity());
            time.advanceTimeBy(1, TimeUnit.SECONDS);
            Activity screensaver = Screens.next(home);
            assertTrue(screensaver instanceof ActivityFragmentJacket);
            assertTrue(Screens.hosted(screensaver) instanceof FragmentScreensaver);
            assertEquals(2, pages(screensaver.findViewById(R.id.bannerViewPager)));
            keys(screensaver, KeyEvent.KEYCODE_DPAD_DOWN);
            // Any key, here DOWN, finishes the screensaver's activity.
            assertTrue(screensaver.isFinishing());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void everyTenMinutesTheBootSyncRunsAgainAndAnUpdateRestartsIntoTheAd() {
        Activity config = FragmentConfigTest.bind(backend, "H001");
        Screens.close(BootChainTest.open(ActivityFragmentJacket.class, FragmentAd.class));
        // Deleting the stored material info and the ad entry after the first sync gives the
        // ten-minute sync something to store again, which the test expects to restart into the ad.
        DataIO.deleteItem(config, MaterialInfo.class);
        DataIO.deleteItem(config, FragmentAd.class.getName());
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        try {
            App.start = true;
            Activity home = BootChainTest.open(ActivityFragmentShell.class, FragmentTag.class);
            time.advanceTimeBy(10, TimeUnit.MINUTES);
            Intent restart = null;
            // Up to 40 rounds of running due actions and settling give the chained sync steps time
            // to finish. Each round drains every started activity and keeps the one whose
            // "fragment" extra names FragmentAd.
            for (int i = 0; i < 40 && restart == null; i++) {
                time.triggerActions();
                Screens.settle();
                for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; )
                    if (FragmentAd.class.getName().equals(started.getStringExtra("fragment")))
                        restart = started;
            }
            // The restart uses the jacket's class name as its action, and afterwards the material
            // info and the first ad file are stored again.
            assertEquals(ActivityFragmentJacket.class.getName(), restart.getAction());
            assertNotNull(DataIO.readTemplate(home, MaterialInfo.class));
            assertTrue(new File((String) DataIO.readTemplates(home, List.class, FragmentAd.class.getName()).get(0)).isFile());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void leavingHomeSendsTheShutdownRecord() {
        Activity home = home(true);
        // Closing home must start the app's ServiceRun with the shutdown action, the intent
        // BackgroundTest shows closing the open record.
        Screens.close(home);
        Intent shutdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ServiceRun.class.getName(), shutdown.getComponent().getClassName());
        assertEquals(Intent.ACTION_SHUTDOWN, shutdown.getAction());
    }
}
