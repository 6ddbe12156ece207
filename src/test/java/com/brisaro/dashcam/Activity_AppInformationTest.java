/*
 * Checks the information screen reached from the radar home, then its home button for each
 * deviceType value. click() runs Host for 1100 ms before each tap. backKey() sends a whole key
 * press, and started() names the class of the next activity the given one launched. The servers
 * started in the test are stopped after it.
 */
package com.brisaro.dashcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import host.Host;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Activity_AppInformationTest {
    @After
    public void tearDown() throws Exception {
        Host.stop();
    }

    /**
     * Host runs before the tap rather than after, so an assertion right after click() sees what
     * the tap itself did.
     */
    private static void click(Activity activity, int id) {
        Host.run(1100);
        activity.findViewById(id).performClick();
    }

    /**
     * Both halves of a key press go through dispatchKeyEvent, so the activity's own key handling
     * runs rather than onBackPressed being called directly.
     */
    private static void backKey(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The radar home's info button (from the chooser) opens the screen: the site button sends the browser intent, each
     * document button shows its page in the WebView, the back key hides a shown page before it leaves,
     * the bar's back button leaves, and home opens the home screen deviceType names.
     */
    @Test
    public void infoScreenShowsTheDocumentsAndLeadsBackHome() throws Exception {
        Host.start();
        Host.connectWifi();
        Activity chooser = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_RD_or_DVR.class));
        click(chooser, R.id.rd_wifi_button);
        // The radar button's started activity is followed to reach the radar home, whose info
        // button then opens the information screen.
        Activity home = Host.follow(chooser);
        click(home, R.id.tob_bar_home_button);
        Activity_AppInformation info = (Activity_AppInformation) Host.follow(home);

        click(info, R.id.app_info_website_button);
        Intent site = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://vendor.example/", site.getDataString());

        int[] buttons = {R.id.app_info_service_agreement_rus_button, R.id.app_info_service_agreement_eng_button,
                R.id.app_info_privacy_policy_rus_button, R.id.app_info_privacy_policy_eng_button};
        String[] pages = {"service-agreement-ru.htm", "service-agreement-en.htm", "privacy-policy-ru.htm",
                "privacy-policy-en.htm"};
        // Each of the four documents is loaded and then hidden by one back key, and the screen
        // must still be open afterwards, so this back key closes only the shown page.
        for (int i = 0; i < 4; i++) {
            click(info, buttons[i]);
            assertEquals("https://vendor.example/videomixer/" + pages[i], shadowOf(info.webView).getLastLoadedUrl());
            assertEquals(View.VISIBLE, info.webView.getVisibility());
            backKey(info);
            assertEquals(View.GONE, info.webView.getVisibility());
            assertFalse(info.isFinishing());
        }
        click(info, R.id.app_info_bar_back_button);
        assertTrue(info.isFinishing());

        // deviceType is static, so setting it before each launch decides the home button's target:
        // 1 gives RD_Activity_Home and 2 gives Activity_Home, each started with no enter
        // animation, as the 0 resource id shows.
        for (int flag = 1; flag <= 2; flag++) {
            Activity_RD_or_DVR.deviceType = (byte) flag;
            Activity other = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Activity_AppInformation.class));
            click(other, R.id.app_info_bar_home_button);
            assertTrue(other.isFinishing());
            assertEquals((flag == 1 ? RD_Activity_Home.class : Activity_Home.class).getName(), started(other));
            assertEquals(0, shadowOf(other).getPendingTransitionEnterAnimationResourceId());
        }
    }
}
