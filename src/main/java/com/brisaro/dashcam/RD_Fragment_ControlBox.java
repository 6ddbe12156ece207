/*
 * Shows a settings screen of spinners, switches and seek bars for a device reached over Wi-Fi,
 * reads the current settings from it when the view is created, and sends edited settings back on
 * request. onAttach sizes the shared int array controlArray for the firmware country, RUS or UZB.
 * onCreateView builds the widgets, hides the other country's menu, reshapes several controls when
 * connected_model is 2, and then starts GetControlTask. That task's thread sends
 * "Hurio.GetControl" to port 333 of the camera IP, decodes one byte per value into controlArray,
 * and posts parseFromGetControl to the main thread to set the widgets. Confirming Apply runs
 * ApplyControlTask, which fills controlArray from the widgets on the main thread. Its thread then
 * sends "Hurio.ApplyControl." followed by each value as one byte and a space, using the same Util
 * slot indices and the inverse scaling.
 */
package com.brisaro.dashcam;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class RD_Fragment_ControlBox extends Fragment {
    private static final String TAG = "RD_Fragment_ControlBox";

    /**
     * Set in onAttach from the hosting activity, and read everywhere for RD_DEVICE_FW_COUNTRY and
     * connected_model. It also serves as the Context for dialogs and the connectivity service. A
     * host that is not RD_Activity_Home fails at the cast in onAttach.
     */
    RD_Activity_Home rdHomeActivity;
    /**
     * Number of setting slots for the firmware country, fixed in onAttach. It sizes controlArray,
     * gives the Apply payload its length of two bytes per slot, and caps how many values are
     * decoded from a reply. setControlArray and parseFromGetControl both compare the array length
     * against it before touching any slot.
     */
    int controlArraySize;
    /**
     * Shared between the main thread and the two worker threads. ApplyControlTask fills it on the
     * main thread before its thread serialises it, and the GetControl thread writes it before
     * posting the main-thread parse. Slots are addressed by the Util.RD_CONTROL_* constants; the
     * _UZB variants are used for UZB firmware.
     */
    int [] controlArray;
    Spinner spinnerDetectMode, spinnerBrightMode, spinnerMuteMode;
    /**
     * Containers for the country-specific radar switches; onCreateView hides whichever one does
     * not match the firmware country.
     */
    LinearLayout radarMenuRus, radarMenuUzb;
    /**
     * Each country menu has its own K-band switch, and only the one in the visible menu is read or
     * written by the fill and parse methods.
     */
    Switch switchKBandRus, switchKBandUzb;
    Switch switchStrelka;
    Spinner spinnerStrelkaM;
    Switch switchLaserRus;
    Switch switchRobot;
    /**
     * Used only by the UZB branches. When connected_model is 2, spinnerHikvision is hidden and
     * switchHikvision is used instead.
     */
    Spinner spinnerHikvision, spinnerLochin;
    Switch switchAutocon;
    Switch switchCordonM;
    Switch switchMegacam;
    Spinner spinnerSkat;
    /**
     * Assigned only inside the connected_model 2 block of onCreateView, so they stay null for
     * other models. The fill and parse methods read them only under the same model 2 check and use
     * spinnerHikvision and spinnerSkat otherwise.
     */
    Switch switchHikvision, switchSkat;
    Switch switchLaserUzb;
    Switch switchGps;
    Switch switchVoice;
    /**
     * Each bar's progress is an offset from the value shown and sent. The speedway bar adds 1 when
     * connected_model is 2 and 4 otherwise, and the highway bar adds 1.
     */
    SeekBar seekBarSpeedwaySens, seekBarHighwaySens;
    TextView seekBarTextSpeedwaySens, seekBarTextHighwaySens;
    TextView titleHighwaySens;
    /**
     * Looked up only when connected_model is 2, and only to hide them together with the ATSPD
     * group and divider; for other models these fields stay null.
     */
    LinearLayout groupSensHighway;
    View dividerSensHighway;
    /**
     * Spinners for speed-style settings. Most map position to device value as position times 5;
     * ASSPD maps as (position + 12) times 5, and SmartGps sends its plain position.
     */
    Spinner spinnerSmartGps, spinnerAOSPD, spinnerAMSPD, spinnerACSPD, spinnerATSPD, spinnerASSPD, spinnerAEMSPD, spinnerAEMSPDGps;
    Spinner spinnerMaxSpeed, spinnerOSL;
    TextView titleATSPD;
    LinearLayout groupATSPD;
    View dividerATSPD;
    Switch switchDistanceVoice;


    /**
     * Runs before onCreateView, so controlArraySize and controlArray exist before either task can
     * run. Every attach allocates a fresh array, so values kept from an earlier attach are
     * dropped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity returns the activity this fragment is being attached to; the cast throws
        // ClassCastException if that host is some other class.
        rdHomeActivity = (RD_Activity_Home) getActivity();
        String connectedDeviceSwVersion = RD_Activity_Home.version_number_array[Util.RD_FW_VERSION_IN_RD];

        // Only "RUS" and "UZB" set a size; any other country leaves controlArraySize at 0.
        if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("RUS"))
        {
            controlArraySize = Util.RD_CONTROL_MAX_INDEX;
        }
        else if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("UZB"))
        {
            controlArraySize = Util.RD_CONTROL_MAX_INDEX_UZB;
        }

        // Java zero-fills the new array, so each slot reads 0 until a device reply or an Apply
        // overwrites it. For an unlisted country the size is 0 and the array has no slots.
        controlArray = new int [controlArraySize]; // control array size
    }

    /**
     * Inflates the layout and wires each control in turn. Most spinners share one pattern: an
     * adapter that hides its last string, plus a starting selection on that string, so the spinner
     * shows it as a hint until the device's values arrive. The network read starts last, after
     * every widget field the parse touches has been assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rd_box_in_control, container, false);

        String [] arrayDetectionMode;
        // connected_model 2 selects the "_new" string arrays for detection and brightness modes.
        // Because the selected position is what gets sent, the meaning of each number follows the
        // order of whichever array is loaded.
        if (rdHomeActivity.connected_model == 2) {
            arrayDetectionMode = getResources().getStringArray(R.array.controlSpinner_detectModeArray_new);
        }
        else {
            arrayDetectionMode = getResources().getStringArray(R.array.controlSpinner_detectModeArray);
        }

        // The last array entry serves as the initial hint and is hidden from the list
        ArrayAdapter<String> arrayAdapterDetectMode = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayDetectionMode) {
            // Builds the closed spinner's view for a position. super.getView looks up the item in
            // the full string array, not in the reduced count, so it can still render the hidden
            // last string that is selected as the hint below.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            // Reporting one fewer item keeps the last string out of the dropdown list. For
            // example, a five-string array lists positions 0 to 3 and keeps position 4 for the
            // hint.
            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerDetectMode = view.findViewById(R.id.rd_control_detect_mode_spinner);
        arrayAdapterDetectMode.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerDetectMode.setAdapter(arrayAdapterDetectMode);
        // getCount() here returns the reduced count, which equals the index of the hidden last
        // string. Five strings give getCount() 4, so position 4 is shown until parseFromGetControl
        // selects a real position.
        spinnerDetectMode.setSelection(arrayAdapterDetectMode.getCount());

        String [] arrayBrightMode;
        if (rdHomeActivity.connected_model == 2) {
            arrayBrightMode = getResources().getStringArray(R.array.controlSpinner_brightModeArray_new);
        }
        else {
            arrayBrightMode = getResources().getStringArray(R.array.controlSpinner_brightModeArray);
        }
        // Same hiding adapter as the detection-mode spinner, fed from the array chosen just above
        // by connected_model.
        ArrayAdapter<String> arrayAdapterBrightMode = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayBrightMode) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerBrightMode = view.findViewById(R.id.rd_control_bright_mode_spinner);
        arrayAdapterBrightMode.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerBrightMode.setAdapter(arrayAdapterBrightMode);
        spinnerBrightMode.setSelection(arrayAdapterBrightMode.getCount());

        String [] arrayMuteMode;
        // Unlike detection and brightness, the mute array does not depend on connected_model.
        arrayMuteMode = getResources().getStringArray(R.array.controlSpinner_muteModeArray);
        ArrayAdapter<String> arrayAdapterMuteMode = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayMuteMode) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerMuteMode = view.findViewById(R.id.rd_control_mute_mode_spinner);
        arrayAdapterMuteMode.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerMuteMode.setAdapter(arrayAdapterMuteMode);
        spinnerMuteMode.setSelection(arrayAdapterMuteMode.getCount());

        radarMenuRus = view.findViewById(R.id.rd_control_radar_menu_rus);
        radarMenuUzb = view.findViewById(R.id.rd_control_radar_menu_uzb);
        // For any country other than RUS or UZB, neither menu is hidden.
        if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("RUS")) {
            radarMenuUzb.setVisibility(View.GONE);
            radarMenuUzb.setEnabled(false);
        } else if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("UZB")) {
            radarMenuRus.setVisibility(View.GONE);
            radarMenuRus.setEnabled(false);
        }

        // Looked up regardless of which menu is visible, because findViewById still finds a view
        // whose parent is GONE. Only the code branch for the firmware country reads or sets it.
        switchKBandRus = view.findViewById(R.id.rd_control_k_band_switch_rus);
        switchStrelka = view.findViewById(R.id.rd_control_strelka_switch);

        String [] arrayStrelkaM;
        arrayStrelkaM = getResources().getStringArray(R.array.controlSpinner_strelkaMArray);
        ArrayAdapter<String> arrayAdapterStrelkaM = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayStrelkaM) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerStrelkaM = view.findViewById(R.id.rd_control_strelka_m_spinner);
        arrayAdapterStrelkaM.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerStrelkaM.setAdapter(arrayAdapterStrelkaM);
        spinnerStrelkaM.setSelection(arrayAdapterStrelkaM.getCount());

        switchLaserRus = view.findViewById(R.id.rd_control_laser_switch_rus);
        switchRobot = view.findViewById(R.id.rd_control_robot_switch);
        // The UZB K-band switch sits in the UZB menu and is written to the _UZB slot, separate
        // from switchKBandRus.
        switchKBandUzb = view.findViewById(R.id.rd_control_k_band_switch_uzb);

        String [] arrayHikvision;
        arrayHikvision = getResources().getStringArray(R.array.controlSpinner_hikvisionArray);
        ArrayAdapter<String> arrayAdapterHikvision = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayHikvision) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerHikvision = view.findViewById(R.id.rd_control_hikvision_spinner);
        arrayAdapterHikvision.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerHikvision.setAdapter(arrayAdapterHikvision);
        spinnerHikvision.setSelection(arrayAdapterHikvision.getCount());

        String [] arrayLochin;
        arrayLochin = getResources().getStringArray(R.array.controlSpinner_lochinArray);
        ArrayAdapter<String> arrayAdapterLochin = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayLochin) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerLochin = view.findViewById(R.id.rd_control_lochin_spinner);
        arrayAdapterLochin.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerLochin.setAdapter(arrayAdapterLochin);
        spinnerLochin.setSelection(arrayAdapterLochin.getCount());

        // These three UZB switches are mapped to 1 or 0 for every model; only Hikvision and Skat
        // change form with connected_model.
        switchAutocon = view.findViewById(R.id.rd_control_autocon_switch);
        switchCordonM = view.findViewById(R.id.rd_control_cordon_m_switch);
        switchMegacam = view.findViewById(R.id.rd_control_megacam_switch);

        String [] arraySkat;
        arraySkat = getResources().getStringArray(R.array.controlSpinner_skatArray);
        ArrayAdapter<String> arrayAdapterSkat = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arraySkat) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerSkat = view.findViewById(R.id.rd_control_skat_spinner);
        arrayAdapterSkat.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerSkat.setAdapter(arrayAdapterSkat);
        spinnerSkat.setSelection(arrayAdapterSkat.getCount());

        switchLaserUzb = view.findViewById(R.id.rd_control_laser_switch_uzb);
        // GPS and voice switches are shared by both country menus, but they are written to the
        // plain slots for RUS and the _UZB slots for UZB.
        switchGps = view.findViewById(R.id.rd_control_gps_switch);
        switchVoice = view.findViewById(R.id.rd_control_voice_switch);

        seekBarSpeedwaySens = view.findViewById(R.id.rd_control_rd_sens_spdway_seekbar);
        seekBarTextSpeedwaySens = view.findViewById(R.id.rd_control_rd_sens_spdway_text);


        // Offset between seek-bar progress and the number shown beside it. With connected_model 2
        // the bar runs 0 to 2 and shows 1 to 3. Other models show progress plus 4, so progress 3
        // shows 7. setControlArray adds 4 only for models other than 2; for model 2 it sends the
        // raw progress 0 to 2.
        int seekOffset;
        if (rdHomeActivity.connected_model == 2) {
            seekOffset = 1;
            seekBarSpeedwaySens.setMax(2);
        }
        else {
            seekOffset = 4;
        }

        final int finalSeekOffset = seekOffset;
        // Only refreshes the label; the device value is computed from getProgress() when Apply is
        // confirmed. It also fires when parseFromGetControl changes the progress programmatically,
        // and that method then sets the label itself.
        seekBarSpeedwaySens.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarTextSpeedwaySens.setText(String.valueOf(progress + finalSeekOffset));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        titleHighwaySens = view.findViewById(R.id.rd_control_rd_sens_highway_title);
        seekBarHighwaySens = view.findViewById(R.id.rd_control_rd_sens_highway_seekbar);
        seekBarTextHighwaySens = view.findViewById(R.id.rd_control_rd_sens_highway_text);
        // The label shows progress plus 1, matching the +1 that setControlArray adds for models
        // other than 2; progress 0 shows 1.
        seekBarHighwaySens.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarTextHighwaySens.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // For model 2 the highway bar is disabled and greyed, its whole group is hidden further
        // down, and setControlArray sends 0 in its slot.
        if (rdHomeActivity.connected_model == 2) {
            seekBarHighwaySens.setEnabled(false);
            titleHighwaySens.setTextColor(getResources().getColor(R.color.silverstone3));
            seekBarTextHighwaySens.setTextColor(getResources().getColor(R.color.silverstone3));
        }

        String [] arraySmartGps;
        arraySmartGps = getResources().getStringArray(R.array.controlSpinner_smartGpsArray);
        ArrayAdapter<String> arrayAdapterSmartGps = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arraySmartGps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerSmartGps = view.findViewById(R.id.rd_control_smart_gps_spinner);
        arrayAdapterSmartGps.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerSmartGps.setAdapter(arrayAdapterSmartGps);
        spinnerSmartGps.setSelection(arrayAdapterSmartGps.getCount());


        String [] arrayAOSPD;
        arrayAOSPD = getResources().getStringArray(R.array.controlSpinner_aospdArray);
        ArrayAdapter<String> arrayAdapterAOSPD = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayAOSPD) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerAOSPD = view.findViewById(R.id.rd_control_aospd_spinner);
        arrayAdapterAOSPD.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerAOSPD.setAdapter(arrayAdapterAOSPD);
        spinnerAOSPD.setSelection(arrayAdapterAOSPD.getCount());

        String [] arrayAMSPD;
        arrayAMSPD = getResources().getStringArray(R.array.controlSpinner_amspdArray);
        ArrayAdapter<String> arrayAdapterAMSPD = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayAMSPD) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerAMSPD = view.findViewById(R.id.rd_control_amspd_spinner);
        arrayAdapterAMSPD.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerAMSPD.setAdapter(arrayAdapterAMSPD);
        spinnerAMSPD.setSelection(arrayAdapterAMSPD.getCount());

        String [] arrayACSPD;
        arrayACSPD = getResources().getStringArray(R.array.controlSpinner_acspdArray);
        ArrayAdapter<String> arrayAdapterACSPD = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayACSPD) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerACSPD = view.findViewById(R.id.rd_control_acspd_spinner);
        arrayAdapterACSPD.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerACSPD.setAdapter(arrayAdapterACSPD);
        spinnerACSPD.setSelection(arrayAdapterACSPD.getCount());

        titleATSPD = view.findViewById(R.id.rd_control_rd_atspd_title);
        String [] arrayATSPD;
        arrayATSPD = getResources().getStringArray(R.array.controlSpinner_atspdArray);
        ArrayAdapter<String> arrayAdapterATSPD = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayATSPD) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerATSPD = view.findViewById(R.id.rd_control_atspd_spinner);
        arrayAdapterATSPD.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerATSPD.setAdapter(arrayAdapterATSPD);
        spinnerATSPD.setSelection(arrayAdapterATSPD.getCount());
        // Same treatment as the highway bar: for model 2 the ATSPD spinner is disabled and later
        // hidden, and its slot is sent as 0.
        if (rdHomeActivity.connected_model == 2) {
            spinnerATSPD.setEnabled(false);
            titleATSPD.setTextColor(getResources().getColor(R.color.silverstone3));
        }

        String [] arrayASSPD;
        arrayASSPD = getResources().getStringArray(R.array.controlSpinner_asspdArray);
        ArrayAdapter<String> arrayAdapterASSPD = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayASSPD) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerASSPD = view.findViewById(R.id.rd_control_asspd_spinner);
        arrayAdapterASSPD.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerASSPD.setAdapter(arrayAdapterASSPD);
        spinnerASSPD.setSelection(arrayAdapterASSPD.getCount());

        String [] arrayAEMSPD;
        arrayAEMSPD = getResources().getStringArray(R.array.controlSpinner_aemspdArray);
        ArrayAdapter<String> arrayAdapterAEMSPD = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayAEMSPD) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerAEMSPD = view.findViewById(R.id.rd_control_aemspd_spinner);
        arrayAdapterAEMSPD.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerAEMSPD.setAdapter(arrayAdapterAEMSPD);
        spinnerAEMSPD.setSelection(arrayAdapterAEMSPD.getCount());

        String [] arrayAEMSPDGps;
        arrayAEMSPDGps = getResources().getStringArray(R.array.controlSpinner_aemspdGPSArray);
        ArrayAdapter<String> arrayAdapterAEMSPDGps = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayAEMSPDGps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerAEMSPDGps = view.findViewById(R.id.rd_control_aemspd_gps_spinner);
        arrayAdapterAEMSPDGps.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerAEMSPDGps.setAdapter(arrayAdapterAEMSPDGps);
        spinnerAEMSPDGps.setSelection(arrayAdapterAEMSPDGps.getCount());



        String [] arrayOverSpeed;
        // Options come from the "_200" array. Apply sends position times 5, so position 12 sends
        // 60, and the parse divides by 5 to return to that position.
        arrayOverSpeed = getResources().getStringArray(R.array.controlSpinner_ovrspdArray_200);
        ArrayAdapter<String> arrayAdapterOverSpeed = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayOverSpeed) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerMaxSpeed = view.findViewById(R.id.rd_control_over_speed_spinner);
        arrayAdapterOverSpeed.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerMaxSpeed.setAdapter(arrayAdapterOverSpeed);
        spinnerMaxSpeed.setSelection(arrayAdapterOverSpeed.getCount());

        String [] arrayOSL;
        // The over-speed limit is sent as its plain position, with no scaling in either direction.
        arrayOSL = getResources().getStringArray(R.array.controlSpinner_ovrspdLimitArray);
        ArrayAdapter<String> arrayAdapterOSL = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, arrayOSL) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                try{
                    View itemView = super.getView(position, convertView, parent);
                    getCount();
                    return itemView;
                }catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        spinnerOSL = view.findViewById(R.id.rd_control_over_speed_limit_spinner);
        arrayAdapterOSL.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinnerOSL.setAdapter(arrayAdapterOSL);
        spinnerOSL.setSelection(arrayAdapterOSL.getCount());

        switchDistanceVoice = view.findViewById(R.id.rd_control_distance_voice_switch);


        // Model 2 swaps the Hikvision and Skat spinners for on/off switches, and this is the only
        // place those switches are assigned. setControlArray and parseFromGetControl use the
        // switches only under the same connected_model 2 check, so they are not reached while
        // null.
        if (rdHomeActivity.connected_model == 2) {
            switchHikvision = view.findViewById(R.id.rd_control_hikvision_switch);
            spinnerHikvision.setVisibility(View.GONE);
            switchHikvision.setVisibility(View.VISIBLE);
            switchSkat = view.findViewById(R.id.rd_control_skat_switch);
            spinnerSkat.setVisibility(View.GONE);
            switchSkat.setVisibility(View.VISIBLE);

            // The highway sensitivity and ATSPD rows are removed from layout entirely for model 2,
            // dividers included, in addition to being disabled earlier.
            groupSensHighway = view.findViewById(R.id.rd_control_rd_sens_highway_group);
            groupSensHighway.setVisibility(View.GONE);
            dividerSensHighway = view.findViewById(R.id.rd_control_rd_sens_highway_divider);
            dividerSensHighway.setVisibility(View.GONE);
            groupATSPD = view.findViewById(R.id.rd_control_rd_atspd_group);
            groupATSPD.setVisibility(View.GONE);
            dividerATSPD = view.findViewById(R.id.rd_control_rd_atspd_divider);
            dividerATSPD.setVisibility(View.GONE);
        }


        Button applyButton = view.findViewById(R.id.control_box_apply_button);
        // Nothing is sent until the user confirms the dialog. A new ApplyControlTask is built per
        // confirmation because an AsyncTask instance can execute only once and its Thread can
        // start only once.
        applyButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(rdHomeActivity);
                builder.setMessage(getString(R.string.ru_apply_set_value));
                // Confirming starts the send. The values are taken from the widgets at that
                // moment, in the task's onPreExecute, not when the button was first pressed.
                builder.setPositiveButton("\u041e\u041a", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new ApplyControlTask().execute();
                    }
                });
                // Cancel adds nothing beyond the dialog's default dismissal, so controlArray and
                // the device stay unchanged.
                builder.setNegativeButton(getString(R.string.ru_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Reads the device's settings once per view creation. The widgets keep their hint
        // selections until the reply is parsed on the main thread, and if no connected Wi-Fi
        // network exists the loop body never runs and nothing changes.
        new GetControlTask().execute();

        return view;
    }

    /**
     * A two-stage send. onPreExecute, on the main thread, copies widget state into controlArray
     * and fetches the camera IP. doInBackground then starts a separate minimum-priority thread for
     * the socket work and returns at once. So onPostExecute runs before the send completes, learns
     * nothing about its outcome, and always receives null.
     */
    private class ApplyControlTask extends AsyncTask<URL, Integer, String> {
        ThreadApplyControlToRdWiFi threadApplyControlToRdWiFi;
        String rdWifiIp;

        private ApplyControlTask() {
            // The thread is an inner class of this task, so it reads this task's rdWifiIp and the
            // fragment's controlArray when it runs.
            this.threadApplyControlToRdWiFi = new ThreadApplyControlToRdWiFi();
        }

        @Override
        protected void onPreExecute() {
            // Must run on the main thread because it reads widgets. It must also finish before the
            // thread starts, which AsyncTask guarantees by calling onPreExecute before
            // doInBackground, because the thread serialises controlArray.
            setControlArray(controlArray);
            // Stored for the worker thread, which connects to this address on port 333.
            rdWifiIp = CameraCommand.getCameraIp();
            Log.d("Get Camera IP", "IP=" + rdWifiIp);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... urls) {
            // The AsyncTask worker only launches the thread. If the task's own executor is busy,
            // the launch itself waits, but the send does not run on that executor.
            threadApplyControlToRdWiFi.setPriority(Thread.MIN_PRIORITY);
            threadApplyControlToRdWiFi.start();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }


        /**
         * Maps each widget to its device value in the slot for the firmware country, in four
         * branches: model 2 or not, RUS or UZB. Switches become 1 or 0 and plain spinners give
         * their position. Speed spinners give position times 5, so position 8 gives 40. ASSPD
         * gives (position + 12) times 5, so position 0 gives 60 and position 2 gives 70.
         */
        void setControlArray(int[] controls){
            // The guard compares against the size chosen in onAttach, so an array of any other
            // length is left untouched and the old contents would be sent.
            if (controls.length == controlArraySize) {
                controls [Util.RD_CONTROL_DETECT_MODE] = spinnerDetectMode.getSelectedItemPosition();
                controls [Util.RD_CONTROL_BRIGHT_MODE] = spinnerBrightMode.getSelectedItemPosition();
                controls [Util.RD_CONTROL_MUTE_MODE] = spinnerMuteMode.getSelectedItemPosition();

                // Model 2 hides highway sensitivity and ATSPD, so both slots are sent as 0. The
                // speedway slot receives the raw progress 0 to 2 with no offset added.
                if (rdHomeActivity.connected_model == 2) {
                    if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("RUS")) {
                        controls[Util.RD_CONTROL_K_BAND] = (switchKBandRus.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_STRELKA] = (switchStrelka.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_STRELKA_M] = spinnerStrelkaM.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_LASER] = (switchLaserRus.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_ROBOT] = (switchRobot.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_GPS] = (switchGps.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_VOICE] = (switchVoice.isChecked()) ? 1 : 0;
                        // No offset for model 2: progress 1, shown as 2, is sent as 1.
                        // parseFromGetControl adds 1 back for the label.
                        controls[Util.RD_CONTROL_SPEEDWAY_SENS] = seekBarSpeedwaySens.getProgress();

                        controls[Util.RD_CONTROL_HIGHWAY_SENS] = 0;

                        controls[Util.RD_CONTROL_SMART_GPS] = spinnerSmartGps.getSelectedItemPosition();

                        controls[Util.RD_CONTROL_AOSPD] = spinnerAOSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_AMSPD] = spinnerAMSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ACSPD] = spinnerACSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ATSPD] = 0;
                        controls[Util.RD_CONTROL_ASSPD] = (spinnerASSPD.getSelectedItemPosition() + 12) * 5; // 60초 = 12.0
                        controls[Util.RD_CONTROL_AEMSPD] = spinnerAEMSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_AEMSPD_GPS] = spinnerAEMSPDGps.getSelectedItemPosition() * 5;

                        controls[Util.RD_CONTROL_MAX_SPEED] = spinnerMaxSpeed.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_OSL] = spinnerOSL.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_DISTANCE_VOICE] = (switchDistanceVoice.isChecked()) ? 1 : 0;
                    } else if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("UZB")) {
                        controls[Util.RD_CONTROL_K_BAND_UZB] = (switchKBandUzb.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_HIKVISION_UZB] = (switchHikvision.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_LOCHIN_UZB] = spinnerLochin.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_AUTOCON_UZB] = (switchAutocon.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_CORDON_M_UZB] = (switchCordonM.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_MEGACAM_UZB] = (switchMegacam.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_SKAT_UZB] = (switchSkat.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_LASER_UZB] = (switchLaserUzb.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_GPS_UZB] = (switchGps.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_VOICE_UZB] = (switchVoice.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_SPEEDWAY_SENS_UZB] = seekBarSpeedwaySens.getProgress();

                        controls[Util.RD_CONTROL_HIGHWAY_SENS_UZB] = 0;

                        controls[Util.RD_CONTROL_SMART_GPS_UZB] = spinnerSmartGps.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_AOSPD_UZB] = spinnerAOSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_AMSPD_UZB] = spinnerAMSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ACSPD_UZB] = spinnerACSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ATSPD_UZB] = 0;
                        controls[Util.RD_CONTROL_ASSPD_UZB] = (spinnerASSPD.getSelectedItemPosition() + 12) * 5; // 60초 = 12.0
                        controls[Util.RD_CONTROL_AEMSPD_UZB] = spinnerAEMSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_AEMSPD_GPS_UZB] = spinnerAEMSPDGps.getSelectedItemPosition() * 5;

                        controls[Util.RD_CONTROL_MAX_SPEED_UZB] = spinnerMaxSpeed.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_OSL_UZB] = spinnerOSL.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_DISTANCE_VOICE_UZB] = (switchDistanceVoice.isChecked()) ? 1 : 0;
                    }
                }
                else {
                    // Models other than 2 add 4 to speedway progress and 1 to highway progress,
                    // matching the labels. Progress 3 and 1 send 7 and 2.
                    if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("RUS")) {
                        controls[Util.RD_CONTROL_K_BAND] = (switchKBandRus.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_STRELKA] = (switchStrelka.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_STRELKA_M] = spinnerStrelkaM.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_LASER] = (switchLaserRus.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_ROBOT] = (switchRobot.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_GPS] = (switchGps.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_VOICE] = (switchVoice.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_SPEEDWAY_SENS] = seekBarSpeedwaySens.getProgress() + 4;

                        controls[Util.RD_CONTROL_HIGHWAY_SENS] = seekBarHighwaySens.getProgress() + 1;

                        controls[Util.RD_CONTROL_SMART_GPS] = spinnerSmartGps.getSelectedItemPosition();

                        controls[Util.RD_CONTROL_AOSPD] = spinnerAOSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_AMSPD] = spinnerAMSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ACSPD] = spinnerACSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ATSPD] = spinnerATSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ASSPD] = (spinnerASSPD.getSelectedItemPosition() + 12) * 5; // 60초 = 12.0
                        controls[Util.RD_CONTROL_AEMSPD] = spinnerAEMSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_AEMSPD_GPS] = spinnerAEMSPDGps.getSelectedItemPosition() * 5;

                        controls[Util.RD_CONTROL_MAX_SPEED] = spinnerMaxSpeed.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_OSL] = spinnerOSL.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_DISTANCE_VOICE] = (switchDistanceVoice.isChecked()) ? 1 : 0;
                    } else if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("UZB")) {
                        controls[Util.RD_CONTROL_K_BAND_UZB] = (switchKBandUzb.isChecked()) ? 1 : 0;
                        // Outside model 2, Hikvision and Skat are multi-choice spinners whose
                        // position is sent directly.
                        controls[Util.RD_CONTROL_HIKVISION_UZB] = spinnerHikvision.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_LOCHIN_UZB] = spinnerLochin.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_AUTOCON_UZB] = (switchAutocon.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_CORDON_M_UZB] = (switchCordonM.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_MEGACAM_UZB] = (switchMegacam.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_SKAT_UZB] = spinnerSkat.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_LASER_UZB] = (switchLaserUzb.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_GPS_UZB] = (switchGps.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_VOICE_UZB] = (switchVoice.isChecked()) ? 1 : 0;
                        controls[Util.RD_CONTROL_SPEEDWAY_SENS_UZB] = seekBarSpeedwaySens.getProgress() + 4;

                        controls[Util.RD_CONTROL_HIGHWAY_SENS_UZB] = seekBarHighwaySens.getProgress() + 1;

                        controls[Util.RD_CONTROL_SMART_GPS_UZB] = spinnerSmartGps.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_AOSPD_UZB] = spinnerAOSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_AMSPD_UZB] = spinnerAMSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ACSPD_UZB] = spinnerACSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ATSPD_UZB] = spinnerATSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_ASSPD_UZB] = (spinnerASSPD.getSelectedItemPosition() + 12) * 5; // 60초 = 12.0
                        controls[Util.RD_CONTROL_AEMSPD_UZB] = spinnerAEMSPD.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_AEMSPD_GPS_UZB] = spinnerAEMSPDGps.getSelectedItemPosition() * 5;

                        controls[Util.RD_CONTROL_MAX_SPEED_UZB] = spinnerMaxSpeed.getSelectedItemPosition() * 5;
                        controls[Util.RD_CONTROL_OSL_UZB] = spinnerOSL.getSelectedItemPosition();
                        controls[Util.RD_CONTROL_DISTANCE_VOICE_UZB] = (switchDistanceVoice.isChecked()) ? 1 : 0;
                    }
                }
            }
        }

        // ApplyControlTask Thread 클래스
        private class ThreadApplyControlToRdWiFi extends Thread {
            @Override
            public void run() {
                applyToRdWiFi();
            }

            /**
             * Sends the settings to each connected Wi-Fi network in turn. Each one gets a fresh
             * socket, a 5-second connect timeout on port 333, one write of the whole packet, and a
             * close. No reply is read. An exception leaves the network loop immediately, so
             * networks after a failing one are skipped.
             */
            public void applyToRdWiFi() {
                Socket socket = null;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) rdHomeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        for (Network network : connectivityManager.getAllNetworks()) {
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                            if (networkInfo != null) {
                                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    if (networkInfo.isConnected()) {
                                        // A socket from the Network's own SocketFactory is bound
                                        // to that network, so traffic goes over this Wi-Fi link
                                        // even when another network is the default route.
                                        socket = network.getSocketFactory().createSocket();
                                        SocketAddress socketAddress = new InetSocketAddress(rdWifiIp, 333);
                                        socket.connect(socketAddress, 5000);

                                        // 1. send
                                        OutputStream os = new DataOutputStream(socket.getOutputStream());
                                        // The command is 19 ASCII bytes including the trailing
                                        // dot. The values follow directly, with no length field or
                                        // terminator.
                                        String sendCmd = ("Hurio.ApplyControl.");
                                        byte[] commandBytes = sendCmd.getBytes();
                                        // each value is followed by a space separator
                                        byte[] valueBytes = new byte[controlArraySize * 2];
                                        for (int i = 0; i < controlArraySize; i++) {
                                            // The cast keeps only the low 8 bits, so a slot must
                                            // hold 0 to 255 to arrive intact. For example, slots
                                            // {2, 60, 1} become the bytes 2, 0x20, 60, 0x20, 1,
                                            // 0x20.
                                            valueBytes[i * 2] = (byte) controlArray[i];
                                            valueBytes[i * 2 + 1] = 0x20;
                                        }
                                        // The packet is 19 + 2N bytes for N slots; for example, 30
                                        // slots give 79 bytes.
                                        byte[] sendData = new byte[commandBytes.length + valueBytes.length];
                                        System.arraycopy(commandBytes, 0, sendData, 0, commandBytes.length);
                                        System.arraycopy(valueBytes, 0, sendData, commandBytes.length, valueBytes.length);
                                        // The packet goes out in a single write. Closing the
                                        // stream and then the socket ends the connection; the
                                        // finally block closes it again, which has no effect on a
                                        // closed socket.
                                        os.write(sendData);
                                        os.close();

                                        socket.close();
                                    }
                                }
                            }
                        }
                    }
                } catch (SocketException e1) {
                    // Failures are only printed. The task has already finished by now, so nothing
                    // reaches the screen.
                    System.out.println("POST FAILED:" + e1);
                    String error = e1.getMessage();
                    if (error.contains("Socket closed")) {}
                } catch (Exception e2) {
                    System.out.println("POST FAILED:" + e2);
                    e2.printStackTrace();
                } finally {
                    // A failure skips the closes above; closing the socket also closes its stream.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }

    // GetControlTask 클래스
    private class GetControlTask extends AsyncTask<URL, Integer, String> {
        /**
         * Created once per task in the constructor; like the task, it can be started only once.
         */
        ThreadGetControlFromRdWiFi threadGetControlFromRdWiFi;
        String rdWifiIp;

        /**
         * Uses the same two-stage layout as ApplyControlTask. Results reach the widgets through a
         * Handler post instead of onPostExecute, because onPostExecute runs before the reply
         * arrives and always receives null.
         */
        private GetControlTask() {
            this.threadGetControlFromRdWiFi = new ThreadGetControlFromRdWiFi();
        }

        @Override
        protected void onPreExecute() {
            // Read on the main thread before the thread starts, and used by it as the host for
            // port 333.
            rdWifiIp = CameraCommand.getCameraIp();
            Log.d("Get Camera IP", "IP=" + rdWifiIp);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... urls) {
            // Only starts the reader thread, which outlives this call; doInBackground returns at
            // once with null.
            threadGetControlFromRdWiFi.setPriority(Thread.MIN_PRIORITY);
            threadGetControlFromRdWiFi.start();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i(TAG, "FindDeviceType : result = " + result);
            super.onPostExecute(result);
        }

        /**
         * Inverse of setControlArray, and it must run on the main thread because it sets widgets.
         * The parameter shadows the field but receives that same array. Speed slots are divided by
         * 5 with integer truncation, so 62 gives position 12. ASSPD subtracts 12 after dividing,
         * so 60 gives 0. The sensitivity bars subtract the offsets that Apply adds.
         */
        void parseFromGetControl(int [] controlArray) {
            if (controlArray.length == controlArraySize) {
                spinnerDetectMode.setSelection(controlArray[Util.RD_CONTROL_DETECT_MODE]);
                spinnerBrightMode.setSelection(controlArray[Util.RD_CONTROL_BRIGHT_MODE]);
                spinnerMuteMode.setSelection(controlArray[Util.RD_CONTROL_MUTE_MODE]);

                // Model 2 sets the speedway progress straight from the value and labels it value
                // plus 1, so 2 gives progress 2 and the label "3". Highway sensitivity and ATSPD
                // are not touched here because they are hidden.
                if (rdHomeActivity.connected_model == 2) {
                    if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("RUS")) {
                        switchKBandRus.setChecked(controlArray[Util.RD_CONTROL_K_BAND] == 1);
                        switchStrelka.setChecked(controlArray[Util.RD_CONTROL_STRELKA] == 1);
                        spinnerStrelkaM.setSelection(controlArray[Util.RD_CONTROL_STRELKA_M]);
                        switchLaserRus.setChecked(controlArray[Util.RD_CONTROL_LASER] == 1);
                        switchRobot.setChecked(controlArray[Util.RD_CONTROL_ROBOT] == 1);
                        switchGps.setChecked(controlArray[Util.RD_CONTROL_GPS] == 1);
                        switchVoice.setChecked(controlArray[Util.RD_CONTROL_VOICE] == 1);
                        seekBarSpeedwaySens.setProgress(controlArray[Util.RD_CONTROL_SPEEDWAY_SENS]);
                        seekBarTextSpeedwaySens.setText(String.valueOf(controlArray[Util.RD_CONTROL_SPEEDWAY_SENS] + 1));
                        spinnerSmartGps.setSelection(controlArray[Util.RD_CONTROL_SMART_GPS]);
                        spinnerAOSPD.setSelection(controlArray[Util.RD_CONTROL_AOSPD] / 5);
                        spinnerAMSPD.setSelection(controlArray[Util.RD_CONTROL_AMSPD] / 5);
                        spinnerACSPD.setSelection(controlArray[Util.RD_CONTROL_ACSPD] / 5);

                        spinnerASSPD.setSelection(controlArray[Util.RD_CONTROL_ASSPD] / 5 - 12); // 60초 = 12.0
                        spinnerAEMSPD.setSelection(controlArray[Util.RD_CONTROL_AEMSPD] / 5);
                        spinnerAEMSPDGps.setSelection(controlArray[Util.RD_CONTROL_AEMSPD_GPS] / 5);

                        spinnerMaxSpeed.setSelection(controlArray[Util.RD_CONTROL_MAX_SPEED] / 5);


                        spinnerOSL.setSelection(controlArray[Util.RD_CONTROL_OSL]);
                        switchDistanceVoice.setChecked(controlArray[Util.RD_CONTROL_DISTANCE_VOICE] == 1);

                    } else if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("UZB")) {
                        switchKBandUzb.setChecked(controlArray[Util.RD_CONTROL_K_BAND_UZB] == 1);
                        // For model 2 the Hikvision and Skat slots count as on only when they
                        // equal exactly 1; any other value leaves the switch off.
                        switchHikvision.setChecked(controlArray[Util.RD_CONTROL_HIKVISION_UZB] == 1);
                        spinnerLochin.setSelection(controlArray[Util.RD_CONTROL_LOCHIN_UZB]);
                        switchAutocon.setChecked(controlArray[Util.RD_CONTROL_AUTOCON_UZB] == 1);
                        switchCordonM.setChecked(controlArray[Util.RD_CONTROL_CORDON_M_UZB] == 1);
                        switchMegacam.setChecked(controlArray[Util.RD_CONTROL_MEGACAM_UZB] == 1);
                        switchSkat.setChecked(controlArray[Util.RD_CONTROL_SKAT_UZB] == 1);
                        switchLaserUzb.setChecked(controlArray[Util.RD_CONTROL_LASER_UZB] == 1);
                        switchGps.setChecked(controlArray[Util.RD_CONTROL_GPS_UZB] == 1);
                        switchVoice.setChecked(controlArray[Util.RD_CONTROL_VOICE_UZB] == 1);
                        seekBarSpeedwaySens.setProgress(controlArray[Util.RD_CONTROL_SPEEDWAY_SENS_UZB]);
                        seekBarTextSpeedwaySens.setText(String.valueOf(controlArray[Util.RD_CONTROL_SPEEDWAY_SENS_UZB] + 1));
                        spinnerSmartGps.setSelection(controlArray[Util.RD_CONTROL_SMART_GPS_UZB]);
                        spinnerAOSPD.setSelection(controlArray[Util.RD_CONTROL_AOSPD_UZB] / 5);
                        spinnerAMSPD.setSelection(controlArray[Util.RD_CONTROL_AMSPD_UZB] / 5);
                        spinnerACSPD.setSelection(controlArray[Util.RD_CONTROL_ACSPD_UZB] / 5);
                        spinnerASSPD.setSelection(controlArray[Util.RD_CONTROL_ASSPD_UZB] / 5 - 12); // 60초 = 12.0
                        spinnerAEMSPD.setSelection(controlArray[Util.RD_CONTROL_AEMSPD_UZB] / 5);
                        spinnerAEMSPDGps.setSelection(controlArray[Util.RD_CONTROL_AEMSPD_GPS_UZB] / 5);

                        spinnerMaxSpeed.setSelection(controlArray[Util.RD_CONTROL_MAX_SPEED_UZB] / 5);
                        spinnerOSL.setSelection(controlArray[Util.RD_CONTROL_OSL_UZB]);
                        switchDistanceVoice.setChecked(controlArray[Util.RD_CONTROL_DISTANCE_VOICE_UZB] == 1);
                    }
                }
                else {
                    // Models other than 2 subtract the Apply offsets. Speedway 7 gives progress 3
                    // with label "7", and highway 2 gives progress 1 with label "2". Each label is
                    // set directly, so it matches the device value even if the listener did not
                    // fire.
                    if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("RUS")) {
                        switchKBandRus.setChecked(controlArray[Util.RD_CONTROL_K_BAND] == 1);
                        switchStrelka.setChecked(controlArray[Util.RD_CONTROL_STRELKA] == 1);
                        spinnerStrelkaM.setSelection(controlArray[Util.RD_CONTROL_STRELKA_M]);
                        switchLaserRus.setChecked(controlArray[Util.RD_CONTROL_LASER] == 1);
                        switchRobot.setChecked(controlArray[Util.RD_CONTROL_ROBOT] == 1);
                        switchGps.setChecked(controlArray[Util.RD_CONTROL_GPS] == 1);
                        switchVoice.setChecked(controlArray[Util.RD_CONTROL_VOICE] == 1);
                        seekBarSpeedwaySens.setProgress(controlArray[Util.RD_CONTROL_SPEEDWAY_SENS] - 4);
                        seekBarTextSpeedwaySens.setText(String.valueOf(controlArray[Util.RD_CONTROL_SPEEDWAY_SENS]));
                        seekBarHighwaySens.setProgress(controlArray[Util.RD_CONTROL_HIGHWAY_SENS] - 1);
                        seekBarTextHighwaySens.setText(String.valueOf(controlArray[Util.RD_CONTROL_HIGHWAY_SENS]));

                        spinnerSmartGps.setSelection(controlArray[Util.RD_CONTROL_SMART_GPS]);

                        spinnerAOSPD.setSelection(controlArray[Util.RD_CONTROL_AOSPD] / 5);
                        spinnerAMSPD.setSelection(controlArray[Util.RD_CONTROL_AMSPD] / 5);
                        spinnerACSPD.setSelection(controlArray[Util.RD_CONTROL_ACSPD] / 5);
                        spinnerATSPD.setSelection(controlArray[Util.RD_CONTROL_ATSPD] / 5);
                        spinnerASSPD.setSelection(controlArray[Util.RD_CONTROL_ASSPD] / 5 - 12); // 60초 = 12.0
                        spinnerAEMSPD.setSelection(controlArray[Util.RD_CONTROL_AEMSPD] / 5);
                        spinnerAEMSPDGps.setSelection(controlArray[Util.RD_CONTROL_AEMSPD_GPS] / 5);

                        spinnerMaxSpeed.setSelection(controlArray[Util.RD_CONTROL_MAX_SPEED] / 5);


                        spinnerOSL.setSelection(controlArray[Util.RD_CONTROL_OSL]);
                        switchDistanceVoice.setChecked(controlArray[Util.RD_CONTROL_DISTANCE_VOICE] == 1);
                    } else if (rdHomeActivity.RD_DEVICE_FW_COUNTRY.equals("UZB")) {
                        switchKBandUzb.setChecked(controlArray[Util.RD_CONTROL_K_BAND_UZB] == 1);
                        // Outside model 2, Hikvision and Skat values select spinner positions
                        // directly.
                        spinnerHikvision.setSelection(controlArray[Util.RD_CONTROL_HIKVISION_UZB]);
                        spinnerLochin.setSelection(controlArray[Util.RD_CONTROL_LOCHIN_UZB]);
                        switchAutocon.setChecked(controlArray[Util.RD_CONTROL_AUTOCON_UZB] == 1);
                        switchCordonM.setChecked(controlArray[Util.RD_CONTROL_CORDON_M_UZB] == 1);
                        switchMegacam.setChecked(controlArray[Util.RD_CONTROL_MEGACAM_UZB] == 1);
                        spinnerSkat.setSelection(controlArray[Util.RD_CONTROL_SKAT_UZB]);
                        switchLaserUzb.setChecked(controlArray[Util.RD_CONTROL_LASER_UZB] == 1);
                        switchGps.setChecked(controlArray[Util.RD_CONTROL_GPS_UZB] == 1);
                        switchVoice.setChecked(controlArray[Util.RD_CONTROL_VOICE_UZB] == 1);
                        seekBarSpeedwaySens.setProgress(controlArray[Util.RD_CONTROL_SPEEDWAY_SENS_UZB] - 4);
                        seekBarTextSpeedwaySens.setText(String.valueOf(controlArray[Util.RD_CONTROL_SPEEDWAY_SENS_UZB]));
                        seekBarHighwaySens.setProgress(controlArray[Util.RD_CONTROL_HIGHWAY_SENS_UZB] - 1);
                        seekBarTextHighwaySens.setText(String.valueOf(controlArray[Util.RD_CONTROL_HIGHWAY_SENS_UZB]));

                        spinnerSmartGps.setSelection(controlArray[Util.RD_CONTROL_SMART_GPS_UZB]);

                        spinnerAOSPD.setSelection(controlArray[Util.RD_CONTROL_AOSPD_UZB] / 5);
                        spinnerAMSPD.setSelection(controlArray[Util.RD_CONTROL_AMSPD_UZB] / 5);
                        spinnerACSPD.setSelection(controlArray[Util.RD_CONTROL_ACSPD_UZB] / 5);
                        spinnerATSPD.setSelection(controlArray[Util.RD_CONTROL_ATSPD_UZB] / 5);
                        spinnerASSPD.setSelection(controlArray[Util.RD_CONTROL_ASSPD_UZB] / 5 - 12); // 60초 = 12.0
                        spinnerAEMSPD.setSelection(controlArray[Util.RD_CONTROL_AEMSPD_UZB] / 5);
                        spinnerAEMSPDGps.setSelection(controlArray[Util.RD_CONTROL_AEMSPD_GPS_UZB] / 5);

                        spinnerMaxSpeed.setSelection(controlArray[Util.RD_CONTROL_MAX_SPEED_UZB] / 5);


                        spinnerOSL.setSelection(controlArray[Util.RD_CONTROL_OSL_UZB]);
                        switchDistanceVoice.setChecked(controlArray[Util.RD_CONTROL_DISTANCE_VOICE_UZB] == 1);
                    }
                }
            }
        }

        // GetControlTask Thread 클래스
        private class ThreadGetControlFromRdWiFi extends Thread {
            @Override
            public void run() {
                getControlFromRdWiFi();
            }

            /**
             * For a connected Wi-Fi network, connects to port 333 with a 5-second timeout, sends
             * the request, and reads one reply of up to 100 bytes. The socket is closed inside the
             * read loop after that read, so the next read throws a SocketException, and the catch
             * outside the network loop absorbs it. No later network is tried once a read has
             * returned data.
             */
            public void getControlFromRdWiFi() {
                Socket socket = null;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) rdHomeActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        for (Network network : connectivityManager.getAllNetworks()) {
                            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                            if (networkInfo != null) {
                                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    if (networkInfo.isConnected()) {
                                        socket = network.getSocketFactory().createSocket();
                                        SocketAddress socketAddress = new InetSocketAddress(rdWifiIp, 333);
                                        socket.connect(socketAddress, 5000);

                                        // 1. send
                                        OutputStream os = new DataOutputStream(socket.getOutputStream());
                                        // The request is 16 ASCII bytes with no terminator; unlike
                                        // the apply command, it has no trailing dot.
                                        String sendCmd = ("Hurio.GetControl");
                                        byte[] sendData = sendCmd.getBytes();

                                        os.write(sendData);
                                        // 2. receive
                                        DataInputStream is = new DataInputStream(socket.getInputStream());
                                        // Only the bytes of one read are used, so anything past
                                        // 100 bytes, or arriving in a later segment, is not seen.
                                        byte[] buffer = new byte[100]; // 최대 size
                                        String recvCmd = ("Hurio.GetControl=");

                                        // reading again after the socket is closed ends the loop via "Socket closed"
                                        while (is.read(buffer) != -1) {
                                            // Decodes the whole 100-byte buffer with the platform
                                            // default charset, including zero bytes past the end
                                            // of the reply. The result is used only to find the
                                            // header and count separators; the values themselves
                                            // come from the raw bytes below.
                                            String s = new String(buffer);
                                            if (s.contains(recvCmd)) {
                                                // split takes its argument as a regular expression.
                                                // The dot in the header matches any character,
                                                // including a literal dot. split[1] is the text
                                                // after the first match.
                                                String[] split = s.split(recvCmd);
                                                Log.i(TAG, "CONTROL = " + split[1]); // 실제 data
                                                // Each value is followed by one space, so counting
                                                // spaces gives the number of values sent; for
                                                // example, 22 value-space pairs give 22.
                                                int valuesLength = split[1].length();
                                                int valueCount = 0;
                                                for (int i = 0; i < valuesLength; i++) {
                                                    if (split[1].charAt(i) == 0x20) {
                                                        valueCount++;
                                                    }
                                                }

                                                // Copied into a list so that whole value-and-space
                                                // pairs can be removed and later bytes shift down to
                                                // keep the 17 + 2i layout.
                                                List<Byte> replyBytes = new ArrayList<Byte>();
                                                for (int i = 0; i < 100; i++) {
                                                    // All 100 bytes are copied whatever read returned;
                                                    // bytes the read did not fill keep their initial
                                                    // zero.
                                                    replyBytes.add(buffer[i]);
                                                }
                                                // drop extra values some models send
                                                if (valueCount > controlArraySize) {
                                                    // remove(int) removes by index here, because the
                                                    // argument is a primitive int. Removing index 35
                                                    // twice drops bytes 35 and 36, value 9 and its
                                                    // space. Removing 33 twice then drops bytes 33 and
                                                    // 34, value 8 and its space. Removing the higher
                                                    // index first keeps 33 pointing at the original
                                                    // byte.
                                                    if (rdHomeActivity.connected_model == 0) {
                                                        replyBytes.remove(35);
                                                        replyBytes.remove(35);
                                                        replyBytes.remove(33);
                                                        replyBytes.remove(33);
                                                        valueCount = valueCount - 2;
                                                    } else if (rdHomeActivity.connected_model == 1) {
                                                        // Removing index 37 twice drops bytes 37 and 38,
                                                        // which are value 10 and its space, since 17 + 2 ×
                                                        // 10 = 37. Later values move down one slot.
                                                        replyBytes.remove(37);
                                                        replyBytes.remove(37);
                                                        valueCount = valueCount - 1;
                                                    }
                                                }

                                                // values start after the 17-byte response header, one byte each followed by a space
                                                for (int i = 0; i < valueCount && i < controlArray.length && 17 + i * 2 < replyBytes.size(); i++) {
                                                    // The loop stops at the value count, the array
                                                    // length or the end of the 100 buffered bytes,
                                                    // whichever comes first. A short reply leaves the
                                                    // remaining slots of controlArray with their
                                                    // earlier contents. Java bytes are signed, so a
                                                    // device byte of 200 reads as -56, and adding 256
                                                    // restores 0..255.
                                                    if (replyBytes.get(17 + i * 2) < 0) {
                                                        // Slot i is read from index 17 + 2i: slot 0 from 17
                                                        // and slot 5 from 27. With the full 100 bytes, the
                                                        // last usable index is 99, so at most 42 slots are
                                                        // read.
                                                        controlArray[i] = replyBytes.get(17 + i * 2) + 256;
                                                    } else {
                                                        controlArray[i] = replyBytes.get(17 + i * 2);
                                                    }
                                                }

                                                // Views may be touched only on the main thread, so
                                                // the parse is posted to its Looper. It runs after
                                                // this thread has already closed the socket, which
                                                // is harmless because the parse only reads
                                                // controlArray.
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // 메인스레드에서 수행할 작업 내용
                                                        parseFromGetControl(controlArray);
                                                    }
                                                });

                                                // After closing, continue returns to the read, which
                                                // now throws on the closed socket and ends both
                                                // loops through the catch below.
                                                is.close();
                                                os.close();
                                                socket.close();
                                                continue;
                                            }

                                            // A reply without the header is dropped, and the same
                                            // closes end the connection, so no later read is
                                            // attempted on this socket.
                                            is.close();
                                            os.close();
                                            socket.close();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (SocketException e1) {
                    // Failures are only printed; this includes the expected "Socket closed"
                    // exception that normally ends the read loop. Widgets keep whatever they
                    // showed before.
                    System.out.println("POST FAILED:" + e1);
                    String error = e1.getMessage();
                    if (error.contains("Socket closed")) {}
                } catch (Exception e2) {
                    System.out.println("POST FAILED:" + e2);
                    e2.printStackTrace();
                } finally {
                    // A failure skips the closes above; closing the socket also closes its stream.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }
    }
}
