/*
 * OK handler of RaceFragment's finish dialog. It calls onNavigationItemSelected(0) on the host
 * activity, and does nothing when the fragment is detached or the host is not a MainActivity.
 */
package com.dorbelio.rctimer;

import android.app.Activity;
import android.content.DialogInterface;

class GoHomeClickListener implements DialogInterface.OnClickListener{

    final RaceFragment raceFragment;

    GoHomeClickListener(RaceFragment raceFragment) {
        this.raceFragment = raceFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity activity = raceFragment.getActivity();
        // getActivity() returns null once the fragment is detached, and instanceof is false for
        // null, so this check covers both cases.
        if (activity instanceof MainActivity){
            ((MainActivity) activity).onNavigationItemSelected(0);
        }
    }
}
