package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brisaro.dashcam.R;
import com.brisaro.dashcam.RD_Activity_Home;

import g1.s_2;

import java.util.Timer;
import java.util.TimerTask;

public class WifiControlFragment extends s_2 {

    public Timer pollTimer;

    /**
     * Cancels the timer made in B(). pollTimer is null until B() has run.
     */
    @Override
    public final void A() {
        Q = true;
        pollTimer.cancel();
    }

    /**
     * A cancelled Timer cannot be scheduled again, so each call makes a new one. The first tick
     * comes at once, then every 7000 ms.
     */
    @Override
    public final void B() {
        Q = true;
        pollTimer = new Timer();
        TimerTask timerTask = new IdleTimerTask();
        pollTimer.schedule(timerTask, 0, 7000);
    }

    @Override
    public final void u(Context context) {
        super.u(context);

        RD_Activity_Home homeActivity = (RD_Activity_Home) g();
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.rd_menu_in_wifi_control, container, false);
    }
}
