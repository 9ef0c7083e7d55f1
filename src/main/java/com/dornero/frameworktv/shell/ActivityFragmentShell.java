/*
 * Hosts one fragment that is chosen by class name. onCreate reads the "fragment" extra, builds the
 * fragment through loadFragment and places it in the constraintShell container; displayFragment
 * also records it in the shared fragment field. onNewIntent puts in a new fragment only when the
 * extra names a different class from the one already shown.
 */
package com.dornero.frameworktv.shell;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dornero.frameworktv.R;
import com.dornero.frameworktv.util.ToobarUtils;

/**
 * 此类用来作为fragment容器，并提供了支持
 * 目前还是原始单个fragment这样部署的，所以可以使用{@link #fragment}获取到该fragment对象
 */

public class ActivityFragmentShell extends ActivityFragmentStruct{

    public static final String FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_shell);
        ToobarUtils.setLightStatusBar(ActivityFragmentShell.this,true);

        String fragmentClass = getIntent().getStringExtra(FRAGMENT);
        displayFragment(loadFragment(fragmentClass));
    }

    protected void displayFragment(Fragment fragment) {
        this.fragment = fragment;
        if(this.fragment != null) {
            // The fragment's class name is the transaction tag. commitAllowingStateLoss lets the
            // replace go through even after the state has been saved.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.constraintShell, this.fragment,this.fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 此方法中的执行fragment的操作无用，仅作容错机制
     */


    @Override
    protected void onNewIntent(Intent intent) {
        String fragmentClass = intent.getStringExtra(FRAGMENT);
        // A missing or empty extra, or the name of the class already shown, leaves the current
        // fragment in place. For example, "a.B" arriving while a.B is displayed does nothing.
        if(!TextUtils.isEmpty(fragmentClass)
                && (this.fragment == null || !this.fragment.getClass().getName().equals(fragmentClass)))
            displayFragment(loadFragment(intent.getStringExtra(FRAGMENT)));
        super.onNewIntent(intent);
    }
}
