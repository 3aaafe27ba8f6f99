/*
 * Builds the about screen by inflating its layout without attaching it to the container, setting
 * the activity's title, and handing this screen's name to the application's app tracker before it
 * returns the view.
 */
package com.dorbelio.rctimer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * About screen: shows the app's name.
 */
public class AboutFragment extends Fragment {

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        ((MainActivity) getActivity()).setTitle(getString(R.string.title_sectionAbout));

        com.google.android.gms.a.l tracker = ((RcTimerApplication) getActivity().getApplication()).getTracker(TrackerId.APP_TRACKER);
        // The name given here is the one that MainScreenTest.eachScreenSendsItsName expects after
        // "screenview: ", so renaming it breaks that test.
        tracker.a("About Fragment");
        tracker.a(new com.google.android.gms.a.g().a());
        return rootView;
    }
}
