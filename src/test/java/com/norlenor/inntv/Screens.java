/*
 * Test helper that drives Robolectric activities the way a device would. launch builds and sets up
 * an activity and keeps its controller in CONTROLLERS, so close can later pause, stop and destroy
 * it. next and ownStarted read the intents an activity has started and keep only those that
 * resolve to this app's package. settle is the shared wait: it idles the main looper between short
 * sleeps until both the looper and the OkHttp dispatcher have stayed quiet. The view walkers call
 * or rely on settle so what they see is current.
 */
package com.norlenor.inntv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norlenor.inntv.network.Strategy;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * Plays the device's part for tests and the start command: starts the activity an intent names,
 * as Android resolves it from the manifest, and lets the main looper and background work run.
 */
public final class Screens {
    /**
     * close removes and uses the entry, so it needs an activity that launch started and that has
     * not been closed yet.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        T activity = controller.get();
        // Settling before returning lets work posted during setup, such as network replies, finish
        // first.
        settle();
        return activity;
    }

    /**
     * The app's activity that the next intent from starts within 10 s (timers run in real time),
     * started; null when none. Intents for other apps (the package installer) are passed over.
     */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        // Polls by wall clock because the app's timers run in real time; each empty poll settles
        // once, which takes at least about 250 ms.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                settle();
                continue;
            }
            // Intents that resolve to another package are dropped, and the loop reads the next
            // one.
            ResolveInfo info = own(intent);
            if (info != null) {
                try {
                    return launch((Class<Activity>) Class.forName(info.activityInfo.name), intent);
                } catch (ClassNotFoundException e) {
                    // A resolved activity name that no class matches is turned into an unchecked
                    // failure.
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** How many of the intents started so far name the app's own activities; it takes them all. */
    public static int ownStarted(Activity from) {
        int count = 0;
        // Drains the queue: each started intent can be read only once, so later calls to next or
        // ownStarted do not see these again.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; )
            count += own(intent) == null ? 0 : 1;
        return count;
    }

    private static ResolveInfo own(Intent intent) {
        // Resolution uses Robolectric's package manager; an intent that resolves to nothing, or to
        // another package, gives null.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info != null && info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName()) ? info : null;
    }

    /** Closes the activity as leaving it does: paused, stopped and destroyed. */
    public static void close(Activity activity) {
        // remove returns the controller, which then runs pause, stop and destroy in that order.
        CONTROLLERS.remove(activity).pause().stop().destroy();
        settle();
    }

    /** Runs the main looper until it and the app's HTTP client have been idle for a while. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop ends after 10 quiet passes in a row or after 400 passes; at 25 ms a pass, that
        // is between about 250 ms and 10 s.
        for (int i = 0, quiet = 0; i < 400 && quiet < 10; i++) {
            quiet = looper.isIdle() && !calling() ? quiet + 1 : 0;
            // The looper is idled on every pass, quiet or not, so tasks posted during the sleep
            // run before the next check.
            looper.idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the caller can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Plays every video shown under view to its end, as the device's player does. */
    public static void endVideos(View view) {
        // Only a shown VideoView with a path or a URI has something playing; calling its
        // completion listener mimics the video reaching its end.
        if (view instanceof VideoView && view.isShown()
                && (shadowOf((VideoView) view).getVideoPath() != null || shadowOf((VideoView) view).getVideoURIString() != null))
            shadowOf((VideoView) view).getOnCompletionListener().onCompletion(null);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                endVideos(((ViewGroup) view).getChildAt(i));
        settle();
    }

    /** The app's HTTP client has requests under way. */
    static boolean calling() {
        Strategy strategy = Strategy.Companion.getApiStrategy();
        // No strategy yet means no client and no calls; otherwise the Retrofit call factory is
        // taken as the OkHttpClient and its dispatcher's running count is checked.
        return strategy != null && ((OkHttpClient) strategy.getRetrofit().callFactory()).dispatcher().runningCallsCount() > 0;
    }

    /** The fragment the host shows. */
    public static Fragment hosted(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // Takes the first fragment the manager lists, which HostsTest expects to be the only one;
        // null means nothing has been added.
        return fragments.isEmpty() ? null : fragments.get(0);
    }

    /** Every non-empty text under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible text views with text are collected, but children of a hidden group are
        // still walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
