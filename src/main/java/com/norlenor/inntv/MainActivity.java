/*
 * Serves as both launcher and HOME screen. On creation it inflates the shell layout, adds a new
 * FragmentTag into constraintShell and starts ServiceDevice. Every later intent delivered to the
 * running instance goes straight to that same fragment.
 */
package com.norlenor.inntv;

import android.content.Intent;
import android.os.Bundle;

import com.dornero.frameworktv.shell.ActivityFragmentStruct;
import com.norlenor.inntv.service.ServiceDevice;
import com.norlenor.inntv.ui.FragmentTag;

/**
 * The launcher and HOME activity: shows the home screen FragmentTag and hands it each HOME press;
 * it starts the USB sync service.
 */
public class MainActivity extends ActivityFragmentStruct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_shell);
        // fragment is inherited from ActivityFragmentStruct, and onNewIntent casts it back to
        // FragmentTag, so it must stay a FragmentTag.
        fragment = new FragmentTag();
        getSupportFragmentManager().beginTransaction().add(R.id.constraintShell, fragment).commit();
        // Watches for USB sticks to sync the config and resources with.
        startService(new Intent(this, ServiceDevice.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((FragmentTag) fragment).onNewIntent(intent);
    }
}
