/*
 * Maps clicks on the second home screen to navigation by action code. Code 0 opens app information
 * when screenState is 0, or else relaunches the home screen with no transition animation. Code 1
 * finishes the screen and opens the device-type chooser, and any other code acts as Back.
 */
package app.ui;

import android.content.Intent;

import com.brisaro.dashcam.Activity_AppInformation;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.RD_Activity_Home;

public final class RdHomeActionListener extends ActionItem {
    public final int action;
    public final RD_Activity_Home home;

    public RdHomeActionListener(RD_Activity_Home home, int action) {
        super();

        this.action = action;
        this.home = home;
    }

    @Override
    public final void onDebouncedClick() {
        switch (action) {
            case 0:
                if (home.screenState == 0) {
                    Intent appInfo = new Intent(home, Activity_AppInformation.class);
                    home.startActivity(appInfo);
                } else {
                    home.finish();
                    Intent refresh = new Intent(home, RD_Activity_Home.class);
                    home.startActivity(refresh);
                    home.overridePendingTransition(0, 0);
                }
                break;

            case 1:
                // Finishing first removes this screen from the back stack before the chooser
                // opens.
                home.finish();
                Intent rdDvr = new Intent(home, Activity_RD_or_DVR.class);
                home.startActivity(rdDvr);
                break;

            default:
                home.onBackPressed();
        }
    }
}
