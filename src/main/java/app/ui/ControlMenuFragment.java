/*
 * Builds the device control settings screen and starts the tasks that talk to the device. onAttach
 * stores the host activity, onCreateView reads its modelType to choose labels, visible rows and
 * slider ranges, and onResume starts a CommandTask with code 0. The screen has sixteen spinners,
 * four seek bars with value labels and three switches, all held in public arrays that get this
 * fragment passed to their listeners and tasks. The apply button is bound to a DispatchTask with
 * code 1, which receives the same fragment and so can reach these arrays and the two value arrays.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;


import androidx.fragment.app.Fragment;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.Util;

import java.net.URL;

/**
 * Fragment whose public arrays are read by the listener and task objects that get this instance.
 */
public class ControlMenuFragment extends Fragment {
    /**
     * Assigned in onAttach and read by onCreateView, so onAttach must run first or the modelType
     * reads throw NullPointerException.
     */
    public Activity_Home homeActivity;
    /**
     * Holds 23 entries and is never written in this class, so each slot stays null until another
     * class fills it.
     */
    public final String[] applyValues = new String[23];
    /**
     * Only indices 0 to 15 are filled in onCreateView, so Util.CONTROL_SPINNER_SIZE must be at
     * least 16 or spinners[15] throws ArrayIndexOutOfBoundsException.
     */
    public final Spinner[] spinners = new Spinner[Util.CONTROL_SPINNER_SIZE];
    /**
     * Index i here pairs with seekBarValueTexts[i], and the same index is passed to each bar's
     * SeekBarListener.
     */
    public final SeekBar[] seekBars = new SeekBar[4];
    public final TextView[] seekBarValueTexts = new TextView[4];
    /**
     * Only indices 0 to 2 are filled, so Util.CONTROL_SWITCH_SIZE must be at least 3.
     */
    public final Switch[] switches = new Switch[Util.CONTROL_SWITCH_SIZE];
    /**
     * Not assigned in this class, so it stays null unless another class sets it.
     */
    public String[] deviceValues;

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * Activity_Home.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        homeActivity = (Activity_Home) getActivity();
    }

    /**
     * Runs on every resume, including a return from the background, so a new CommandTask is
     * created and started each time the screen comes back, not only on first display.
     */
    @Override
    public final void onResume() {
        // super.onResume() runs before the task starts, so the fragment is already resumed when the
        // task is created and executed.
        super.onResume();
        // Executed with an empty URL array, so the task gets no URL arguments.
        new CommandTask(0, this).execute(new URL[0]);
    }

    /**
     * Every model check below reads homeActivity.modelType, so the choices made here are fixed
     * until the view is created again.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // passing container only provides layout parameters.
        View view = inflater.inflate(R.layout.box_in_control, container, false);

        // Only the Doppler model gets the new detect mode labels; every other model value gets the
        // older array.
        String[] detectModeLabels = (homeActivity.modelType == Util.MODEL_S_BOT_PRO_DOPPLER) ? getResources().getStringArray(R.array.controlSpinner_detectModeArray_new) : getResources().getStringArray(R.array.controlSpinner_detectModeArray);
        // The last constructor argument differs for each spinner and does not follow spinner
        // order: spinners 0 to 8 get 8 to 16 and spinners 9 to 15 get 1 to 7, so keep each pairing
        // when adding or moving a spinner.
        CountExcludingLastAdapter a21 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, detectModeLabels, 8);
        spinners[0] = view.findViewById(R.id.control_menu_detect_mode_spinner);
        // Spinners 0 and 11 are the only ones given these offset and bottom calls.
        spinners[0].offsetTopAndBottom(100);
        spinners[0].setBottom(100);
        a21.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[0].setAdapter(a21);
        // The initial position is whatever getCount() returns, not a fixed label index, so it
        // moves if the adapter's count changes.
        spinners[0].setSelection(a21.getCount());

        String[] resolutionLabels = getResources().getStringArray(R.array.controlSpinner_resolutionArray);
        CountExcludingLastAdapter a22 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, resolutionLabels, 9);
        spinners[1] = view.findViewById(R.id.control_menu_resolution_spinner);
        a22.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[1].setAdapter(a22);
        spinners[1].setSelection(a22.getCount());

        String[] qualityLabels = getResources().getStringArray(R.array.controlSpinner_qualityArray);
        CountExcludingLastAdapter a23 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, qualityLabels, 10);
        spinners[2] = view.findViewById(R.id.control_menu_quality_spinner);
        a23.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[2].setAdapter(a23);
        spinners[2].setSelection(a23.getCount());

        String[] recordTimeLabels = getResources().getStringArray(R.array.controlSpinner_recordTimeArray);
        CountExcludingLastAdapter a24 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, recordTimeLabels, 11);
        spinners[3] = view.findViewById(R.id.control_menu_record_time_spinner);
        a24.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[3].setAdapter(a24);
        spinners[3].setSelection(a24.getCount());

        String[] muteModeLabels = getResources().getStringArray(R.array.controlSpinner_muteModeArray);
        CountExcludingLastAdapter a25 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, muteModeLabels, 12);
        spinners[4] = view.findViewById(R.id.control_menu_mute_mode_spinner);
        a25.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[4].setAdapter(a25);
        spinners[4].setSelection(a25.getCount());

        TextView modelText = view.findViewById(R.id.control_menu_text_strelka_or_hikvision);
        String[] strelkaOrHikvisionLabels;
        // Only the UZ model gets the Hikvision title and labels; all other models, Doppler
        // included, get Strelka.
        if (homeActivity.modelType == Util.MODEL_S_BOT_PRO_UZ) {
            modelText.setText("Hikvision");
            strelkaOrHikvisionLabels = getResources().getStringArray(R.array.controlSpinner_hikvisionArray);
        } else {
            modelText.setText("Стрелка");
            strelkaOrHikvisionLabels = getResources().getStringArray(R.array.controlSpinner_strelkaArray);
        }
        CountExcludingLastAdapter a26 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, strelkaOrHikvisionLabels, 13);
        spinners[5] = view.findViewById(R.id.control_menu_strelka_or_hikvision_spinner);
        a26.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[5].setAdapter(a26);
        spinners[5].setSelection(a26.getCount());

        // Reuses the modelText variable for the second title view; the first view keeps the text
        // it was already given.
        modelText = view.findViewById(R.id.control_menu_strelka_m_or_lochin_text);
        String[] strelkaMOrLochinLabels;
        // The same UZ test as above swaps Strelka M for Lochin, so these two rows always switch
        // together.
        if (homeActivity.modelType == Util.MODEL_S_BOT_PRO_UZ) {
            modelText.setText("Lochin");
            strelkaMOrLochinLabels = getResources().getStringArray(R.array.controlSpinner_lochinArray);
        } else {
            modelText.setText("Стрелка M");
            strelkaMOrLochinLabels = getResources().getStringArray(R.array.controlSpinner_strelkaMArray);
        }
        CountExcludingLastAdapter a27 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, strelkaMOrLochinLabels, 14);
        spinners[6] = view.findViewById(R.id.control_menu_strelka_m_or_lochin_spinner);
        a27.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[6].setAdapter(a27);
        spinners[6].setSelection(a27.getCount());

        String[] aospdLabels = getResources().getStringArray(R.array.controlSpinner_aospdArray);
        CountExcludingLastAdapter a28 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, aospdLabels, 15);
        spinners[7] = view.findViewById(R.id.control_menu_aospd_spinner);
        a28.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[7].setAdapter(a28);
        spinners[7].setSelection(a28.getCount());

        String[] amspdLabels = getResources().getStringArray(R.array.controlSpinner_amspdArray);
        CountExcludingLastAdapter a29 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, amspdLabels, 16);
        spinners[8] = view.findViewById(R.id.control_menu_amspd_spinner);
        a29.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[8].setAdapter(a29);
        spinners[8].setSelection(a29.getCount());

        String[] aemspdLabels = getResources().getStringArray(R.array.controlSpinner_aemspdArray);
        // Numbering restarts at 1 here and continues to 7 for spinner 15.
        CountExcludingLastAdapter a210 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, aemspdLabels, 1);
        spinners[9] = view.findViewById(R.id.control_menu_aemspd_spinner);
        a210.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[9].setAdapter(a210);
        spinners[9].setSelection(a210.getCount());

        String[] aemspdGpsLabels = getResources().getStringArray(R.array.controlSpinner_aemspdGPSArray);
        CountExcludingLastAdapter a211 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, aemspdGpsLabels, 2);
        spinners[10] = view.findViewById(R.id.control_menu_aemspd_gps_spinner);
        a211.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[10].setAdapter(a211);
        spinners[10].setSelection(a211.getCount());

        String[] acspdLabels = getResources().getStringArray(R.array.controlSpinner_acspdArray);
        CountExcludingLastAdapter a212 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, acspdLabels, 3);
        spinners[11] = view.findViewById(R.id.control_menu_acspd_spinner);
        spinners[11].offsetTopAndBottom(100);
        spinners[11].setBottom(100);
        a212.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[11].setAdapter(a212);
        spinners[11].setSelection(a212.getCount());

        String[] atspdLabels = getResources().getStringArray(R.array.controlSpinner_atspdArray);
        CountExcludingLastAdapter a213 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, atspdLabels, 4);
        spinners[12] = view.findViewById(R.id.control_menu_atspd_spinner);
        a213.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[12].setAdapter(a213);
        spinners[12].setSelection(a213.getCount());

        String[] asspdLabels = getResources().getStringArray(R.array.controlSpinner_asspdArray);
        CountExcludingLastAdapter a214 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, asspdLabels, 5);
        spinners[13] = view.findViewById(R.id.control_menu_asspd_spinner);
        a214.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[13].setAdapter(a214);
        spinners[13].setSelection(a214.getCount());

        String[] overSpeedLabels = getResources().getStringArray(R.array.controlSpinner_ovrspdArray);
        CountExcludingLastAdapter a215 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, overSpeedLabels, 6);
        spinners[14] = view.findViewById(R.id.control_menu_over_speed_spinner);
        a215.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[14].setAdapter(a215);
        spinners[14].setSelection(a215.getCount());

        String[] overSpeedLimitLabels = getResources().getStringArray(R.array.controlSpinner_ovrspdLimitArray);
        CountExcludingLastAdapter a216 = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, overSpeedLimitLabels, 7);
        spinners[15] = view.findViewById(R.id.control_menu_over_speed_limit_spinner);
        a216.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinners[15].setAdapter(a216);
        spinners[15].setSelection(a216.getCount());

        // Seekbar

        seekBars[0] = view.findViewById(R.id.control_menu_bright_seekbar);
        seekBarValueTexts[0] = view.findViewById(R.id.control_menu_bright_text);
        // Each plain slider listener gets its array index, so seekBars[0] and seekBarValueTexts[0]
        // work as one pair.
        seekBars[0].setOnSeekBarChangeListener(new SeekBarListener(0, this));

        seekBars[1] = view.findViewById(R.id.control_menu_volume_seekbar);
        seekBarValueTexts[1] = view.findViewById(R.id.control_menu_volume_text);
        seekBars[1].setOnSeekBarChangeListener(new SeekBarListener(1, this));

        seekBars[2] = view.findViewById(R.id.control_menu_rd_sens_highway_seekbar);
        seekBarValueTexts[2] = view.findViewById(R.id.control_menu_rd_sens_highway_text);
        seekBars[2].setOnSeekBarChangeListener(new SeekBarListener(2, this));

        seekBars[3] = view.findViewById(R.id.control_menu_rd_sens_spdway_seekbar);
        seekBarValueTexts[3] = view.findViewById(R.id.control_menu_rd_sens_spdway_text);
        // For the Doppler model the range is 0 to 2, three positions, and the listener gets 1 as
        // its first argument; for other models it is 0 to 1, two positions, with
        // Util.CONTROL_RD_SENS_SPDWAY_OFFSET instead. Changing one without the other changes how a
        // position maps to a value.
        if (homeActivity.modelType == Util.MODEL_S_BOT_PRO_DOPPLER) {
            seekBars[3].setMax(2);
            seekBars[3].setOnSeekBarChangeListener(new SeekBarValueListener(1, 0, this));
        } else {
            seekBars[3].setMax(1);
            seekBars[3].setOnSeekBarChangeListener(new SeekBarValueListener(Util.CONTROL_RD_SENS_SPDWAY_OFFSET, 0, this));
        }

        // Переключатели

        switches[0] = view.findViewById(R.id.control_menu_k_band_switch);
        switches[1] = view.findViewById(R.id.control_menu_robot_switch);
        switches[2] = view.findViewById(R.id.control_menu_laser_switch);

        // For the Doppler model the highway sensitivity row and the atspd row are hidden with
        // their dividers. GONE also frees their layout space, but seekBars[2] and spinners[12] are
        // still created, filled and listened to, so code reading them still gets values.
        if (homeActivity.modelType == Util.MODEL_S_BOT_PRO_DOPPLER) {
            LinearLayout highwaySensLayout = view.findViewById(R.id.control_sens_highway_layout);
            highwaySensLayout.setVisibility(View.GONE);
            View highwaySensDivider = view.findViewById(R.id.control_sens_highway_divider);
            highwaySensDivider.setVisibility(View.GONE);
            LinearLayout atspdLayout = view.findViewById(R.id.control_atspd_layout);
            atspdLayout.setVisibility(View.GONE);
            View atspdDivider = view.findViewById(R.id.control_atspd_divider);
            atspdDivider.setVisibility(View.GONE);
        }

        //Кнопка применить
        Button apply = view.findViewById(R.id.control_box_apply_button);
        // The apply button uses a DispatchTask with code 1 as its click listener and passes the
        // fragment to it.
        apply.setOnClickListener(new DispatchTask(1, this));


        // The returned view is the one the fields above point into, so they stay valid only as
        // long as this view does.
        return view;
    }
}
