package com.norlenor.inntv;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches MainActivity as the launcher does, in Robolectric, and
 * prints each screen that comes up: the activity, the hosted fragment and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity screen = Screens.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        while (screen != null) {
            print(screen);
            screen = Screens.next(screen);
        }
    }

    static void print(Activity screen) {
        Fragment fragment = Screens.hosted(screen);
        System.out.println("screen: " + screen.getClass().getName()
                + (fragment == null ? "" : " -> " + fragment.getClass().getName()));
        System.out.println("  shows: " + String.join(" | ", Screens.texts(screen.getWindow().getDecorView())).replace("\n", " "));
    }
}
