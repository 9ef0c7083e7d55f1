package com.norlenor.inntv;

import android.content.Intent;
import android.os.Bundle;

import com.dornero.frameworktv.shell.ActivityFragmentStruct;
import com.norlenor.inntv.ui.FragmentTag;

/**
 * The launcher and HOME activity: shows the home screen FragmentTag and hands it each HOME press.
 */
public class MainActivity extends ActivityFragmentStruct {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_shell);
        fragment = new FragmentTag();
        getSupportFragmentManager().beginTransaction().add(R.id.constraintShell, fragment).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((FragmentTag) fragment).onNewIntent(intent);
    }
}
