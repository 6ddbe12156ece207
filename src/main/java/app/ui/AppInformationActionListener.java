/*
 * Turns a click on the app information screen into one of several actions, chosen by the integer
 * code given at construction. Code 0 acts as Back, and 1 closes the screen and may open a home
 * screen. Code 2 opens the vendor site in an outside viewer, and 3 to 5 and every other value load
 * a document into the screen's embedded webView and reveal it.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brisaro.dashcam.Activity_AppInformation;
import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.RD_Activity_Home;
import com.brisaro.dashcam.Util;

public final class AppInformationActionListener extends ActionItem {
    public final int action;
    public final Activity_AppInformation information;

    public AppInformationActionListener(Activity_AppInformation information, int action) {
        super();

        this.action = action;
        this.information = information;
    }

    @Override
    public final void onDebouncedClick() {
        switch (action) {
            case 0:
                information.onBackPressed();
                break;

            case 1:
                information.finish();
                // Only deviceType 1 or 2 starts a home screen. Any other value just finishes this
                // screen.
                if (Activity_RD_or_DVR.deviceType == Util.APP_SCENARIO_TYPE_RD) {
                    Intent intent = new Intent(information, RD_Activity_Home.class);
                    information.startActivity(intent);
                } else if (Activity_RD_or_DVR.deviceType == Util.APP_SCENARIO_TYPE_COMBO) {
                    Intent intent = new Intent(information, Activity_Home.class);
                    information.startActivity(intent);
                }
                // Passing 0 for both animations turns off the transition, and this runs even when
                // no home screen was started.
                information.overridePendingTransition(0, 0);
                break;

            case 2:
                // ACTION_VIEW lets the system pick an app for the address, and if no app can
                // handle it, startActivity throws ActivityNotFoundException.
                Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/"));
                information.startActivity(openLink);
                break;

            case 3:
                // The page is loaded before the webView is made visible. Code 3 loads the Russian
                // service agreement, 4 the English one and 5 the Russian privacy policy.
                information.webView.loadUrl("https://vendor.example/videomixer/service-agreement-ru.htm");
                information.webView.setVisibility(View.VISIBLE);
                break;

            case 4:
                information.webView.loadUrl("https://vendor.example/videomixer/service-agreement-en.htm");
                information.webView.setVisibility(View.VISIBLE);
                break;

            case 5:
                information.webView.loadUrl("https://vendor.example/videomixer/privacy-policy-ru.htm");
                information.webView.setVisibility(View.VISIBLE);
                break;

            default:
                // Every code not matched above, negative ones included, loads the English privacy
                // policy.
                information.webView.loadUrl("https://vendor.example/videomixer/privacy-policy-en.htm");
                information.webView.setVisibility(View.VISIBLE);
        }
    }
}
