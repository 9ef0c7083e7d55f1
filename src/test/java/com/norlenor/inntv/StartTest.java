/*
 * Checks the first three screens of a cold start on a fresh install. MainActivity, started as the
 * launcher starts it, hosts FragmentTag. It leads to an ActivityFragmentShell hosting FragmentAd,
 * and that leads to the settings fragment.
 */
package com.norlenor.inntv;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dornero.frameworktv.shell.ActivityFragmentShell;
import com.norlenor.inntv.ui.FragmentAd;
import com.norlenor.inntv.ui.FragmentConfig;
import com.norlenor.inntv.ui.FragmentTag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void coldStartOnFreshInstallReachesSettings() {
        MainActivity main = Screens.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(Screens.hosted(main) instanceof FragmentTag);

        Activity ad = Screens.next(main);
        assertTrue(ad instanceof ActivityFragmentShell);
        assertTrue(Screens.hosted(ad) instanceof FragmentAd);

        // No binding was saved in this test, so the ad is followed by settings rather than by a
        // promo.
        Activity config = Screens.next(ad);
        assertTrue(Screens.hosted(config) instanceof FragmentConfig);
    }
}
