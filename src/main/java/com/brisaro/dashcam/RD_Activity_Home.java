/*
 * Runs the radar-detector home screen as a small state machine over two fragment slots, a top box
 * and a bottom menu. onCreate installs the version and home menu fragments and wires the top bar.
 * It reads rd_model.txt from Activity_RD_or_DVR.baseDir to pick a model and its voice list,
 * opening a model picker when no valid model is found. showScreen swaps fragments and visibility
 * for states 0 to 4 and records the state in screenState, which onBackPressed uses to go home or,
 * on home, to exit after a second press.
 */
package com.brisaro.dashcam;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.RdHomeActionListener;
import app.ui.RdHomeDialogClickListener;
import app.ui.SettingsDialogClickListener;
import app.ui.RadarControlFragment;
import app.ui.WifiControlFragment;
import app.ui.HomeMenuFragment;
import app.ui.WifiUpdateFragment;
import app.ui.RdVersionFragment;

public class RD_Activity_Home extends AppCompatActivity{
    /**
     * All five fragments are created once in onCreate and reused by showScreen on every switch.
     */
    public RdVersionFragment versionFragment;
    public HomeMenuFragment homeFragment;
    public WifiUpdateFragment updateFragment;
    public RadarControlFragment radarFragment;
    public WifiControlFragment controlFragment;

    /**
     * Values 0 home, 1 update, 2 radar control, 3 after the external link or its dialog;
     * showScreen(4) also stores 4, and the back handler ignores that state.
     */
    public int screenState;
    public boolean internetConnected;
    /**
     * Time of the last back press that showed the toast on home; 0 means none yet.
     */
    public long lastBackPressTime = 0;
    /**
     * Defaults to 4, which onCreate treats as no model chosen; 0 to 3 select a voice list.
     */
    public byte modelType = 4;
    public byte modelVariant = 4;
    public String modelName = "NONE";
    public Button homeButton;
    public Button backButton;

    public static boolean isRadarConnected = false;
    /**
     * Nine shared slots: the first six start as "v00.00" and the last three as "000000".
     */
    public static final String versionStrings[]={"v00.00","v00.00","v00.00","v00.00","v00.00","v00.00","000000","000000","000000"};
    public static final boolean enabledFlags[]={true,true,true};

