/*
 * Builds a settings panel for the device that CameraCommand talks to. It reads the device's
 * current control values and sends edited ones back. onCreateView builds sixteen hint-bearing
 * spinners, four seekbars with value labels and three switches, choosing some arrays, labels,
 * ranges and visible rows from homeActivity.isSelectedModel(). Each onResume starts
 * GetControlTask, which fetches a reply in the background, splits the text after the marker into
 * getControlArray, and then, on the UI thread, pushes those tokens into the widgets. The Apply
 * button asks for confirmation and runs ApplyControlTask, which copies widget state into
 * applyControlArray through setControlArray and sends the slots joined by dashes. Both arrays
 * share one slot layout indexed by Util constants, so the read and write mappings must change
 * together.
 */
package com.brisaro.dashcam;

import android.content.Context;
import android.content.DialogInterface;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.net.URL;

public class Fragment_ControlBox extends Fragment {
    /**
     * Log tag for the reply dump and the post-execute result; other log lines in this class use
     * literal tags instead.
     */
    private static final String TAG = "Fragment_ControlBox";
    /**
     * Divider and row views for the highway sensitivity seekbar and the traffic speed alarm
     * spinner. These four fields are assigned only in the model 2 branch of onCreateView, so they
     * stay null for every other model.
     */
    View dividerSensHighway;
    View dividerATSPD;
    LinearLayout groupSensHighway;
    LinearLayout groupATSPD;

