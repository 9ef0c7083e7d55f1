/*
 * Opens the screensaver and the full-screen carousel in ActivityFragmentJacket and checks how many
 * banner pages they show, that a key closes them, that an expired token still leads to pages, and
 * that they open without bound data. Most tests bind the Backend rule first, through screensaver
 * or FragmentConfigTest.bind.
 */
package com.norlenor.inntv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.dornero.frameworktv.shell.ActivityFragmentJacket;
import com.norlenor.inntv.App;
import com.norlenor.inntv.Backend;
import com.norlenor.inntv.R;
import com.norlenor.inntv.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Jobs 8 and 9: the screensaver and the full-screen carousel. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverTest {
    @Rule
    public Backend backend = new Backend();

    Activity screensaver() {
        FragmentConfigTest.bind(backend, "H001");
        return BootChainTest.open(ActivityFragmentJacket.class, FragmentScreensaver.class);
    }

    @Test
    public void withoutACacheTheScreensAreFetchedAndAnyKeyCloses() {
        Activity screen = screensaver();
        // Two pages are fetched, and then the digit key 5 finishes the activity.
        assertEquals(2, HomeTest.pages(screen.findViewById(R.id.bannerViewPager)));
        HomeTest.keys(screen, KeyEvent.KEYCODE_5);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedTokenLogsInAgainBeforeTheScreensShow() {
        FragmentConfigTest.bind(backend, "H001");
        // The token is replaced before the launch, yet both pages must still show.
        App.token = "expired";
        Activity screen = BootChainTest.open(ActivityFragmentJacket.class, FragmentScreensaver.class);
        assertEquals(2, HomeTest.pages(screen.findViewById(R.id.bannerViewPager)));
    }

    @Test
    public void withoutAHotelOrAPathListTheScreensOpenEmpty() {
        // No bind here: each of the three fragments must still open and stay the hosted fragment.
        for (Class<?> fragment : new Class<?>[]{FragmentScreensaver.class, FragmentFullScreenCarousel.class, FragmentLabel.class}) {
            Activity screen = BootChainTest.open(ActivityFragmentJacket.class, fragment);
            assertEquals(fragment, Screens.hosted(screen).getClass());
        }
    }

    @Test
    public void theCarouselRunsThePathsItIsGivenAndAnyKeyCloses() {
        // Relative paths resolve against the working directory, so the test expects to run from
        // the folder holding stubs/.
        String one = new File("stubs/hotelbackend/data/media/screen1.png").getAbsolutePath();
        String two = new File("stubs/hotelbackend/data/media/screen2.png").getAbsolutePath();
        Intent intent = new Intent(ActivityFragmentJacket.class.getName())
                .putExtra("fragment", FragmentFullScreenCarousel.class.getName())
                .putExtra(FragmentFullScreenCarousel.class.getName(), "[\"" + one + "\",\"" + two + "\"]");
        Activity screen = Screens.launch(ActivityFragmentJacket.class, intent);
        assertEquals(2, HomeTest.pages(screen.findViewById(R.id.bannerViewPager)));
        HomeTest.keys(screen, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
    }
}
