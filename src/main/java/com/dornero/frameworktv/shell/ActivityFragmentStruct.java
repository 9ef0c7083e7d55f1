package com.dornero.frameworktv.shell;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.dornero.frameworktv.FrameActivity;

import java.lang.reflect.Method;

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
     * CENTER and ENTER stay with a fragment that has onKeyDown, so a focused view does not click
     * as well.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        return handOn("dispatchKeyEvent", new Class[]{KeyEvent.class}, event)
                || event.getAction() == KeyEvent.ACTION_DOWN && handOn("onKeyDown", new Class[]{int.class, KeyEvent.class}, code, event)
                || (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) && method("onKeyDown", int.class, KeyEvent.class) != null
                || super.dispatchKeyEvent(event);
    }

    private boolean handOn(String name, Class<?>[] types, Object... args) {
        Method method = method(name, types);
        try {
            return method != null && Boolean.TRUE.equals(method.invoke(fragment, args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    /** The fragment's public method of that name, or null when no fragment is shown or it has none. */
    private Method method(String name, Class<?>... types) {
        try {
            return fragment == null || !fragment.isAdded() ? null : fragment.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
