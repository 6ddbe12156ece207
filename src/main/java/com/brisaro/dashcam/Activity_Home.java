/*
 * DVR home screen that owns every page fragment and swaps them into two containers, a top box and
 * a bottom menu. onCreate builds the fragments, shows the version box over the home menu, wires
 * the top-bar buttons and opens the model picker when no model is stored. showPage is the single
 * place that changes pages; it records currentPage, which onBackPressed reads to decide between
 * leaving the app and returning home. The static isCameraConnected decides whether the camera menu
 * opens on live preview or on the phone library, and which state the version box shows.
 */
package com.brisaro.dashcam;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import app.ui.UpdateMenuFragment;
import app.ui.HomeActionListener;
import app.ui.LocalPlaybackFragment;
import app.ui.MenuFragment;
import app.ui.MenuHomeFragment;
import app.ui.PlaybackBoxFragment;
import app.ui.PreviewFragment;
import app.ui.RegionDialogListener;
import app.ui.SettingsDialogClickListener;
import app.ui.ControlMenuFragment;
import app.ui.VersionFragment;

/**
 * DVR home screen, the twin of RD_Activity_Home; currentPage records the page shown by showPage
 * and drives back navigation.
 */
public class Activity_Home extends AppCompatActivity{
    /**
     * Each fragment is made once in onCreate, and showPage puts the same instance back every time
     * its page is shown.
     */
    public VersionFragment topBoxFragment;
    public MenuHomeFragment homeFragment;
    public UpdateMenuFragment updateFragment;
    public MenuFragment cameraMenuFragment;
    public PreviewFragment previewFragment;
    public PlaybackBoxFragment playbackFragment;
    public LocalPlaybackFragment localPlaybackFragment;
    public ControlMenuFragment settingsFragment;

    /**
     * Its default 0 is the home page in showPage's numbering, which matches the layout onCreate
     * puts up.
     */
    public int currentPage;
    /**
     * Read only by the external-link page, where false shows a dialog instead of opening the link.
     */
    public boolean hasInternet;
    /**
     * Starting at 0 makes the first press always fall outside the 2000 ms window.
     */
    public long lastBackPressTime = 0;
    /**
     * MODEL_MAX, one past the last model, marks "no model"; any value from it up opens the model picker.
     */
    public byte modelType = Util.MODEL_MAX;
    public Button homeButton;
    public Button backButton;

    /**
     * Static, so it is shared by every instance; showPage reads it to pick preview or phone
     * library and the version box's connected or disconnected look.
     */
    public static boolean isCameraConnected = false;
    /**
     * Slot = row*3 + column: rows fw, rd, db; columns server, phone, DVR.
     */
    public static final String versionPlaceholders[]={"v0.00","v0.00","v0.00","v0.00","v0.00","v0.00","000000","000000","000000"};
    public static final boolean visibleFlags[]={true,true,true};

