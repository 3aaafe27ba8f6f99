/*
 * Runnable that syncs the drawer toggle's indicator with the drawer's current open or closed
 * state.
 */
package com.dorbelio.rctimer;

class DrawerUpdater implements Runnable {
    final NavigationDrawerFragment fragment;

    DrawerUpdater(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.drawerToggle.syncState();
    }
}
