/*
 * Forwards a tap on a navigation drawer row to the fragment's selectItem, passing only the row
 * position; the tapped view and the row id are ignored.
 */
package com.dorbelio.rctimer;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {


    final NavigationDrawerFragment fragment;

    DrawerItemClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectItem(position);
    }
}
