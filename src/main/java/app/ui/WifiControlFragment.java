/*
 * Shows the wifi control layout and, while resumed, runs a Timer that fires IdleTimerTask at once
 * and then every 7000 ms; onResume() creates a fresh Timer each time and onPause() cancels it.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisaro.dashcam.R;

import androidx.fragment.app.Fragment;

import java.util.Timer;
import java.util.TimerTask;

public class WifiControlFragment extends Fragment {

    public Timer pollTimer;

    /**
     * Cancels the timer made in onResume(). pollTimer is null until onResume() has run.
     */
    @Override
    public final void onPause() {
        super.onPause();
        pollTimer.cancel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A cancelled Timer cannot take new tasks, so a new one is made on each resume.
        pollTimer = new Timer();
        TimerTask timerTask = new IdleTimerTask();
        pollTimer.schedule(timerTask, 0, 7000);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rd_menu_in_wifi_control, container, false);
    }
}
