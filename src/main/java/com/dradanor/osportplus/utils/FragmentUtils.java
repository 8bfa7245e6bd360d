/*
 * Adds a fragment to a container view in one committed transaction, with no tag and no back-stack
 * entry.
 */
package com.dradanor.osportplus.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Puts a screen's fragment into its container.
 */
public class FragmentUtils {

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() only schedules the add, so the fragment appears after this method returns.
        transaction.commit();
    }
}
