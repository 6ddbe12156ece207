/*
 * Opens one of two home screens when its click fires, after storing the matching scenario type in
 * the static Activity_RD_or_DVR.deviceType.
 */
package app.ui;

import android.content.Intent;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.RD_Activity_Home;
import com.brisaro.dashcam.Util;

public final class ClickAction extends ActionItem {
    public final Activity_RD_or_DVR activity;
    /**
     * 0 opens RD_Activity_Home with the RD scenario; any other value opens Activity_Home with the
     * combo scenario.
     */
    public final int mode;

    public ClickAction(Activity_RD_or_DVR activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        switch (this.mode) {
            case 0: {
                // deviceType is set before the activity starts so the activity can read it: 1 for
                // RD_Activity_Home, 2 for Activity_Home.
                Activity_RD_or_DVR.deviceType = Util.APP_SCENARIO_TYPE_RD;
                activity.startActivity(new Intent(activity, RD_Activity_Home.class));
                break;
            }
            default: {
                Activity_RD_or_DVR.deviceType = Util.APP_SCENARIO_TYPE_COMBO;
                activity.startActivity(new Intent(activity, Activity_Home.class));
            }
        }
    }
}