    /**
     * Host activity, set in onAttach. onCreateView, both tasks and every setter read the model
     * from it, and it supplies the context for the dialogs and the Wi-Fi service.
     */
    Activity_Home homeActivity;
    /**
     * Space-separated tokens from the last successful GetControl reply, indexed by the
     * Util.CONTROL_* slot constants. It is null until a reply containing the marker has been
     * parsed. A later failed fetch leaves the old array in place, so onPostExecute can reapply
     * stale values.
     */
    String[] getControlArray;
    /**
     * Outgoing slots, 23 of them, which setControlArray fills and ApplyControlTask joins into the
     * request. The array is reused across every apply, so a slot that setControlArray does not
     * write keeps whatever it held before.
     */
    String[] applyControlArray = new String[23];
    /**
     * Widget arrays indexed the same way as the block comments in onCreateView: spinners 0 to 15,
     * seekbars 0 to 3 with a label per seekbar, and switches 0 to 2.
     */
    Spinner[] controlBoxSpinner = new Spinner[Util.CONTROL_SPINNER_SIZE];
    SeekBar[] controlBoxSeekBar = new SeekBar[4];
    TextView[] controlBoxSeekBarText = new TextView[4];
    Switch[] controlBoxSwitch = new Switch[Util.CONTROL_SWITCH_SIZE];

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to Activity_Home; any other host throws ClassCastException
        // here. Attachment runs before onCreateView, so homeActivity is set by the time the view
        // code asks for the model.
        homeActivity = (Activity_Home) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.box_in_control, container, false);

        /**
         * control menu - detect mode spinner
         * index - 0
         */
        String[] detectModeArray;
        // Only the detect-mode list depends on model 2 here; every other model, including 1, gets
        // the default array.
        if(homeActivity.isSelectedModel() == 2)
            detectModeArray = getResources().getStringArray(R.array.controlSpinner_detectModeArray_new);
        else
            detectModeArray = getResources().getStringArray(R.array.controlSpinner_detectModeArray);
        // Each spinner uses the same hint pattern. The adapter keeps every array entry, but
        // getCount reports one fewer, so the drop-down never lists the last entry. That entry is
        // still reachable by position and serves as the placeholder text.
        ArrayAdapter<String> detectModeAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, detectModeArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[0] = rootView.findViewById(R.id.control_menu_detect_mode_spinner);
        controlBoxSpinner[0].offsetTopAndBottom(100);
        controlBoxSpinner[0].setBottom(100);
        detectModeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[0].setAdapter(detectModeAdapter);
        // Worked case: an array of 4 strings gives getCount 3, so the drop-down lists indices 0 to
        // 2. setSelection(3) then shows the fourth string as a placeholder until GetControlTask
        // sets a real position.
        controlBoxSpinner[0].setSelection(detectModeAdapter.getCount()); // Hide the hint

        /**
         * control menu - resolution spinner
         * index - 1
         */
        String[] resolutionArray = getResources().getStringArray(R.array.controlSpinner_resolutionArray);
        ArrayAdapter<String> resolutionAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, resolutionArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[1] = rootView.findViewById(R.id.control_menu_resolution_spinner);
        resolutionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[1].setAdapter(resolutionAdapter);
        // Same placeholder selection as the detect-mode spinner. A spinner still on its
        // placeholder reports that position from getSelectedItemPosition, and setControlArray
        // sends it as the slot value.
        controlBoxSpinner[1].setSelection(resolutionAdapter.getCount()); // Hide the hint

        /**
         * control menu - quality spinner
         * index - 2
         */
        String[] qualityArray = getResources().getStringArray(R.array.controlSpinner_qualityArray);
        ArrayAdapter<String> qualityAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, qualityArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[2] = rootView.findViewById(R.id.control_menu_quality_spinner);
        qualityAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[2].setAdapter(qualityAdapter);
        controlBoxSpinner[2].setSelection(qualityAdapter.getCount()); // Hide the hint

        /**
         * control menu - record time spinner
         * index - 3
         */
        String[] recordTimeArray = getResources().getStringArray(R.array.controlSpinner_recordTimeArray);
        ArrayAdapter<String> recordTimeAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, recordTimeArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[3] = rootView.findViewById(R.id.control_menu_record_time_spinner);
        recordTimeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[3].setAdapter(recordTimeAdapter);
        controlBoxSpinner[3].setSelection(recordTimeAdapter.getCount()); // Hide the hint

        /**
         * control menu - mute mode spinner
         * index - 4
         */
        String[] muteModeArray = getResources().getStringArray(R.array.controlSpinner_muteModeArray);
        ArrayAdapter<String> muteModeAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, muteModeArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[4] = rootView.findViewById(R.id.control_menu_mute_mode_spinner);
        muteModeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[4].setAdapter(muteModeAdapter);
        controlBoxSpinner[4].setSelection(muteModeAdapter.getCount()); // Hide the hint

        /**
         * control menu - hikvision or strelka spinner
         * index - 5
         */
        TextView strelkaOrHikvisionText = rootView.findViewById(R.id.control_menu_text_strelka_or_hikvision);
        String[] strelkaOrHikvisionArray;
        // This branch tests for model 1, unlike the model 2 tests elsewhere, so model 2 falls into
        // the else branch and gets the escaped label and its array.
        if(homeActivity.isSelectedModel() == 1) {  //set to hikvision
            strelkaOrHikvisionText.setText("Hikvision");
            strelkaOrHikvisionArray = getResources().getStringArray(R.array.controlSpinner_hikvisionArray);
        }
        else {      //set to strelka
            // The label is written with Unicode escapes so the literal stays ASCII in source.
            strelkaOrHikvisionText.setText("\u0421\u0442\u0440\u0435\u043B\u043A\u0430");
            strelkaOrHikvisionArray = getResources().getStringArray(R.array.controlSpinner_strelkaArray);
        }
        ArrayAdapter<String> strelkaOrHikvisionAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, strelkaOrHikvisionArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[5] = rootView.findViewById(R.id.control_menu_strelka_or_hikvision_spinner);
        strelkaOrHikvisionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[5].setAdapter(strelkaOrHikvisionAdapter);
        controlBoxSpinner[5].setSelection(strelkaOrHikvisionAdapter.getCount()); // Hide the hint

        /**
         * control menu - s-m or lochin spinner
         * index - 6
         */
        TextView strelkaMOrLochinText = rootView.findViewById(R.id.control_menu_strelka_m_or_lochin_text);
        String[] strelkaMOrLochinArray;
        // Paired with the spinner at index 5: the same model 1 test picks both the label text and
        // the entry array for index 6.
        if(homeActivity.isSelectedModel() == 1) {  //set to lochin
            strelkaMOrLochinText.setText("Lochin");
            strelkaMOrLochinArray = getResources().getStringArray(R.array.controlSpinner_lochinArray);
        }
        else {      //set to strelka M
            strelkaMOrLochinText.setText("\u0421\u0442\u0440\u0435\u043B\u043A\u0430 M");
            strelkaMOrLochinArray = getResources().getStringArray(R.array.controlSpinner_strelkaMArray);
        }
        ArrayAdapter<String> strelkaMOrLochinAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, strelkaMOrLochinArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[6] = rootView.findViewById(R.id.control_menu_strelka_m_or_lochin_spinner);
        strelkaMOrLochinAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[6].setAdapter(strelkaMOrLochinAdapter);
        controlBoxSpinner[6].setSelection(strelkaMOrLochinAdapter.getCount()); // Hide the hint

        /**
         * control menu - app over speed camera alarm spinner
         * index - 7
         */
        String[] aospdArray = getResources().getStringArray(R.array.controlSpinner_aospdArray);
        ArrayAdapter<String> aospdAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, aospdArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[7] = rootView.findViewById(R.id.control_menu_aospd_spinner);
        aospdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[7].setAdapter(aospdAdapter);
        controlBoxSpinner[7].setSelection(aospdAdapter.getCount()); // Hide the hint

        /**
         * control menu - app max speed camera alarm spinner
         * index - 8
         */
        String[] amspdArray = getResources().getStringArray(R.array.controlSpinner_amspdArray);
        ArrayAdapter<String> amspdAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, amspdArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[8] = rootView.findViewById(R.id.control_menu_amspd_spinner);
        amspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[8].setAdapter(amspdAdapter);
        controlBoxSpinner[8].setSelection(amspdAdapter.getCount()); // Hide the hint

        /**
         * control menu - app enable max speed camera alarm spinner
         * index - 9
         */
        String[] aemspdArray = getResources().getStringArray(R.array.controlSpinner_aemspdArray);
        ArrayAdapter<String> aemspdAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, aemspdArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[9] = rootView.findViewById(R.id.control_menu_aemspd_spinner);
        aemspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[9].setAdapter(aemspdAdapter);
        controlBoxSpinner[9].setSelection(aemspdAdapter.getCount()); // Hide the hint

        /**
         * control menu - app enable max speed camera alarm GPS spinner
         * index - 10
         */
        String[] aemspdGPSArray = getResources().getStringArray(R.array.controlSpinner_aemspdGPSArray);
        ArrayAdapter<String> aemspdGPSAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, aemspdGPSArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[10] = rootView.findViewById(R.id.control_menu_aemspd_gps_spinner);
        aemspdGPSAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[10].setAdapter(aemspdGPSAdapter);
        controlBoxSpinner[10].setSelection(aemspdGPSAdapter.getCount()); // Hide the hint

        /**
         * control menu - app camara speed alarm spinner
         * index - 11
         */
        String[] acspdArray = getResources().getStringArray(R.array.controlSpinner_acspdArray);
        ArrayAdapter<String> acspdAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, acspdArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[11] = rootView.findViewById(R.id.control_menu_acspd_spinner);
        // Index 11 gets the same offsetTopAndBottom and setBottom calls as index 0, which no other
        // spinner gets.
        controlBoxSpinner[11].offsetTopAndBottom(100);
        controlBoxSpinner[11].setBottom(100);
        acspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[11].setAdapter(acspdAdapter);
        controlBoxSpinner[11].setSelection(acspdAdapter.getCount()); // Hide the hint

        /**
         * control menu - app traffic speed alarm spinner
         * index - 12
         */
        String[] atspdArray = getResources().getStringArray(R.array.controlSpinner_atspdArray);
        ArrayAdapter<String> atspdAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, atspdArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[12] = rootView.findViewById(R.id.control_menu_atspd_spinner);
        atspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[12].setAdapter(atspdAdapter);
        controlBoxSpinner[12].setSelection(atspdAdapter.getCount()); // Hide the hint

        /**
         * control menu - app saftely spot camera alarm spinner
         * index - 13
         */
        String[] asspdArray = getResources().getStringArray(R.array.controlSpinner_asspdArray);
        ArrayAdapter<String> asspdAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, asspdArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[13] = rootView.findViewById(R.id.control_menu_asspd_spinner);
        asspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[13].setAdapter(asspdAdapter);
        controlBoxSpinner[13].setSelection(asspdAdapter.getCount()); // Hide the hint

        /**
         * control menu - over speed alarm spinner
         * index - 14
         */
        String[] ovrspdArray = getResources().getStringArray(R.array.controlSpinner_ovrspdArray);
        ArrayAdapter<String> ovrspdAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, ovrspdArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[14] = rootView.findViewById(R.id.control_menu_over_speed_spinner);
        ovrspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[14].setAdapter(ovrspdAdapter);
        controlBoxSpinner[14].setSelection(ovrspdAdapter.getCount()); // Hide the hint

        /**
         * control menu - over speed limit alarm spinner
         * index - 15
         */
        String[] ovrspdLimitArray = getResources().getStringArray(R.array.controlSpinner_ovrspdLimitArray);
        ArrayAdapter<String> ovrspdLimitAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, ovrspdLimitArray){
            public View getView(int position, View convertView, ViewGroup parent) {

                // Get the current item from ListView
                View view = super.getView(position,convertView,parent);
                getCount();
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount()-1; // you don't display last item. It is used as hint.
            }
        };
        controlBoxSpinner[15] = rootView.findViewById(R.id.control_menu_over_speed_limit_spinner);
        ovrspdLimitAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        controlBoxSpinner[15].setAdapter(ovrspdLimitAdapter);
        controlBoxSpinner[15].setSelection(ovrspdLimitAdapter.getCount()); // Hide the hint

        /**
         * control menu - Brightness seekbar
         * index - 0
         */
        controlBoxSeekBar[0] = rootView.findViewById(R.id.control_menu_bright_seekbar);
        controlBoxSeekBarText[0] = rootView.findViewById(R.id.control_menu_bright_text);
        controlBoxSeekBar[0].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shows progress plus CONTROL_BRIGHT_OFFSET, but setControlArray sends
                // the raw progress. The offset exists only on screen.
                controlBoxSeekBarText[0].setText(String.valueOf(i+Util.CONTROL_BRIGHT_OFFSET));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /**
         * control menu - Volume seekbar
         * index - 1
         */
        controlBoxSeekBar[1] = rootView.findViewById(R.id.control_menu_volume_seekbar);
        controlBoxSeekBarText[1] = rootView.findViewById(R.id.control_menu_volume_text);
        controlBoxSeekBar[1].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Volume is shown exactly as its progress, with no offset.
                controlBoxSeekBarText[1].setText(String.valueOf(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /**
         * control menu - Sens_Highway seekbar
         * index - 2
         */
        controlBoxSeekBar[2] = rootView.findViewById(R.id.control_menu_rd_sens_highway_seekbar);
        controlBoxSeekBarText[2] = rootView.findViewById(R.id.control_menu_rd_sens_highway_text);
        controlBoxSeekBar[2].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shifts progress by CONTROL_RD_SENS_HIGHWAY_OFFSET, while slot 12
                // always carries the unshifted progress.
                controlBoxSeekBarText[2].setText(String.valueOf(i+Util.CONTROL_RD_SENS_HIGHWAY_OFFSET));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /**
         * control menu - Sens_SpdHighway seekbar
         * index - 3
         */
        controlBoxSeekBar[3] = rootView.findViewById(R.id.control_menu_rd_sens_spdway_seekbar);
        controlBoxSeekBarText[3] = rootView.findViewById(R.id.control_menu_rd_sens_spdway_text);
        int sensitivityOffset;
        // Model 2 gets three steps, progress 0 to 2, shown as 1 to 3. Other models get two steps,
        // progress 0 to 1, shown as the offset and the offset plus one. setSeekBarsFromGetControl
        // adds the matching amount when it writes the label directly.
        if(homeActivity.isSelectedModel() == 2) {
            controlBoxSeekBar[3].setMax(2);
            sensitivityOffset = 1;
        }
        else {
            controlBoxSeekBar[3].setMax(1);
            sensitivityOffset = Util.CONTROL_RD_SENS_SPDWAY_OFFSET;
        }
        controlBoxSeekBar[3].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // sensitivityOffset is assigned exactly once on each branch, so it is effectively
                // final, which Java requires for the anonymous listener to capture it.
                controlBoxSeekBarText[3].setText(String.valueOf(i+sensitivityOffset));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        /**
         * control menu - k band switch
         * index - 0 --> true:on    false:off
         */
        controlBoxSwitch[0] = rootView.findViewById(R.id.control_menu_k_band_switch);

        /**
         * control menu - robot switch
         * index - 1 --> true:on    false:off
         */
        controlBoxSwitch[1] = rootView.findViewById(R.id.control_menu_robot_switch);

        /**
         * control menu - laser switch
         * index - 2 --> true:on    false:off
         */
        controlBoxSwitch[2] = rootView.findViewById(R.id.control_menu_laser_switch);

        // Hiding these rows only removes them from view. Their widgets still exist and
        // setControlArray still reads them, so slots 12 and CONTROL_ATSPD are sent for model 2 as
        // well.
        if(homeActivity.isSelectedModel() == 2) {
            //Sensitivity Highway
            groupSensHighway = rootView.findViewById(R.id.control_sens_highway_layout);
            groupSensHighway.setVisibility(View.GONE);
            dividerSensHighway = rootView.findViewById(R.id.control_sens_highway_divider);
            dividerSensHighway.setVisibility(View.GONE);
            //--app traffic speed alarm
            groupATSPD = rootView.findViewById(R.id.control_atspd_layout);
            groupATSPD.setVisibility(View.GONE);
            dividerATSPD = rootView.findViewById(R.id.control_atspd_divider);
            dividerATSPD.setVisibility(View.GONE);
        }

        Button controlBoxApplyBtn = rootView.findViewById(R.id.control_box_apply_button);
        // The click handler only builds a confirmation dialog; nothing is sent unless the positive
        // button is pressed.
        controlBoxApplyBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The androidx builder is themed from the host activity, so it needs homeActivity
                // from onAttach.
                final AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity);

                builder.setMessage(getString(R.string.ru_apply_set_value));
                builder.setPositiveButton("\u041e\u041a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh task is created per confirmation because an AsyncTask instance
                        // can be executed only once.
                        new ApplyControlTask().execute();
                    }
                });

                // The empty handler still closes the dialog, since AlertDialog buttons dismiss by
                // default.
                builder.setNegativeButton(getString(R.string.ru_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                builder.create().show();


            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch is rerun on every resume, so values changed on the device while the fragment
        // was in the background are picked up again. A new instance is needed each time because a
        // task runs only once.
        new GetControlTask().execute();
    }

    /**
     * Fetches the device's control values and applies them to the widgets. onPreExecute and
     * onPostExecute run on the UI thread; doInBackground runs on a worker thread and writes the
     * shared getControlArray.
     */
    private  class GetControlTask extends AsyncTask<URL, Integer, String> {
        /**
         * Captured on the UI thread before the background work. Its only use is the null test that
         * decides whether the DHCP error dialog appears.
         */
        String cameraIp;
        @Override
        protected void onPreExecute() {
            cameraIp = CameraCommand.getCameraIp();
            Log.d("Get Camera IP", "IP=" + cameraIp);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... params) {
            // A null URL skips the request, the parse and the DHCP check together. onPostExecute
            // still runs and reapplies whatever getControlArray already holds.
            URL cameraRequestUrl = CameraCommand.commandGetControl();
            if(cameraRequestUrl != null) {
                Log.d("FindDeviceType", "ret1");
                // The request is sent before the Wi-Fi check below, so a reply may arrive and then
                // be discarded when the dialog branch returns early.
                String cameraResponse = CameraCommand.sendRequest(cameraRequestUrl);
                // Any NullPointerException in this block, or a reply without the marker, is
                // swallowed. getControlArray then keeps its previous value, or stays null if
                // nothing has been fetched yet.
                try {
                    // The application context is used to obtain the Wi-Fi service, so the lookup
                    // is not tied to the activity instance.
                    WifiManager wifiManager = (WifiManager) homeActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();

                    // The dialog appears only when both sources of an address are missing.
                    // Example: gateway 0 and cameraIp null shows the dialog; gateway 0 with a
                    // non-null cameraIp goes on to parse the reply.
                    if ((dhcpInfo == null || dhcpInfo.gateway == 0) && cameraIp == null) {

                        // A dialog can only be built and shown on the UI thread.
                        homeActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This uses the framework AlertDialog class, not the androidx one
                                // from the Apply button, so both types are imported by full name
                                // or import.
                                final android.app.AlertDialog errorDialog = new android.app.AlertDialog.Builder(Fragment_ControlBox.this.homeActivity).create();
                                errorDialog.setTitle(getResources().getString(R.string.dialog_DHCP_error));
                                errorDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                errorDialog.show();
                            }
                        });
                        // Returning early skips the parse, but onPostExecute still runs afterwards
                        // with the old getControlArray.
                        return null;
                    }

                    if (cameraResponse != null) {
                        // Example: the reply "abc Hurio.GetControl=1 0 3" splits into "abc " and
                        // "1 0 3". Index 1 then splits on single spaces into the tokens "1", "0"
                        // and "3". Text after a second marker, if any, would become index 2 and be
                        // ignored.
                        String[] splitGetControlHeaderResult = cameraResponse.split("Hurio.GetControl=");
                        Log.i(TAG, "doInBackground: GetControlData = " + splitGetControlHeaderResult[1]);
                        // The whole array reference is replaced, not filled in place.
                        // onPostExecute reads the new tokens because AsyncTask makes
                        // doInBackground's writes visible to the callbacks that follow it.
                        getControlArray = splitGetControlHeaderResult[1].split(" ");
                    }
                }
                catch (NullPointerException | ArrayIndexOutOfBoundsException ne)
                {

                }
            }
            Log.d("FindDeviceType", "ret2");
            // Every path returns null, so the result logged in onPostExecute is always "null" and
            // carries no status.
            return null;
        }

        @Override protected void onPostExecute(String result) {
            Log.i(TAG, "FindDeviceType : result = " + result);
            try {
                // The three setters run in order. If one throws NullPointerException, for example
                // because getControlArray is still null, the earlier ones have already changed
                // their widgets and the later ones are skipped.
                setSpinnersFromGetControl(controlBoxSpinner);
                setSeekBarsFromGetControl(controlBoxSeekBar, controlBoxSeekBarText);
                setSwitchesFromGetControl(controlBoxSwitch);
            }
            catch (NullPointerException ne)
            {

            }
            super.onPostExecute(result);

        }
        /**
         * set control menu spinner with Camera got control setting information
         *
         * @param controlBoxSpinner --> spinner object to be set
         * */
        void setSpinnersFromGetControl(Spinner controlBoxSpinner[])
        {
            // Maps reply slots to spinners: 0→0, 3..6→1..4, 8→5, 9→6, 14..19→7..12, 20→13, 21→14,
            // 22→15. These positions must match setControlArray. Both model branches use the same
            // mapping.
            if(homeActivity.isSelectedModel() == 2) {
                controlBoxSpinner[Util.CONTROL_SPINNER_DETECT_MODE].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_DETECT_MODE]));
                controlBoxSpinner[Util.CONTROL_SPINNER_RESOLUTION].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_RESOLUTION]));
                controlBoxSpinner[Util.CONTROL_SPINNER_QUALITY].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_QUALITY]));
                controlBoxSpinner[Util.CONTROL_SPINNER_RECORD_TIME].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_RECORD_TIME]));
                controlBoxSpinner[Util.CONTROL_SPINNER_MUTE_MODE].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_MUTE_MODE]));
                controlBoxSpinner[Util.CONTROL_SPINNER_STRELKA].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_STRELKA]));
                controlBoxSpinner[Util.CONTROL_SPINNER_STRELKA_M].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_STRELKA_M]));
                controlBoxSpinner[Util.CONTROL_SPINNER_AOSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_AOSPD]));
                controlBoxSpinner[Util.CONTROL_SPINNER_AMSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_AMSPD]));
                controlBoxSpinner[Util.CONTROL_SPINNER_AEMSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_AEMSPD]));
                controlBoxSpinner[Util.CONTROL_SPINNER_AEMSPD_GPS].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_AEMSPD_GPS]));
                controlBoxSpinner[Util.CONTROL_SPINNER_ACSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_ACSPD]));
                controlBoxSpinner[Util.CONTROL_SPINNER_ATSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_ATSPD]));
                // Inverse of the addition in setControlArray: a reply value equal to
                // CONTROL_ASSPD_OFFSET selects position 0, and each higher value selects the next
                // position.
                controlBoxSpinner[Util.CONTROL_SPINNER_ASSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_ASSPD]) - Util.CONTROL_ASSPD_OFFSET);
                controlBoxSpinner[Util.CONTROL_SPINNER_OVER_SPEED].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_OVER_SPEED]));
                // Only this slot is trimmed; trim strips whitespace such as a line break left on a
                // token by the split on single spaces.
                controlBoxSpinner[Util.CONTROL_SPINNER_OSL].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_OSL].trim()));
            }
            else {
                controlBoxSpinner[Util.CONTROL_SPINNER_DETECT_MODE].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_DETECT_MODE]));
                controlBoxSpinner[Util.CONTROL_SPINNER_RESOLUTION].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_RESOLUTION]));
                controlBoxSpinner[Util.CONTROL_SPINNER_QUALITY].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_QUALITY]));
                controlBoxSpinner[Util.CONTROL_SPINNER_RECORD_TIME].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_RECORD_TIME]));
                controlBoxSpinner[Util.CONTROL_SPINNER_MUTE_MODE].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_MUTE_MODE]));
                controlBoxSpinner[Util.CONTROL_SPINNER_STRELKA].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_STRELKA]));
                controlBoxSpinner[Util.CONTROL_SPINNER_STRELKA_M].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_STRELKA_M]));
                controlBoxSpinner[Util.CONTROL_SPINNER_AOSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_AOSPD]));
                controlBoxSpinner[Util.CONTROL_SPINNER_AMSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_AMSPD]));
                controlBoxSpinner[Util.CONTROL_SPINNER_AEMSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_AEMSPD]));
                controlBoxSpinner[Util.CONTROL_SPINNER_AEMSPD_GPS].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_AEMSPD_GPS]));
                controlBoxSpinner[Util.CONTROL_SPINNER_ACSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_ACSPD]));
                controlBoxSpinner[Util.CONTROL_SPINNER_ATSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_ATSPD]));
                controlBoxSpinner[Util.CONTROL_SPINNER_ASSPD].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_ASSPD]) - Util.CONTROL_ASSPD_OFFSET);
                controlBoxSpinner[Util.CONTROL_SPINNER_OVER_SPEED].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_OVER_SPEED]));
                controlBoxSpinner[Util.CONTROL_SPINNER_OSL].setSelection(Integer.parseInt(getControlArray[Util.CONTROL_OSL].trim()));
            }
        }
        /**
         * set control menu seekbar with Camera got control setting information
         *
         * @param controlBoxSeekBar --> seekbar object to be set
         * @param controlBoxSeekBarText --> text of seekbar. It shows real value
         * */
        void setSeekBarsFromGetControl(SeekBar controlBoxSeekBar[], TextView controlBoxSeekBarText[])
        {
            if(homeActivity.isSelectedModel() == 2) {
                // The label is written explicitly as well as through setProgress, because SeekBar
                // fires onProgressChanged only when the progress actually changes. If the reply
                // matches the current progress, the listener would not refresh the text.
                controlBoxSeekBar[0].setProgress(Integer.parseInt(getControlArray[Util.CONTROL_BRIGHT]));
                controlBoxSeekBarText[0].setText(String.valueOf(Integer.parseInt(getControlArray[Util.CONTROL_BRIGHT]) + Util.CONTROL_BRIGHT_OFFSET));
                controlBoxSeekBar[1].setProgress(Integer.parseInt(getControlArray[Util.CONTROL_VOLUME]));
                // The volume label takes the token string directly, so it shows the reply exactly
                // as sent. The progress setter above parses it, and it throws first if the token
                // is not a number.
                controlBoxSeekBarText[1].setText(getControlArray[Util.CONTROL_VOLUME]);
                // Model 2 has no highway sensitivity row, so slot 12 is not applied here. Slot 13
                // is shown with +1, matching sensitivityOffset 1.
                controlBoxSeekBar[3].setProgress(Integer.parseInt(getControlArray[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY]));
                // The fixed +1 here stands in for sensitivityOffset, which is local to
                // onCreateView; it gives progress 0 to 2 the labels 1 to 3.
                controlBoxSeekBarText[3].setText(String.valueOf(Integer.parseInt(getControlArray[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY]) + 1));
            }
            else {
                controlBoxSeekBar[0].setProgress(Integer.parseInt(getControlArray[Util.CONTROL_BRIGHT]));
                controlBoxSeekBarText[0].setText(String.valueOf(Integer.parseInt(getControlArray[Util.CONTROL_BRIGHT]) + Util.CONTROL_BRIGHT_OFFSET));
                controlBoxSeekBar[1].setProgress(Integer.parseInt(getControlArray[Util.CONTROL_VOLUME]));
                controlBoxSeekBarText[1].setText(getControlArray[Util.CONTROL_VOLUME]);
                // Only this branch fills seekbar 2, the row that stays visible for models other
                // than 2.
                controlBoxSeekBar[2].setProgress(Integer.parseInt(getControlArray[Util.CONTROL_RD_SENSITIVITY_HIGHWAY]));
                controlBoxSeekBarText[2].setText(String.valueOf(Integer.parseInt(getControlArray[Util.CONTROL_RD_SENSITIVITY_HIGHWAY]) + Util.CONTROL_RD_SENS_HIGHWAY_OFFSET));
                controlBoxSeekBar[3].setProgress(Integer.parseInt(getControlArray[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY]));
                // +4 matches sensitivityOffset for non-model-2: progress 0 displays "4".
                controlBoxSeekBarText[3].setText(String.valueOf(Integer.parseInt(getControlArray[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY]) + Util.CONTROL_RD_SENS_SPDWAY_OFFSET));
            }
        }
        /**
         * set control menu switch with Camera got control setting information
         *
         * @param controlBoxSwitch --> switch object to be set
         * */
        void setSwitchesFromGetControl(Switch controlBoxSwitch[])
        {
            if(homeActivity.isSelectedModel() == 2) {
                // Only a token of exactly 1 checks a switch; 0 or any other integer unchecks it.
                // Both model branches read the same three slots.
                controlBoxSwitch[Util.CONTROL_SWITCH_K_BAND].setChecked((Integer.parseInt(getControlArray[Util.CONTROL_K_BAND]) == 1) ? true : false);
                controlBoxSwitch[Util.CONTROL_SWITCH_ROBOT].setChecked((Integer.parseInt(getControlArray[Util.CONTROL_ROBOT]) == 1) ? true : false);
                controlBoxSwitch[Util.CONTROL_SWITCH_LASER].setChecked((Integer.parseInt(getControlArray[Util.CONTROL_LASER]) == 1) ? true : false);
            }
            else {
                controlBoxSwitch[Util.CONTROL_SWITCH_K_BAND].setChecked((Integer.parseInt(getControlArray[Util.CONTROL_K_BAND]) == 1) ? true : false);
                controlBoxSwitch[Util.CONTROL_SWITCH_ROBOT].setChecked((Integer.parseInt(getControlArray[Util.CONTROL_ROBOT]) == 1) ? true : false);
                controlBoxSwitch[Util.CONTROL_SWITCH_LASER].setChecked((Integer.parseInt(getControlArray[Util.CONTROL_LASER]) == 1) ? true : false);
            }
        }
    }
    /**
     * Sends the current widget state to the device. onPreExecute snapshots the widgets on the UI
     * thread before doInBackground builds and sends the request on a worker thread.
     */
    private class ApplyControlTask extends AsyncTask<URL, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Widgets may be read only on the UI thread, so the snapshot is taken here and not in
            // doInBackground.
            setControlArray(applyControlArray);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... params) {
            // Slots are joined in index order. For example, "0", "5", "3" becomes "0-5-3". A slot
            // still null would be joined as the text "null".
            URL cameraRequestUrl = CameraCommand.commandControlSettingApply(String.join("-", applyControlArray));

            if(cameraRequestUrl != null) {
                Log.d("FindDeviceType", "ret1");
                // The reply is discarded and onPostExecute does nothing, so the user gets no
                // confirmation or error after applying.
                CameraCommand.sendRequest(cameraRequestUrl);
            }
            return null;
        }

        @Override protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }
    /**
     * Write-side counterpart of the three get-control setters: spinners contribute their selected
     * position, seekbars their raw progress with no display offset, and switches "1" or "0". ASSPD
     * is the one slot that adds an offset, reversing the subtraction done when reading.
     */
    void setControlArray(String[] controlArray)
    {
        controlArray[Util.CONTROL_DETECT_MODE] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_DETECT_MODE].getSelectedItemPosition());
        // Raw progress is sent, so the CONTROL_BRIGHT_OFFSET added to the label never reaches the
        // device.
        controlArray[Util.CONTROL_BRIGHT] = String.valueOf(controlBoxSeekBar[0].getProgress());
        controlArray[Util.CONTROL_VOLUME] = String.valueOf(controlBoxSeekBar[1].getProgress());
        controlArray[Util.CONTROL_RESOLUTION] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_RESOLUTION].getSelectedItemPosition());
        controlArray[Util.CONTROL_QUALITY] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_QUALITY].getSelectedItemPosition());
        controlArray[Util.CONTROL_RECORD_TIME] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_RECORD_TIME].getSelectedItemPosition());
        controlArray[Util.CONTROL_MUTE_MODE] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_MUTE_MODE].getSelectedItemPosition());
        controlArray[Util.CONTROL_K_BAND] = controlBoxSwitch[Util.CONTROL_SWITCH_K_BAND].isChecked() ? "1" : "0";
        controlArray[Util.CONTROL_STRELKA] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_STRELKA].getSelectedItemPosition());
        controlArray[Util.CONTROL_STRELKA_M] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_STRELKA_M].getSelectedItemPosition());
        // Written for every model. On model 2 its row is hidden and GetControlTask never sets it,
        // so this slot carries whatever progress the seekbar held from its layout.
        controlArray[Util.CONTROL_RD_SENSITIVITY_HIGHWAY] = String.valueOf(controlBoxSeekBar[2].getProgress());
        controlArray[Util.CONTROL_RD_SENSITIVITY_SPEEDWAY] = String.valueOf(controlBoxSeekBar[3].getProgress());
        controlArray[Util.CONTROL_ROBOT] = controlBoxSwitch[Util.CONTROL_SWITCH_ROBOT].isChecked() ? "1" : "0";
        controlArray[Util.CONTROL_LASER] = controlBoxSwitch[Util.CONTROL_SWITCH_LASER].isChecked() ? "1" : "0";
        controlArray[Util.CONTROL_AOSPD] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_AOSPD].getSelectedItemPosition());
        controlArray[Util.CONTROL_AMSPD] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_AMSPD].getSelectedItemPosition());
        controlArray[Util.CONTROL_AEMSPD] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_AEMSPD].getSelectedItemPosition());
        controlArray[Util.CONTROL_AEMSPD_GPS] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_AEMSPD_GPS].getSelectedItemPosition());
        controlArray[Util.CONTROL_ACSPD] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_ACSPD].getSelectedItemPosition());
        controlArray[Util.CONTROL_ATSPD] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_ATSPD].getSelectedItemPosition());
        // Example: position 0 is sent as CONTROL_ASSPD_OFFSET itself, and position 2 as the offset
        // plus 2.
        controlArray[Util.CONTROL_ASSPD] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_ASSPD].getSelectedItemPosition() + Util.CONTROL_ASSPD_OFFSET);
        controlArray[Util.CONTROL_OVER_SPEED] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_OVER_SPEED].getSelectedItemPosition());
        // Unlike the read side, no trim is needed here, since String.valueOf of a position has no
        // whitespace.
        controlArray[Util.CONTROL_OSL] = String.valueOf(controlBoxSpinner[Util.CONTROL_SPINNER_OSL].getSelectedItemPosition());
    }
}
