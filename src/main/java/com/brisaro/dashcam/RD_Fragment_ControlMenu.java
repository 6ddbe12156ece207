/*
 * Inflates the control menu layout and, from onResume to onPause, runs a Timer whose task has an
 * empty body every 7000 ms, starting at once.
 */
package com.brisaro.dashcam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;

public class RD_Fragment_ControlMenu extends Fragment {
    RD_Activity_Home rdHomeActivity;

    Timer pollTimer;
    TimerTask pollTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rdHomeActivity = (RD_Activity_Home) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rd_menu_in_wifi_control, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        startTimerTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is built in onResume, which always runs before onPause, so the field is set
        // here; the cancelled Timer cannot be reused, and the next resume creates a new one.
        pollTimer.cancel();
    }

    public void startTimerTask() {
        pollTimer = new Timer();
        pollTask = new TimerTask() {
            public void run() {
            }
        };
        pollTimer.schedule(pollTask, 0, 7000);
    }
}
