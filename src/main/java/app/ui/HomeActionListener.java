/*
 * Maps clicks on the home screen to navigation by action code. Code 0 opens app information from
 * the main menu page, or else restarts the home screen. Code 1 leaves for the device-type chooser,
 * and any other code acts as Back.
 */
package app.ui;

import android.content.Intent;

import com.brisaro.dashcam.Activity_AppInformation;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.Util;

public final class HomeActionListener extends ActionItem {
    public final int action;
    public final Activity_Home home;

    public HomeActionListener(Activity_Home home, int action) {
        super();

        this.action = action;
        this.home = home;
    }

    @Override
    public final void onDebouncedClick() {
        switch (action) {
            case 0:
                if (home.currentPage == Util.scenario_index_home_menu) {
                    Intent appInfoDeclaration = new Intent(home, Activity_AppInformation.class);
                    home.startActivity(appInfoDeclaration);
                } else {
                    // Finishing and relaunching the activity with overridePendingTransition(0, 0)
                    // rebuilds the home screen with no visible transition.
                    home.finish();
                    Intent refresh = new Intent(home, Activity_Home.class);
                    home.startActivity(refresh);
                    home.overridePendingTransition(0, 0);
                }
                break;

            case 1:
                // The home screen is finished first, so Back from the chooser does not return to
                // it.
                home.finish();
                Intent rdDvr = new Intent(home, Activity_RD_or_DVR.class);
                home.startActivity(rdDvr);
                break;

            default:
                home.onBackPressed();
        }
    }
}
