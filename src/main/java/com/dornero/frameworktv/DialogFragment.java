/*
 * A fragment that shows a View it was given instead of inflating one. A subclass calls setLayout
 * before the fragment creates its view, and onCreateView hands back that same View. gravityShift
 * moves the dialog's window.
 */
package com.dornero.frameworktv;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Fragment base that shows the layout a subclass stores with setLayout, as a page or a dialog.
 */
public class DialogFragment extends androidx.fragment.app.DialogFragment {
    private View layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are ignored. If setLayout was never called, this returns null
        // and the fragment has no content view.
        return layout;
    }

    public void setLayout(View layout) {
        this.layout = layout;
    }

    public View getLayout() {
        return layout;
    }

    /**
     * Places the dialog window at gravity, moved by offset pixels; a null dialog is left alone.
     */
    protected void gravityShift(Dialog dialog, int gravity, int offset) {
        if (dialog == null || dialog.getWindow() == null)
            return;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.y = offset;
        window.setAttributes(params);
    }
}
