/*
 * Builds the radar detector control screen. onAttach() takes the host RD_Activity_Home and sizes
 * settingFlags by its modelName. onCreateView() then inflates the layout, fills each spinner from
 * a string array through a CountExcludingLastAdapter with its own kind number, shows the RUS or
 * UZB menu, swaps several controls for the new model variant, and wires up the seekbars and the
 * apply button. Every view is kept in a public field, and the listeners and tasks built here
 * receive this fragment, which gives them access to those fields.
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

import com.brisaro.dashcam.R;
import com.brisaro.dashcam.RD_Activity_Home;
import com.brisaro.dashcam.Util;

import androidx.fragment.app.Fragment;
import app.util.FileNameChecker;

import java.net.URL;

public class RadarControlFragment extends Fragment {

    /**
     * Set in onAttach() from getActivity(). onCreateView() reads modelName and modelVariant
     * through it, so onAttach() must have run before onCreateView().
     */
    public RD_Activity_Home homeActivity;

    /**
     * Sized by flagCount each time onAttach() runs, replacing any earlier array.
     */
    public int[] settingFlags;
    /**
     * Equals Util.RD_CONTROL_MAX_INDEX for RUS or Util.RD_CONTROL_MAX_INDEX_UZB for UZB; for any
     * other modelName it keeps its earlier value, 0 on the first attach, which gives an empty
     * settingFlags.
     */
    public int flagCount;

    /**
     * Used by both regions; each is selected at position getCount() right after its adapter is
     * set.
     */
    public Spinner detectModeSpinner;
    public Spinner brightModeSpinner;
    public Spinner muteModeSpinner;

    /**
     * Only one of these is hidden, chosen by modelName in onCreateView(); any other name leaves
     * both visible.
     */
    public LinearLayout radarMenuRus;
    public LinearLayout radarMenuUzb;

    /**
     * Controls of the RUS menu; they are looked up but get no listener in this class.
     */
    public Switch kBandSwitchRus;
    public Switch strelkaSwitch;
    public Spinner strelkaMSpinner;
    public Switch laserSwitchRus;
    public Switch robotSwitch;

    /**
     * Controls of the UZB menu; hikvisionSwitch and skatSwitch are assigned only for the new model
     * variant and stay null otherwise.
     */
    public Switch kBandSwitchUzb;
    public Spinner hikvisionSpinner;
    public Switch hikvisionSwitch;
    public Spinner lochinSpinner;
    public Switch autoconSwitch;
    public Switch cordonMSwitch;
    public Spinner skatSpinner;
    public Switch skatSwitch;
    public Switch megacamSwitch;
    public Switch laserSwitchUzb;

    public Switch gpsSwitch;
    public Switch voiceSwitch;

    /**
     * The sensitivity seekbars get listeners in onCreateView(); for the new model variant, the
     * highway seekbar, atspdSpinner and their titles are greyed and later hidden.
     */
    public SeekBar spdwaySensSeekBar;
    public TextView spdwaySensText;
    public TextView highwaySensTitle;
    public SeekBar highwaySensSeekBar;
    public TextView highwaySensText;
    public Spinner smartGpsSpinner;
    public Spinner aospdSpinner;
    public Spinner amspdSpinner;
    public Spinner acspdSpinner;
    public TextView atspdTitle;
    public Spinner atspdSpinner;
    public Spinner asspdSpinner;
    public Spinner aemspdSpinner;
    public Spinner aemspdGpsSpinner;

    public Spinner overSpeedSpinner;
    public Spinner overSpeedLimitSpinner;

    public Switch distanceVoiceSwitch;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException unless getActivity() returns an RD_Activity_Home.
        homeActivity = (RD_Activity_Home) getActivity();

        // the number of settings depends on the region
        if (homeActivity.modelName.equals("RUS"))
            flagCount = Util.RD_CONTROL_MAX_INDEX;
        else if (homeActivity.modelName.equals("UZB"))
            flagCount = Util.RD_CONTROL_MAX_INDEX_UZB;

        // Each attach makes a new array of flagCount zeros, so any values stored in the earlier
        // array are dropped.
        settingFlags = new int[flagCount];
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout parameters and the fragment
        // framework adds the returned view itself.
        View inflatedView = inflater.inflate(R.layout.rd_box_in_control, container, false);

        // detect mode spinner
        String[] detectModeValues;
        // The new model variant gets its own _new string arrays for the detect and bright mode
        // spinners; every other spinner uses one array for all variants.
        if (FileNameChecker.isNewModel(homeActivity.modelVariant))
            detectModeValues = getResources().getStringArray(R.array.controlSpinner_detectModeArray_new);
        else
            detectModeValues = getResources().getStringArray(R.array.controlSpinner_detectModeArray);
        // Each adapter gets its own kind: 28 and 29 here, 0 to 4 and 18 to 27 for the other
        // spinners below. No two spinners share a kind.
        CountExcludingLastAdapter detectModeAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, detectModeValues, 28);
        // findViewById infers the field's type here, so an id that points at another kind of view
        // fails with ClassCastException at this assignment.
        detectModeSpinner = inflatedView.findViewById(R.id.rd_control_detect_mode_spinner);

        // The closed spinner uses spinner_item and its open list uses spinner_dropdown_item.
        detectModeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        detectModeSpinner.setAdapter(detectModeAdapter);
        // setSelection(getCount()) picks the position equal to the adapter's reported count, so a
        // count of 5 selects position 5. Every spinner in this method is set up in the same order:
        // adapter, dropdown layout, setAdapter, then setSelection.
        detectModeSpinner.setSelection(detectModeAdapter.getCount());

        // bright mode spinner
        String[] brightModeValues;
        if (FileNameChecker.isNewModel(homeActivity.modelVariant))
            brightModeValues = getResources().getStringArray(R.array.controlSpinner_brightModeArray_new);
        else
            brightModeValues = getResources().getStringArray(R.array.controlSpinner_brightModeArray);
        CountExcludingLastAdapter brightModeAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, brightModeValues, 29);
        brightModeSpinner = inflatedView.findViewById(R.id.rd_control_bright_mode_spinner);

        brightModeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        brightModeSpinner.setAdapter(brightModeAdapter);
        brightModeSpinner.setSelection(brightModeAdapter.getCount());

        // mute mode spinner
        String[] muteModeValues = getResources().getStringArray(R.array.controlSpinner_muteModeArray);
        // The mute, Strelka-M, hikvision, lochin and skat spinners use kinds 0 to 4, whose
        // getView gives null instead of throwing for a position out of range.
        CountExcludingLastAdapter muteModeAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, muteModeValues, 0);
        muteModeSpinner = inflatedView.findViewById(R.id.rd_control_mute_mode_spinner);

        muteModeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        muteModeSpinner.setAdapter(muteModeAdapter);
        muteModeSpinner.setSelection(muteModeAdapter.getCount());

        // radar menu
        radarMenuRus = inflatedView.findViewById(R.id.rd_control_radar_menu_rus);
        radarMenuUzb = inflatedView.findViewById(R.id.rd_control_radar_menu_uzb);
        // equals is called on modelName, so it must be non-null here; RUS hides the UZB menu and
        // UZB hides the RUS menu.
        if (homeActivity.modelName.equals("RUS")) {
            radarMenuUzb.setVisibility(View.GONE);
            // setEnabled(false) affects the layout view itself; the switches and spinners inside
            // keep their own enabled state.
            radarMenuUzb.setEnabled(false);
        } else if (homeActivity.modelName.equals("UZB")) {
            radarMenuRus.setVisibility(View.GONE);
            // For the UZB model the RUS menu is hidden and disabled in the same way.
            radarMenuRus.setEnabled(false);
        }

        // radar menu RUS
        // K-band switch
        kBandSwitchRus = inflatedView.findViewById(R.id.rd_control_k_band_switch_rus);

        // The RUS switches are only stored; no listener or starting state is set on them here.
        strelkaSwitch = inflatedView.findViewById(R.id.rd_control_strelka_switch);

        // The Strelka-M spinner is built like the ones above with kind 1; it sits in the RUS menu,
        // so it is configured even when that menu is hidden.
        String[] strelkaMValues = getResources().getStringArray(R.array.controlSpinner_strelkaMArray);
        CountExcludingLastAdapter strelkaMAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, strelkaMValues, 1);
        strelkaMSpinner = inflatedView.findViewById(R.id.rd_control_strelka_m_spinner);

        strelkaMAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        strelkaMSpinner.setAdapter(strelkaMAdapter);
        strelkaMSpinner.setSelection(strelkaMAdapter.getCount());

        laserSwitchRus = inflatedView.findViewById(R.id.rd_control_laser_switch_rus);
        robotSwitch = inflatedView.findViewById(R.id.rd_control_robot_switch);

        // radar menu UZB
        // K-band switch
        kBandSwitchUzb = inflatedView.findViewById(R.id.rd_control_k_band_switch_uzb);

        // hikvision spinner
        String[] hikvisionValues = getResources().getStringArray(R.array.controlSpinner_hikvisionArray);
        // The hikvision spinner gets kind 2; for the new model variant it is hidden near the end
        // of this method and hikvisionSwitch is shown in its place.
        CountExcludingLastAdapter hikvisionAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, hikvisionValues, 2);
        hikvisionSpinner = inflatedView.findViewById(R.id.rd_control_hikvision_spinner);

        hikvisionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        hikvisionSpinner.setAdapter(hikvisionAdapter);
        hikvisionSpinner.setSelection(hikvisionAdapter.getCount());

        // lochin spinner
        String[] lochinValues = getResources().getStringArray(R.array.controlSpinner_lochinArray);
        CountExcludingLastAdapter lochinAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, lochinValues, 3);
        lochinSpinner = inflatedView.findViewById(R.id.rd_control_lochin_spinner);

        lochinAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        lochinSpinner.setAdapter(lochinAdapter);
        lochinSpinner.setSelection(lochinAdapter.getCount());

        // Like the RUS switches, these UZB switches are only stored here.
        autoconSwitch = inflatedView.findViewById(R.id.rd_control_autocon_switch);
        cordonMSwitch = inflatedView.findViewById(R.id.rd_control_cordon_m_switch);
        megacamSwitch = inflatedView.findViewById(R.id.rd_control_megacam_switch);

        // skat spinner
        String[] skatValues = getResources().getStringArray(R.array.controlSpinner_skatArray);
        // The skat spinner gets kind 4 and, like hikvision, is replaced by skatSwitch for the new
        // model variant.
        CountExcludingLastAdapter skatAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, skatValues, 4);
        skatSpinner = inflatedView.findViewById(R.id.rd_control_skat_spinner);

        skatAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        skatSpinner.setAdapter(skatAdapter);
        skatSpinner.setSelection(skatAdapter.getCount());

        laserSwitchUzb = inflatedView.findViewById(R.id.rd_control_laser_switch_uzb);

        // GPS
        gpsSwitch = inflatedView.findViewById(R.id.rd_control_gps_switch);

        // voice
        voiceSwitch = inflatedView.findViewById(R.id.rd_control_voice_switch);

        // rd_sens_spdway seekbar
        spdwaySensSeekBar = inflatedView.findViewById(R.id.rd_control_rd_sens_spdway_seekbar);
        spdwaySensText = inflatedView.findViewById(R.id.rd_control_rd_sens_spdway_text);
        // The first argument to SeekBarValueListener is 4 for older variants and 1 for the new
        // one, whose seekbar max is also cut to 2; older variants keep the max set by the layout.
        int max = 4;
        if (FileNameChecker.isNewModel(homeActivity.modelVariant)) {
            spdwaySensSeekBar.setMax(2);
            max = 1;
        }
        spdwaySensSeekBar.setOnSeekBarChangeListener(new SeekBarValueListener(max, 1, this));

        // rd sens highway title
        highwaySensTitle = inflatedView.findViewById(R.id.rd_control_rd_sens_highway_title);

        // rd sens highway seekbar
        highwaySensSeekBar = inflatedView.findViewById(R.id.rd_control_rd_sens_highway_seekbar);
        highwaySensText = inflatedView.findViewById(R.id.rd_control_rd_sens_highway_text);
        // The highway seekbar's listener takes 3 and this fragment, the same for every variant.
        highwaySensSeekBar.setOnSeekBarChangeListener(new SeekBarListener(3, this));

        // For the new model variant the highway seekbar is disabled and its title and value text
        // are greyed with silverstone3, even though the block at the end of this method also hides
        // the whole highway group.
        if (FileNameChecker.isNewModel(homeActivity.modelVariant)) {
            highwaySensSeekBar.setEnabled(false);
            highwaySensTitle.setTextColor(getResources().getColor(R.color.silverstone3));
            highwaySensText.setTextColor(getResources().getColor(R.color.silverstone3));
        }

        // smart gps spinner
        String[] smartGpsValues = getResources().getStringArray(R.array.controlSpinner_smartGpsArray);
        // The smart GPS and speed spinners that follow take kinds 18 to 27 in order, and differ
        // only in their string array, id and field.
        CountExcludingLastAdapter smartGpsAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, smartGpsValues, 18);
        smartGpsSpinner = inflatedView.findViewById(R.id.rd_control_smart_gps_spinner);

        smartGpsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        smartGpsSpinner.setAdapter(smartGpsAdapter);
        smartGpsSpinner.setSelection(smartGpsAdapter.getCount());

        // aospd spinner
        String[] aospdValues = getResources().getStringArray(R.array.controlSpinner_aospdArray);
        CountExcludingLastAdapter aospdAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, aospdValues, 19);
        aospdSpinner = inflatedView.findViewById(R.id.rd_control_aospd_spinner);

        aospdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        aospdSpinner.setAdapter(aospdAdapter);
        aospdSpinner.setSelection(aospdAdapter.getCount());

        // amspd spinner
        String[] amspdValues = getResources().getStringArray(R.array.controlSpinner_amspdArray);
        CountExcludingLastAdapter amspdAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, amspdValues, 20);
        amspdSpinner = inflatedView.findViewById(R.id.rd_control_amspd_spinner);

        amspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        amspdSpinner.setAdapter(amspdAdapter);
        amspdSpinner.setSelection(amspdAdapter.getCount());

        // acspd spinner
        String[] acspdValues = getResources().getStringArray(R.array.controlSpinner_acspdArray);
        CountExcludingLastAdapter acspdAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, acspdValues, 21);
        acspdSpinner = inflatedView.findViewById(R.id.rd_control_acspd_spinner);

        acspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        acspdSpinner.setAdapter(acspdAdapter);
        acspdSpinner.setSelection(acspdAdapter.getCount());

        // atspd spinner
        String[] atspdValues = getResources().getStringArray(R.array.controlSpinner_atspdArray);
        CountExcludingLastAdapter atspdAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, atspdValues, 22);
        // atspdTitle is kept in a field so the new model branch below can grey it.
        atspdTitle = inflatedView.findViewById(R.id.rd_control_rd_atspd_title);
        atspdSpinner = inflatedView.findViewById(R.id.rd_control_atspd_spinner);

        atspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        atspdSpinner.setAdapter(atspdAdapter);
        atspdSpinner.setSelection(atspdAdapter.getCount());

        // atspdSpinner is disabled and its title greyed in the same way, and its group is also
        // hidden later.
        if (FileNameChecker.isNewModel(homeActivity.modelVariant)) {
            atspdSpinner.setEnabled(false);
            atspdTitle.setTextColor(getResources().getColor(R.color.silverstone3));
        }

        // asspd spinner
        String[] asspdValues = getResources().getStringArray(R.array.controlSpinner_asspdArray);
        CountExcludingLastAdapter asspdAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, asspdValues, 23);
        asspdSpinner = inflatedView.findViewById(R.id.rd_control_asspd_spinner);

        asspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        asspdSpinner.setAdapter(asspdAdapter);
        asspdSpinner.setSelection(asspdAdapter.getCount());

        // aemspd spinner
        String[] aemspdValues = getResources().getStringArray(R.array.controlSpinner_aemspdArray);
        CountExcludingLastAdapter aemspdAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, aemspdValues, 24);
        aemspdSpinner = inflatedView.findViewById(R.id.rd_control_aemspd_spinner);

        aemspdAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        aemspdSpinner.setAdapter(aemspdAdapter);
        aemspdSpinner.setSelection(aemspdAdapter.getCount());

        // aemspd gps spinner
        String[] aemspdGPSValues = getResources().getStringArray(R.array.controlSpinner_aemspdGPSArray);
        CountExcludingLastAdapter aemspdGpsAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, aemspdGPSValues, 25);
        aemspdGpsSpinner = inflatedView.findViewById(R.id.rd_control_aemspd_gps_spinner);

        aemspdGpsAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        aemspdGpsSpinner.setAdapter(aemspdGpsAdapter);
        aemspdGpsSpinner.setSelection(aemspdGpsAdapter.getCount());

        // over speed alert spinner
        String[] overSpeedValues = getResources().getStringArray(R.array.controlSpinner_ovrspdArray_200);
        // The over-speed spinner uses the _200 array for every variant.
        CountExcludingLastAdapter overSpeedAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, overSpeedValues, 26);
        overSpeedSpinner = inflatedView.findViewById(R.id.rd_control_over_speed_spinner);

        overSpeedAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        overSpeedSpinner.setAdapter(overSpeedAdapter);
        overSpeedSpinner.setSelection(overSpeedAdapter.getCount());

        // over speed limit spinner
        String[] overSpeedLimitValues = getResources().getStringArray(R.array.controlSpinner_ovrspdLimitArray);
        CountExcludingLastAdapter overSpeedLimitAdapter =
                new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, overSpeedLimitValues, 27);
        overSpeedLimitSpinner = inflatedView.findViewById(R.id.rd_control_over_speed_limit_spinner);

        overSpeedLimitAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        overSpeedLimitSpinner.setAdapter(overSpeedLimitAdapter);
        overSpeedLimitSpinner.setSelection(overSpeedLimitAdapter.getCount());

        // distance voice switch
        distanceVoiceSwitch = inflatedView.findViewById(R.id.rd_control_distance_voice_switch);

        // Runs after every adapter is set, so the hikvision and skat spinners are already
        // configured and selected before they are hidden in favour of their switches.
        if (FileNameChecker.isNewModel(homeActivity.modelVariant)) {

            // hikvision switch
            hikvisionSwitch = inflatedView.findViewById(R.id.rd_control_hikvision_switch);

            // Only visibility changes; hikvisionSpinner keeps its adapter and selection while
            // hidden.
            hikvisionSpinner.setVisibility(View.GONE);
            hikvisionSwitch.setVisibility(View.VISIBLE);

            // skat switch
            skatSwitch = inflatedView.findViewById(R.id.rd_control_skat_switch);

            skatSpinner.setVisibility(View.GONE);
            skatSwitch.setVisibility(View.VISIBLE);

            // The highway and atspd groups and their dividers are hidden for the new model
            // variant, removing the controls disabled earlier.
            LinearLayout highwaySensGroup = inflatedView.findViewById(R.id.rd_control_rd_sens_highway_group);
            highwaySensGroup.setVisibility(View.GONE);
            View highwayView = inflatedView.findViewById(R.id.rd_control_rd_sens_highway_divider);
            highwayView.setVisibility(View.GONE);

            LinearLayout atspdGroup = inflatedView.findViewById(R.id.rd_control_rd_atspd_group);
            atspdGroup.setVisibility(View.GONE);
            View atspdView = inflatedView.findViewById(R.id.rd_control_rd_atspd_divider);
            atspdView.setVisibility(View.GONE);
        }

        // apply button
        Button applyButton = inflatedView.findViewById(R.id.control_box_apply_button);
        // DispatchTask is built with 4 and this fragment and handles the apply button's clicks.
        applyButton.setOnClickListener(new DispatchTask(4, this));

        // Started with mode 2 and an empty URL array each time the view is created, after every
        // field above is set.
        new MultiModeTask(this, 2).execute(new URL[]{});

        return inflatedView;
    }
}