    @Override
    public final void onBackPressed(){
        if(screenState == 0){
            // Example: a first press at t=10000 stores 10000 and shows the toast. A press at
            // t=11500 falls within 2000 ms and finishes this activity and those below it in the
            // task. A press at t=12500 starts a new window with a new toast.
            if(System.currentTimeMillis() > lastBackPressTime+2000){
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(RD_Activity_Home.this, getString(R.string.ru_press_back_button), Toast.LENGTH_SHORT).show();
            }else{
                if(System.currentTimeMillis() <= lastBackPressTime+2000){
                    finishAffinity();
                }
            }
        }
        // A separate if rather than else: state 0 never matches here, states 1 to 3 return to
        // home, and state 4 leaves back without effect.
        if(screenState == 1 || screenState == 2 || screenState == 3){
            showScreen(0);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RdVersionFragment.updateRequested = false;
        setContentView(R.layout.activity_home);
        // Both branches make the same request, so the permission is asked for on every create.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, Util.PERMISSION_REQUEST_CODE_ACCESS_COARSE_LOCATION);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, Util.PERMISSION_REQUEST_CODE_ACCESS_COARSE_LOCATION);
        }

        versionFragment = new RdVersionFragment();
        homeFragment = new HomeMenuFragment();
        updateFragment = new WifiUpdateFragment();
        radarFragment = new RadarControlFragment();
        controlFragment = new WifiControlFragment();

        // Two transactions fill the top box and the bottom menu. Commits are asynchronous, so the
        // fragments' views do not exist yet when onCreate returns.
        FragmentTransaction topTransaction = getSupportFragmentManager().beginTransaction();
        topTransaction.replace(R.id.fragment_layout_top_box, versionFragment);
        topTransaction.commit();
        FragmentTransaction bottomTransaction = getSupportFragmentManager().beginTransaction();
        bottomTransaction.replace(R.id.fragment_layout_bottom_menu, homeFragment);
        bottomTransaction.commit();

        homeButton = findViewById(R.id.tob_bar_home_button);
        // One listener class serves the home button, the logo and the back button, told apart by
        // codes 0, 1 and 2.
        homeButton.setOnClickListener(new RdHomeActionListener(this,0));
        ImageView logo = findViewById(R.id.top_bar_title);
        logo.setOnClickListener(new RdHomeActionListener(this,1));
        backButton = findViewById(R.id.top_bar_back_button);
        backButton.setOnClickListener(new RdHomeActionListener(this,2));

        File rdModelFile = new File(Activity_RD_or_DVR.baseDir+File.separator, "rd_model.txt");
        if (rdModelFile.exists()) {
            try {
                // The first line must be a decimal number in byte range; anything else opens the
                // picker.
                try (BufferedReader reader = new BufferedReader(new FileReader(rdModelFile))) {
                    modelType =  Byte.valueOf(reader.readLine());
                }
                // The saved voice index is restored before the list is rebuilt; a missing key
                // gives 0.
                SharedPreferences preference = getSharedPreferences("selected_voice", MODE_PRIVATE);
                RdVersionFragment.modelIndex = preference.getInt("index", 0);
                // The list is seeded from the fragment's current options and then cleared, so it
                // always starts empty. Model 0 ends with six entries, model 1 with three, and
                // every other value with none.
                ArrayList<String> voiceOptionList = new ArrayList<String>(Arrays.asList(versionFragment.voiceOptions));
                voiceOptionList.clear();
                switch(modelType){
                    case 0:
                        voiceOptionList.add(getString(R.string.not_selected));
                        voiceOptionList.add(getString(R.string.female_short_v2));
                        voiceOptionList.add(getString(R.string.male_long));
                        voiceOptionList.add(getString(R.string.male_short));
                        voiceOptionList.add(getString(R.string.female_long));
                        voiceOptionList.add(getString(R.string.female_short));
                        break;
                    case 1:
                        voiceOptionList.add(getString(R.string.not_selected));
                        voiceOptionList.add(getString(R.string.female_rus));
                        voiceOptionList.add(getString(R.string.female_uzb));
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                }
                versionFragment.voiceOptions = voiceOptionList.toArray(new String[voiceOptionList.size()]);
                // Byte.valueOf accepts -128 to 127, so a stored 7 opens the picker, while a
                // negative value keeps the model as read and leaves the voice list empty.
                if(modelType>=4) {
                    showModelPicker();
                }
            } catch (NumberFormatException e) {
                // An empty or garbled file counts as no model chosen.
                showModelPicker();
            } catch (FileNotFoundException e) {
                // If the file vanishes between the exists check and the open, the trace is
                // printed, modelType stays 4 and no picker opens.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else{
            showModelPicker();
        }
    }

    /**
     * Expects versionFragment's views, modelSpinner and wifiLed, to exist already, so states 0 to
     * 2 work only after that fragment has been created and attached.
     */
    public final void showScreen(int screen){
        View homeBoxShadow, homeBox, wifiControlBoxShadow, wifiControlBox;
        homeBoxShadow = findViewById(R.id.home_background_box_shadow);
        homeBox = findViewById(R.id.home_background_box);
        wifiControlBoxShadow = findViewById(R.id.rd_wifi_control_background_box_shadow);
        wifiControlBox = findViewById(R.id.rd_wifi_control_background_box);
        Drawable homeIcon, infoIcon;
        // setCompoundDrawables draws using each drawable's bounds, so both icons get their
        // intrinsic size here; without bounds they would not show.
        infoIcon = getDrawable(R.drawable.icon_white_app_information);
        infoIcon.setBounds(0, 0, infoIcon.getIntrinsicWidth(), infoIcon.getIntrinsicHeight());
        homeIcon = getDrawable(R.drawable.icon_white_home);
        homeIcon.setBounds(0, 0, homeIcon.getIntrinsicWidth(), homeIcon.getIntrinsicHeight());
        // Stored before the switch, so even state 3, which only opens a link or a dialog, becomes
        // the current state.
        screenState = screen;
        switch (screen){
            case 0:
                // Returning home clears the paused and update flags that states 1 and 2 set, and
                // re-enables the model spinner.
                versionFragment.paused = false;
                RdVersionFragment.updateRequested = false;
                versionFragment.modelSpinner.setEnabled(true);
                FragmentTransaction homeTopTransaction = getSupportFragmentManager().beginTransaction();
                homeTopTransaction.replace(R.id.fragment_layout_top_box, versionFragment);
                homeTopTransaction.commit();
                FragmentTransaction homeBottomTransaction = getSupportFragmentManager().beginTransaction();
                homeBottomTransaction.replace(R.id.fragment_layout_bottom_menu, homeFragment);
                homeBottomTransaction.commit();
                homeButton.setCompoundDrawables(null,null,infoIcon,null);
                backButton.setVisibility(View.INVISIBLE);
                homeBoxShadow.setVisibility(View.VISIBLE);
                homeBox.setVisibility(View.VISIBLE);
                wifiControlBoxShadow.setVisibility(View.INVISIBLE);
                wifiControlBox.setVisibility(View.INVISIBLE);
                versionFragment.wifiLed.setVisibility(View.VISIBLE);
                // The Wi-Fi indicator follows the shared isRadarConnected flag.
                if(isRadarConnected){
                    versionFragment.showConnectedState();
                }else{
                    versionFragment.showDisconnectedState();
                }
                break;
            case 1:
                // Only the bottom menu is swapped; the top box keeps the version fragment in a
                // paused state.
                versionFragment.paused = true;
                versionFragment.modelSpinner.setEnabled(false);
                FragmentTransaction updateTransaction = getSupportFragmentManager().beginTransaction();
                updateTransaction.replace(R.id.fragment_layout_bottom_menu, updateFragment);
                updateTransaction.commit();
                homeButton.setCompoundDrawables(null,null,homeIcon,null);
                backButton.setVisibility(View.VISIBLE);
                versionFragment.wifiLed.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // The flags are set before the radar fragments replace the version fragment.
                RdVersionFragment.updateRequested = true;
                versionFragment.initialized = false;
                FragmentTransaction radarTransaction = getSupportFragmentManager().beginTransaction();
                radarTransaction.replace(R.id.fragment_layout_top_box, radarFragment);
                radarTransaction.commit();
                FragmentTransaction controlTransaction = getSupportFragmentManager().beginTransaction();
                controlTransaction.replace(R.id.fragment_layout_bottom_menu, controlFragment);
                controlTransaction.commit();
                homeButton.setCompoundDrawables(null, null, homeIcon, null);
                backButton.setVisibility(View.VISIBLE);
                homeBoxShadow.setVisibility(View.INVISIBLE);
                homeBox.setVisibility(View.INVISIBLE);
                wifiControlBoxShadow.setVisibility(View.VISIBLE);
                wifiControlBox.setVisibility(View.VISIBLE);
                versionFragment.wifiLed.setVisibility(View.INVISIBLE);
                break;
            case 3:
                // With internetConnected true, a VIEW intent opens the channel link in whichever
                // app handles it; otherwise a one-button dialog reports that there is no
                // connection.
                if(internetConnected) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://t.me/example_channel"));
                    startActivity(intent);
                }else{
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setMessage(getString(R.string.ru_not_connected_internet));
                    alertDialogBuilder.setPositiveButton(getString(R.string.ru_cancel), new SettingsDialogClickListener(9));
                    alertDialogBuilder.create().show();
                }
                break;
            case 4:
                // State 4 only puts the version fragment back into the top box and leaves the
                // bottom menu, buttons and visibility as they were.
                FragmentTransaction topTransaction = getSupportFragmentManager().beginTransaction();
                topTransaction.replace(R.id.fragment_layout_top_box, versionFragment);
                topTransaction.commit();
                break;
        }
    }

    /**
     * Lists R.array.rdSpinnerHomeModelArray in a dialog; listener code 0 receives each item tap
     * and code 1 the OK button.
     */
    public final void showModelPicker(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_your_model);
        RdHomeDialogClickListener dialogClickListener = new RdHomeDialogClickListener(this,0);
        // Nothing is checked at first: the picker only shows while no model is chosen.
        builder.setSingleChoiceItems(R.array.rdSpinnerHomeModelArray, -1, dialogClickListener);
        builder.setPositiveButton("OK",new RdHomeDialogClickListener(this,1));
        // show returns at once, so any chosen model is applied by the listeners, not by this
        // method.
        builder.create().show();
    }
}
