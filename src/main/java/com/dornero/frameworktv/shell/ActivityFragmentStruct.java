/*
 * A fragment host that reaches its current fragment by reflection, so fragments need no shared
 * interface. dispatchKeyEvent asks call for the fragment's public methods by name, and the
 * activity handles a key only when none of them consumed it. Subclasses set fragment, and
 * loadFragment delegates to FragmentFreeTab.
 */
package com.dornero.frameworktv.shell;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.dornero.frameworktv.FrameActivity;

import java.util.Collection;

/**
 * Base of the fragment hosts: loads the fragment by class name and hands key events on to its
 * public dispatchKeyEvent(KeyEvent) and onKeyDown(int, KeyEvent), where it declares them.
 */
public class ActivityFragmentStruct extends FrameActivity {

    protected Fragment fragment;

    protected static Fragment loadFragment(String className) {
        return FragmentFreeTab.loadFragment(className);
    }

    /**
     * The fragment sees each key first: its dispatchKeyEvent, then, for a key press, its
     * onKeyDown; a true from either consumes the key, else the views and the activity get it.
     * CENTER and ENTER stay with a fragment that has a focus grid (a non-empty getViews()): it
     * clicks its own selection, so a focused view does not click as well.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        // The || chain stops at the first true, so super runs only when the fragment kept nothing.
        // A getViews that returns null or a non-Collection does not hold CENTER or ENTER.
        return Boolean.TRUE.equals(call("dispatchKeyEvent", new Class[]{KeyEvent.class}, event))
                || event.getAction() == KeyEvent.ACTION_DOWN && Boolean.TRUE.equals(call("onKeyDown", new Class[]{int.class, KeyEvent.class}, code, event))
                || (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) && call("getViews", new Class[0]) instanceof Collection<?> grid && !grid.isEmpty()
                || super.dispatchKeyEvent(event);
    }

    /** What the fragment's public method of that name returns; null when no fragment is shown or it has none. */
    private Object call(String name, Class<?>[] types, Object... args) {
        try {
            // getMethod finds only public methods, inherited ones included. A fragment that is not
            // added gets no keys at all.
            return fragment == null || !fragment.isAdded() ? null : fragment.getClass().getMethod(name, types).invoke(fragment, args);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
