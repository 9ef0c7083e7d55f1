/*
 * An activity base that keeps its loading dialog in one field, so at most one is open at a time.
 * displayLoading closes any earlier one first, and hideLoading dismisses it and forgets it.
 */
package com.dornero.frameworktv;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base: the network hint dialog and the loading dialog shared by every screen.
 */
public class FrameActivity extends AppCompatActivity {
    private AlertDialog loading;

    public void displayNetworkDialog(int titleRes, int messageRes, int buttonRes) {
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(buttonRes, null)
                .show();
    }

    public void displayLoading(int messageRes) {
        hideLoading();
        // The dialog can't be cancelled, so back does not close it. Only hideLoading or a later
        // displayLoading dismisses it.
        loading = new AlertDialog.Builder(this).setMessage(messageRes).setCancelable(false).show();
    }

    public void hideLoading() {
        if (loading != null)
            loading.dismiss();
        loading = null;
    }
}
