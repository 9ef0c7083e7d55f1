/*
 * Drives the app from a launcher start through each screen that follows, and prints for each one
 * the activity class, the hosted fragment class if there is one, and the visible texts. The loop
 * in start gets each next screen from Screens.next. It ends any videos first, so that screens
 * which move on when playback finishes do move on. On the settings screen it saves the Backend
 * rule's server address, hotel H001 and room 1203, then clicks confirm on the hint dialog that
 * saving brings up.
 */
package com.norlenor.inntv;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.norlenor.inntv.ui.FragmentConfig;
import com.norlenor.inntv.ui.FragmentConfigTest;
import com.norlenor.inntv.ui.FragmentDialogHint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the backend stand-in, launches MainActivity as the launcher
 * does, in Robolectric, and prints each screen that comes up: the activity, the hosted fragment
 * and the texts it shows. On the settings screen it types the stand-in's address, hotel H001 and
 * room 1203, saves and confirms the restart, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void start() {
        Activity screen = Screens.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Twelve screens cap the walk, so a chain that leads back to an earlier screen still ends;
        // a null next screen ends it too.
        for (int shown = 0; screen != null && shown < 12; shown++) {
            print(screen);
            if (Screens.hosted(screen) instanceof FragmentConfig) {
                // save must come before hint, because the hint dialog exists among the settings
                // fragment's child fragments only after Save has run.
                FragmentConfigTest.save(screen, backend.server.url(), "H001", "1203");
                FragmentDialogHint hint = FragmentConfigTest.hint(screen);
                System.out.println("  dialog: " + FragmentConfigTest.hintText(screen));
                hint.getView().findViewById(R.id.textConfirm).performClick();
            }
            // Without ending the videos, a screen that moves on only when playback finishes would
            // never start the next one.
            Screens.endVideos(screen.getWindow().getDecorView());
            screen = Screens.next(screen);
        }
    }

    static void print(Activity screen) {
        Fragment fragment = Screens.hosted(screen);
        System.out.println("screen: " + screen.getClass().getName()
                + (fragment == null ? "" : " -> " + fragment.getClass().getName()));
        // Newlines inside the texts become spaces, so each screen prints as exactly two lines.
        System.out.println("  shows: " + String.join(" | ", Screens.texts(screen.getWindow().getDecorView())).replace("\n", " "));
    }
}
