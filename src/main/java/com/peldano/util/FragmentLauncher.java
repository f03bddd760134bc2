/*
 * Swaps a fragment into a container as a back-stack entry, so Back pops it and restores the
 * previous fragment.
 */
package com.peldano.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * Opens a fragment in the activity's container, on the back stack, so Back returns to the screen
 * that opened it.
 */
public class FragmentLauncher {

    public static void startFragment(FragmentActivity activity, int containerId, Fragment fragment, String tag) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment, tag);
        // A null name means the entry can only be popped in order, not by name.
        ft.addToBackStack(null);
        // commit is applied later on the main thread, which is why the tests idle the looper
        // before reading the shown fragment.
        ft.commit();
    }
}
