/*
 * Robolectric tests for the framework's fragment hosts, ActivityFragmentShell and
 * ActivityFragmentVest. Each test builds an intent that names a page class in the FRAGMENT extra,
 * starts or re-targets a host with it, and inspects the fragment manager. Key events sent to the
 * host must reach the hosted page, and a new intent naming another class must replace the page
 * rather than stack a second one. Fragment commits run later on the main looper, so Screens.settle
 * comes before every check of manager state. The last test covers FragmentTabTop, which builds
 * tabs and pages from two parallel list extras and keeps the selection of both in step.
 */
package com.dornero.frameworktv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dornero.frameworktv.shell.ActivityFragmentShell;
import com.dornero.frameworktv.shell.ActivityFragmentVest;
import com.dornero.frameworktv.shell.FragmentTabTop;
import com.google.android.material.tabs.TabLayout;
import com.norlenor.inntv.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 16: the fragment hosts. */
@RunWith(RobolectricTestRunner.class)
public class HostsTest {

    /** A hosted page that records the keys handed to it and consumes HOME. */
    public static class KeyPage extends DialogFragment {
        /**
         * Filled by onKeyDown in arrival order; the first test compares it against exactly the key
         * presses it expects to arrive.
         */
        final List<Integer> keys = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The view is handed to setLayout before super.onCreateView runs, and super's result
            // is returned as the page's view.
            setLayout(new TextView(inflater.getContext()));
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            keys.add(keyCode);
            // Only HOME counts as consumed, which the test sees as dispatchKeyEvent returning
            // true; other keys are still recorded.
            return keyCode == KeyEvent.KEYCODE_HOME;
        }
    }

    /**
     * A second class so a swap can be seen both by type and by the fragment tag, which equals the
     * class name.
     */
    public static class OtherPage extends KeyPage {
    }

    static Intent host(Class<?> fragment) {
        // The extra carries the fully qualified class name, which the swap test also finds as the
        // fragment's tag.
        return new Intent().putExtra(ActivityFragmentShell.FRAGMENT, fragment.getName());
    }

    @Test
    public void shellShowsTheNamedFragmentHandsItKeysAndSwapsItOnANewIntent() {
        ActivityController<ActivityFragmentShell> controller = Robolectric.buildActivity(ActivityFragmentShell.class, host(KeyPage.class)).setup();
        ActivityFragmentShell shell = controller.get();
        KeyPage page = (KeyPage) Screens.hosted(shell);
        assertTrue(shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        // The DPAD_LEFT down reaches the page but its ACTION_UP does not, so the recorded list
        // holds two codes, HOME and DPAD_LEFT, not three.
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_DPAD_LEFT), page.keys);

        // The new intent must replace the page, not stack on it: afterwards the manager holds one
        // fragment, an OtherPage tagged with its class name.
        controller.newIntent(host(OtherPage.class));
        // The transaction from the new intent is committed asynchronously, so the main looper has
        // to run before the lookup.
        Screens.settle();
        assertTrue(shell.getSupportFragmentManager().findFragmentByTag(OtherPage.class.getName()) instanceof OtherPage);
        assertEquals(1, shell.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void hostsStartedWithoutAFragmentShowTheOneANewIntentNames() {
        // Both host types start with an intent that names no fragment and then receive two naming
        // intents; only the last page may show, alone.
        for (Class<? extends Activity> type : Arrays.asList(ActivityFragmentShell.class, ActivityFragmentVest.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, new Intent()).setup();
            controller.newIntent(host(KeyPage.class));
            controller.newIntent(host(OtherPage.class));
            Screens.settle();
            assertTrue(Screens.hosted(controller.get()) instanceof OtherPage);
            assertEquals(1, ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments().size());
        }
    }

    @Test
    public void vestShowsTheTitleExtrasAndTheTitleClickFinishes() {
        // The TITLE, KEYWORD and RIGHT extras fill text1, text2 and textRight in the vest, checked
        // below, while the FRAGMENT extra still picks the page.
        Intent intent = host(KeyPage.class).putExtra(ActivityFragmentVest.TITLE, "Menu")
                .putExtra(ActivityFragmentVest.KEYWORD, "today").putExtra(ActivityFragmentVest.RIGHT, "Edit");
        Activity vest = Screens.launch(ActivityFragmentVest.class, intent);
        TextView title = vest.findViewById(android.R.id.text1);
        assertEquals("Menu", title.getText().toString());
        assertEquals("today", ((TextView) vest.findViewById(android.R.id.text2)).getText().toString());
        assertEquals("Edit", ((TextView) vest.findViewById(R.id.textRight)).getText().toString());
        assertTrue(Screens.hosted(vest) instanceof KeyPage);
        // A click on the title must finish the vest activity.
        title.performClick();
        assertTrue(vest.isFinishing());
    }

    @Test
    public void tabTopBuildsTabsAndPagesFromTheExtrasAndJoinsThem() {
        // FragmentTabTop is the hosted page itself; its two lists pair page classes with tab
        // labels by index, so "Dining" labels the OtherPage tab at index 1.
        Intent intent = host(FragmentTabTop.class)
                .putStringArrayListExtra("fragments", new ArrayList<>(Arrays.asList(KeyPage.class.getName(), OtherPage.class.getName())))
                .putStringArrayListExtra("keywords", new ArrayList<>(Arrays.asList("Rooms", "Dining")));
        Activity shell = Screens.launch(ActivityFragmentShell.class, intent);
        TabLayout tabs = shell.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Dining", tabs.getTabAt(1).getText().toString());
        ViewPager pager = shell.findViewById(R.id.viewpage);
        assertEquals(2, pager.getAdapter().getCount());
        // Selection must follow both ways: picking tab 1 moves the pager to 1, and moving the
        // pager back to 0 selects tab 0.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(0, tabs.getSelectedTabPosition());
    }
}
