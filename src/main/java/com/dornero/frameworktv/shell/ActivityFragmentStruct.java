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
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return handOn("dispatchKeyEvent", new Class[]{KeyEvent.class}, event)
                || event.getAction() == KeyEvent.ACTION_DOWN && handOn("onKeyDown", new Class[]{int.class, KeyEvent.class}, event.getKeyCode(), event)
                || super.dispatchKeyEvent(event);
    }

    private boolean handOn(String name, Class<?>[] types, Object... args) {
        if (fragment == null || !fragment.isAdded())
            return false;
        try {
            Method method = fragment.getClass().getMethod(name, types);
            return Boolean.TRUE.equals(method.invoke(fragment, args));
        } catch (NoSuchMethodException e) {
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
