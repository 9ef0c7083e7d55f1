/*
 * Runs the boot screens one at a time against the Backend rule's server: the ad, the promo and the
 * welcome. Each screen is opened directly in a shell or jacket activity through open, after
 * FragmentConfigTest.bind has stored a binding for hotel H001 or H002. Opening the ad runs the
 * boot sync. The tests read back what it stored through DataIO and check the downloaded files
 * under the configured save location. Each screen is then finished by a key, a video end or a
 * timer, and Screens.next on the settings activity yields the screen that follows. Without a
 * binding, each boot screen opens settings instead.
 */
package com.norlenor.inntv.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dornero.frameworktv.shell.ActivityFragmentJacket;
import com.dornero.frameworktv.shell.ActivityFragmentShell;
import com.norlenor.inntv.App;
import com.norlenor.inntv.Backend;
import com.norlenor.inntv.R;
import com.norlenor.inntv.Screens;
import com.norlenor.inntv.database.DataIO;
import com.norlenor.inntv.model.Config;
import com.norlenor.inntv.model.HomepageTab;
import com.norlenor.inntv.model.MaterialInfo;
import com.norlenor.inntv.model.TabItemData;
import com.norlenor.inntv.database.StorageKey;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Jobs 2, 4 and 5: boot sync and ad, promo, welcome, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BootChainTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The host activity is started with its own class name as the action and the fragment's class
     * name in the "fragment" extra, which selects the fragment it hosts.
     */
    static Activity open(Class<? extends Activity> host, Class<?> fragment) {
        return Screens.launch(host, new Intent(host.getName()).putExtra("fragment", fragment.getName()));
    }

    @Test
    public void bootSyncStoresTheUpdateAndAnImageAdCountsDownToThePromo() {
        Activity config = FragmentConfigTest.bind(backend, "H001");
        Activity ad = open(ActivityFragmentJacket.class, FragmentAd.class);

        // Downloaded files sit under the save location stored in Config and are named after the
        // consuming fragment's class name plus an extension.
        String saveLocation = DataIO.readTemplate(ad, Config.class).getSaveLocation();
        assertNotNull(DataIO.readTemplate(ad, MaterialInfo.class));
        // Tabs are stored under FragmentTag's class name plus StorageKey's tabs key; the type
        // token lets Gson rebuild the generic list.
        List<HomepageTab> tabs = DataIO.readTemplates(ad, new TypeToken<List<HomepageTab>>() {}, FragmentTag.class.getName() + StorageKey.INSTANCE.getTabs());
        assertEquals("Services", tabs.get(0).getTabName());
        assertTrue(new File(tabs.get(0).getTabIcon()).isFile());
        assertTrue(new File(saveLocation + FragmentAd.class.getName() + ".png").isFile());
        assertTrue(new File(saveLocation + FragmentPublicize.class.getName() + ".mp4").isFile());
        // The progress dialog's text must equal the updateProgress string formatted with 20.
        assertEquals(ad.getString(R.string.updateProgress, 20), progress());

        // BACK during the image countdown must not finish the ad; the promo still follows
        // afterwards.
        ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ad.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(ad.isFinishing());
        Activity promo = Screens.next(config);
        assertTrue(Screens.hosted(promo) instanceof FragmentPublicize);
    }

    /**
     * Returns the text of the first shown dialog that has an R.id.text view, skipping dialogs
     * without one, or null when none has it.
     */
    static String progress() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.findViewById(R.id.text) != null)
                return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
        return null;
    }

    /** Hotel H002's home page background is null: the sync downloads the rest. */
    @Test
    public void aVideoAdMovesOnWhenItEndsAndEachTabItemHasAFileOfItsOwn() throws Exception {
        Activity config = FragmentConfigTest.bind(backend, "H002");
        Activity ad = open(ActivityFragmentJacket.class, FragmentAd.class);
        // Tab items are stored as rows of items under FragmentTabItem's class name, the tabItem
        // key and "t3"; rows 1 and 2 are read by index, so the stored order matters.
        List<List<TabItemData>> rows = DataIO.readTemplates(ad, new TypeToken<List<List<TabItemData>>>() {},
                FragmentTabItem.class.getName() + StorageKey.INSTANCE.getTabItem() + "t3");
        // Comparing bytes with two different source images shows that each item got a downloaded
        // file of its own rather than a shared one.
        assertArrayEquals(media("welcome.png"), Files.readAllBytes(new File(rows.get(1).get(1).getResourceUrl()).toPath()));
        assertArrayEquals(media("banner2.png"), Files.readAllBytes(new File(rows.get(2).get(0).getResourceUrl()).toPath()));

        // A visible video player marks a video ad; ending its videos lets the promo follow without
        // any timer.
        assertEquals(View.VISIBLE, ad.findViewById(R.id.videoPlayer).getVisibility());
        Screens.endVideos(ad.getWindow().getDecorView());
        assertTrue(Screens.hosted(Screens.next(config)) instanceof FragmentPublicize);
    }

    static byte[] media(String name) throws Exception {
        // The path is relative to the working directory, so these tests must run from the
        // directory that holds that media folder.
        return Files.readAllBytes(new File("stubs/hotelbackend/data/media/" + name).toPath());
    }

    @Test
    public void thePromoDownloadsAndPlaysTheHotelMovieThenWelcomes() {
        Activity config = FragmentConfigTest.bind(backend, "H001");
        Activity promo = open(ActivityFragmentShell.class, FragmentPublicize.class);
        assertTrue(new File(DataIO.readTemplate(promo, Config.class).getSaveLocation() + "FragmentPublicize.mp4").isFile());
        Screens.endVideos(promo.getWindow().getDecorView());
        assertTrue(Screens.hosted(Screens.next(config)) instanceof FragmentWelcome);
    }

    @Test
    public void anImagePromoShowsForThreeSecondsThenWelcomes() {
        Activity config = FragmentConfigTest.bind(backend, "H002");
        Activity promo = open(ActivityFragmentShell.class, FragmentPublicize.class);
        // A gone video player marks an image promo; the welcome then follows without any video
        // being ended.
        assertEquals(View.GONE, promo.findViewById(R.id.videoPlayer).getVisibility());
        assertTrue(Screens.hosted(Screens.next(config)) instanceof FragmentWelcome);
    }

    @Test
    public void welcomeGreetsTheGuestAndCenterOpensHome() {
        Activity config = FragmentConfigTest.bind(backend, "H001");
        // App.start is cleared first so that isStart at the end shows the welcome set it when
        // opening home.
        App.start = false;
        Activity welcome = open(ActivityFragmentJacket.class, FragmentWelcome.class);
        // The greeting's first line carries the bound hotel's name, and the inHome string follows
        // on a second line.
        assertEquals("Dear guest, welcome to Harbour Hotel\n" + welcome.getString(R.string.inHome),
                ((TextView) welcome.findViewById(R.id.textWelcome)).getText().toString());
        // The welcome image was downloaded to the save location under the welcome fragment's name.
        assertTrue(new File(DataIO.readTemplate(welcome, Config.class).getSaveLocation() + "FragmentWelcome.png").isFile());
        welcome.findViewById(R.id.textWelcome).requestFocus();
        // CENTER is sent with the greeting focused; this opens home in a shell hosting
        // FragmentTag.
        HomeTest.keys(welcome, KeyEvent.KEYCODE_DPAD_CENTER);
        Activity home = Screens.next(config);
        assertTrue(home instanceof ActivityFragmentShell);
        assertTrue(Screens.hosted(home) instanceof FragmentTag);
        assertEquals(0, Screens.ownStarted(config));
        assertTrue(App.isStart());
    }

    @Test
    public void aVideoWelcomeOpensHomeWhenItEnds() {
        Activity config = FragmentConfigTest.bind(backend, "H002");
        Activity welcome = open(ActivityFragmentJacket.class, FragmentWelcome.class);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.videoView).getVisibility());
        Screens.endVideos(welcome.getWindow().getDecorView());
        assertTrue(Screens.hosted(Screens.next(config)) instanceof FragmentTag);
    }

    @Test
    public void withoutAHotelEachBootScreenOpensSettings() {
        // Nothing was bound here, so both the promo and the welcome must go straight to settings.
        for (Class<?> fragment : new Class<?>[]{FragmentPublicize.class, FragmentWelcome.class}) {
            Activity screen = open(ActivityFragmentShell.class, fragment);
            assertTrue(Screens.hosted(Screens.next(screen)) instanceof FragmentConfig);
        }
    }
}
