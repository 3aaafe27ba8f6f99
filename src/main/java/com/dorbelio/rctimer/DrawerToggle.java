package com.dorbelio.rctimer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Drawer toggle that records, in the preferences, that the user has opened the drawer.
 */
class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {


    final NavigationDrawerFragment drawerFragment;

    DrawerToggle(NavigationDrawerFragment fragment,
                          Activity activity,
                          DrawerLayout drawerLayout,
                          int drawerImageRes,
                          int openDescRes,
                          int closeDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDescRes, closeDescRes);
        this.drawerFragment = fragment;
    }

    /**
     * Called when a drawer has settled in a completely open state.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Drawer callbacks can arrive after the fragment is detached, when getActivity would be
        // null.
        if (!drawerFragment.isAdded()) {
            return;
        }

        // The flag is written only once and saved under "navigation_drawer_learned". apply saves
        // it asynchronously.
        if (!drawerFragment.learnedDrawer) {
            // The user manually opened the drawer; remember this in the preferences.
            drawerFragment.learnedDrawer = true;
            SharedPreferences sp = PreferenceManager
                    .getDefaultSharedPreferences(drawerFragment.getActivity());
            sp.edit().putBoolean("navigation_drawer_learned", true)
                    .apply();
        }
    }

    /**
     * Called when a drawer has settled in a completely closed state.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (!drawerFragment.isAdded()) {
            return;
        }

    }

}
