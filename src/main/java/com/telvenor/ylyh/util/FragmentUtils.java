/*
 * Wraps FragmentManager transactions for overlay fragments. Each call opens one transaction with
 * the given enter and exit animations and commits it with commitAllowingStateLoss. That commit
 * does not throw after the activity has saved its state, but the change may then be lost when the
 * state is restored.
 */
package com.telvenor.ylyh.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Adds, shows, hides and removes overlay fragments with enter and exit animations.
 */
public class FragmentUtils {

    /**
     * Adds the fragment to the container the first time, and shows it again after that.
     */
    public static void showFragment(int containerId, FragmentManager manager, Fragment fragment, int enterAnim, int exitAnim) {
        FragmentTransaction transaction = manager.beginTransaction().setCustomAnimations(enterAnim, exitAnim);
        // Checking isAdded keeps the same fragment from being added twice, which FragmentManager
        // rejects with an exception.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public static void hideFragment(FragmentManager manager, Fragment fragment, int enterAnim, int exitAnim) {
        // A null fragment, or one not yet added, is skipped, so hiding before the first show is
        // harmless.
        if (fragment != null && fragment.isAdded()) {
            manager.beginTransaction().setCustomAnimations(enterAnim, exitAnim).hide(fragment).commitAllowingStateLoss();
        }
    }

    public static void addFragment(int containerId, FragmentManager manager, Fragment fragment, int enterAnim, int exitAnim) {
        // Adds without checking isAdded, so it is meant only for fragments that are not yet added.
        manager.beginTransaction().setCustomAnimations(enterAnim, exitAnim).add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager manager, Fragment fragment, int enterAnim, int exitAnim) {
        // As with hiding, a null fragment or one that is not added is skipped.
        if (fragment != null && fragment.isAdded()) {
            manager.beginTransaction().setCustomAnimations(enterAnim, exitAnim).remove(fragment).commitAllowingStateLoss();
        }
    }
}
