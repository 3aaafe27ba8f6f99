package com.dorbelio.rctimer;

/**
 * position is the drawer index. SaveButtonListener calls this with 1.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationItemSelected(int position);
}
