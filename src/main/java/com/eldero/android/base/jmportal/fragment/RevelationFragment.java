/*
 * Plugs ReveFragment into the home screen: its showhomemenu hook asks HomeActivity to show the
 * menu, and does nothing under another activity.
 */
package com.eldero.android.base.jmportal.fragment;

import com.example.revelation.fragment.ReveFragment;
import com.eldero.android.base.jmportal.activity.HomeActivity;

public class RevelationFragment extends ReveFragment {

    @Override
    public void showhomemenu() {
        if (getActivity() instanceof HomeActivity) {
            HomeActivity hstyle3 = (HomeActivity) getActivity();
            hstyle3.showMenu();
        }
    }

}
