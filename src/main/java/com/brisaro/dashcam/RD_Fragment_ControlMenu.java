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

    Timer timer_1s;
    TimerTask timerTask_1s;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        rdHomeActivity = (RD_Activity_Home) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rd_menu_in_wifi_control, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh Timer each resume is needed because a cancelled Timer cannot be scheduled again.
        startTimerTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        timer_1s.cancel();
    }

    public void startTimerTask() {
        timer_1s = new Timer();
        timerTask_1s = new TimerTask() {
            public void run() {
            }
        };
        // The first run happens immediately, then every 7000 ms until onPause cancels the timer.
        timer_1s.schedule(timerTask_1s, 0, 7000);
    }
}