    @Override
    public final void onBackPressed(){
        // On the home page, two presses within 2000 ms close the app.
        if(currentPage == Util.scenario_index_home_menu){
            // Example: a press at 10000 ms stores the time and shows the toast; a second press at
            // 11500 ms is not past 12000, so the app closes; a press at 12500 ms instead starts a
            // new window.
            if(System.currentTimeMillis() > lastBackPressTime+2000){
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(Activity_Home.this, getString(R.string.ru_press_back_button), Toast.LENGTH_SHORT).show();
            }else{
                // Closes this activity and those below it in the same task.
                finishAffinity();
            }
        }else{
            // Every other page returns to the home page.
            showPage(Util.scenario_index_home_menu);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                Util.PERMISSION_REQUEST_CODE_ACCESS_COARSE_LOCATION);

        topBoxFragment = new VersionFragment();
        homeFragment = new MenuHomeFragment();
        updateFragment = new UpdateMenuFragment();
        cameraMenuFragment = new MenuFragment();
        previewFragment = new PreviewFragment();
        playbackFragment = new PlaybackBoxFragment();
        localPlaybackFragment = new LocalPlaybackFragment();
        settingsFragment = new ControlMenuFragment();

        // Only the two containers of the home page are filled here; the other fragments wait for
        // showPage.
        replaceFragment(R.id.fragment_layout_top_box, topBoxFragment);
        replaceFragment(R.id.fragment_layout_bottom_menu, homeFragment);

        homeButton = findViewById(R.id.tob_bar_home_button);
        // The second argument picks the action: 0 for the home button, 1 for the logo, 2 for back.
        homeButton.setOnClickListener(new HomeActionListener(this,0));
        ImageView logo = findViewById(R.id.top_bar_title);
        logo.setOnClickListener(new HomeActionListener(this,1));
        backButton = findViewById(R.id.top_bar_back_button);
        backButton.setOnClickListener(new HomeActionListener(this,2));

        // The first line of model.txt is the model position; without the file, with a value of 3
        // or more, or with a first line that is not a number (an empty file), the model picker
        // opens.
        File modelFile = new File(Activity_RD_or_DVR.baseDir, "model.txt");
        if (modelFile.exists()) {
            try (BufferedReader modelFileReader = new BufferedReader(new FileReader(modelFile))) {
                // A value outside the byte range, such as 300, throws NumberFormatException and
                // leaves modelType at MODEL_MAX.
                modelType = Byte.valueOf(modelFileReader.readLine());
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Runs after the layout and buttons are set, so the picker opens over a complete home
        // screen.
        if (modelType >= Util.MODEL_MAX) {
            showModelPicker();
        }
    }

    private void replaceFragment(int containerId, Fragment fragment){
        // commit only schedules the transaction, so the fragment's views may not exist yet when
        // this returns.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Shows page 0 (home), 1 (update), 2 (camera menu), 3 (external link), 5 (preview), 6
     * (recordings on the camera), 7 (phone library) or 8 (camera settings).
     */
    public final void showPage(int page){
        View homeBoxShadow, homeBox, cameraBoxShadow, cameraBox;
        homeBoxShadow = findViewById(R.id.home_background_box_shadow);
        homeBox = findViewById(R.id.home_background_box);
        cameraBoxShadow = findViewById(R.id.wifi_camera_background_box_shadow);
        cameraBox = findViewById(R.id.wifi_camera_background_box);
        Drawable homeIcon, infoIcon;
        infoIcon = getDrawable(R.drawable.icon_white_app_information);
        // setCompoundDrawables draws nothing without bounds, so each icon gets its intrinsic size
        // here.
        infoIcon.setBounds(0, 0, infoIcon.getIntrinsicWidth(), infoIcon.getIntrinsicHeight());
        homeIcon = getDrawable(R.drawable.icon_white_home);
        homeIcon.setBounds(0, 0, homeIcon.getIntrinsicWidth(), homeIcon.getIntrinsicHeight());
        // Set before the switch, so page 3, which shows no new fragment, and any number without a
        // case still become the current page.
        currentPage = page;
        switch (page){
            case Util.scenario_index_home_menu:
                VersionFragment.versionsLoaded = false;
                // Enabled on the home page and disabled on the update page, so the model can be
                // changed only from home.
                topBoxFragment.modelSpinner.setEnabled(true);
                replaceFragment(R.id.fragment_layout_top_box, topBoxFragment);
                replaceFragment(R.id.fragment_layout_bottom_menu, homeFragment);
                // The home page shows the information icon in the home button; pages 1 and 2 put
                // the home icon back.
                homeButton.setCompoundDrawables(null,null,infoIcon,null);
                backButton.setVisibility(View.INVISIBLE);
                homeBoxShadow.setVisibility(View.VISIBLE);
                homeBox.setVisibility(View.VISIBLE);
                cameraBoxShadow.setVisibility(View.INVISIBLE);
                cameraBox.setVisibility(View.INVISIBLE);
                // The LED is hidden on the update page and shown again here.
                topBoxFragment.dvrWifiLed.setVisibility(View.VISIBLE);
                if(isCameraConnected){
                    topBoxFragment.showConnectedState();
                }else{
                    topBoxFragment.showDisconnectedState();
                }
                break;
            case Util.scenario_index_wifi_update_menu:
                // Only the bottom menu is swapped; the version box stays on top.
                topBoxFragment.modelSpinner.setEnabled(false);
                replaceFragment(R.id.fragment_layout_bottom_menu, updateFragment);
                homeButton.setCompoundDrawables(null,null,homeIcon,null);
                backButton.setVisibility(View.VISIBLE);
                topBoxFragment.dvrWifiLed.setVisibility(View.INVISIBLE);
                break;
            case Util.scenario_index_wifi_camera_menu:
                // The camera menu opens on preview with a camera, otherwise on the phone library.
                replaceFragment(R.id.fragment_layout_top_box, isCameraConnected ? previewFragment : localPlaybackFragment);
                replaceFragment(R.id.fragment_layout_bottom_menu, cameraMenuFragment);
                homeButton.setCompoundDrawables(null, null, homeIcon, null);
                backButton.setVisibility(View.VISIBLE);
                homeBoxShadow.setVisibility(View.INVISIBLE);
                homeBox.setVisibility(View.INVISIBLE);
                cameraBoxShadow.setVisibility(View.VISIBLE);
                cameraBox.setVisibility(View.VISIBLE);
                break;
            case Util.scenario_index_advertisement:
                if(hasInternet) {
                    // Opened through ACTION_VIEW, so the system chooses the app that handles the
                    // link.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel")));
                }else{
                    // Without internet, only a dialog is shown and the current fragments stay as
                    // they are.
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.ru_not_connected_internet))
                            .setPositiveButton(getString(R.string.ru_cancel), new SettingsDialogClickListener(9))
                            .create().show();
                }
                break;
            // Pages 5 to 8 replace only the top box; the bottom menu, buttons and background boxes
            // keep the state left by page 2.
            case Util.scenario_index_preview_box:
                replaceFragment(R.id.fragment_layout_top_box, previewFragment);
                break;
            case Util.scenario_index_playback_box:
                replaceFragment(R.id.fragment_layout_top_box, playbackFragment);
                break;
            case Util.scenario_index_local_playback_box:
                replaceFragment(R.id.fragment_layout_top_box, localPlaybackFragment);
                break;
            case Util.scenario_index_control_box:
                replaceFragment(R.id.fragment_layout_top_box, settingsFragment);
                break;
        }
    }

    public final void showModelPicker(){
        // No item is preselected (-1); RegionDialogListener kind 0 handles a tap on a model and
        // kind 1 handles OK.
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_your_model)
                .setSingleChoiceItems(R.array.spinnerModelArray, -1, new RegionDialogListener(this, 0))
                .setPositiveButton("OK", new RegionDialogListener(this, 1))
                .create().show();
    }
}
