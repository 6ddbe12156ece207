/*
 * Holds typed references to the views of the rd_box_in_control layout, so callers read fields
 * instead of looking each view up by ID. An instance comes from inflate, which builds the view
 * tree from the layout and then hands it to bind, or from bind alone when the tree already exists.
 * bind looks up every expected child by resource ID in a fixed order and passes them all to the
 * private constructor, which stores them in final fields, so no instance ever has a null field. If
 * any lookup fails, bind throws and names the first missing ID in that order. The object keeps no
 * other state, and getRoot returns the ConstraintLayout the lookups started from.
 */
package com.brisaro.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brisaro.dashcam.R;

/**
 * Implements ViewBinding so code that expects that interface can get the root through getRoot. The
 * class is final and its constructor is private, so bind is the only way to build one. bind checks
 * every view before any instance is created.
 */
public final class RdBoxInControlBinding implements ViewBinding {
    /**
     * Root of the bound tree. It stays private and is reached through getRoot, while every child
     * below is a public final field. It is typed ConstraintLayout because bind casts the view it
     * was given to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The only Button in the binding. Like every other field it is set once in the constructor and
     * never reassigned, so listeners attached to it stay with this exact view for as long as the
     * binding lives.
     */
    @NonNull
    public final Button controlBoxApplyButton;
    /**
     * The four Guideline fields are kept even though guidelines draw nothing. bind still requires
     * each one to be present, so removing a guideline from the layout without removing its lookup
     * makes bind throw.
     */
    @NonNull
    public final Guideline guidelineBottomBar1;
    @NonNull
    public final Guideline guidelineControlMenuBoxOutlineLeft;
    @NonNull
    public final Guideline guidelineControlMenuBoxOutlineRight;
    @NonNull
    public final Guideline guidelineTopBar1;
    /**
     * The Spinner fields run from here down through the file in the same alphabetical order that
     * bind uses for its lookups. The order of the constructor parameters matches it too, so a new
     * field needs a parameter, an assignment and a lookup at the matching position.
     */
    @NonNull
    public final Spinner rdControlAcspdSpinner;
    @NonNull
    public final Spinner rdControlAemspdGpsSpinner;
    @NonNull
    public final Spinner rdControlAemspdSpinner;
    @NonNull
    public final Spinner rdControlAmspdSpinner;
    @NonNull
    public final Spinner rdControlAospdSpinner;
    @NonNull
    public final Spinner rdControlAsspdSpinner;
    @NonNull
    public final Spinner rdControlAtspdSpinner;
    /**
     * Each Switch field refers to the widget found under its own ID. Reading or changing the
     * checked state through this field acts on the live view in the tree held by rootView, not on
     * a copy.
     */
    @NonNull
    public final Switch rdControlAutoconSwitch;
    @NonNull
    public final Spinner rdControlBrightModeSpinner;
    @NonNull
    public final Switch rdControlCordonMSwitch;
    @NonNull
    public final Spinner rdControlDetectModeSpinner;
    @NonNull
    public final Switch rdControlDistanceVoiceSwitch;
    @NonNull
    public final Switch rdControlGpsSwitch;
    /**
     * Plain TextView fields sit next to a Spinner and a Switch that share the same name stem. The
     * binding only groups them by name and adds no link between them.
     */
    @NonNull
    public final TextView rdControlHikvision;
    @NonNull
    public final Spinner rdControlHikvisionSpinner;
    @NonNull
    public final Switch rdControlHikvisionSwitch;
    /**
     * The Switch pairs with Rus and Uzb suffixes are separate views with separate IDs. Setting one
     * has no effect on the other unless calling code keeps them in step.
     */
    @NonNull
    public final Switch rdControlKBandSwitchRus;
    @NonNull
    public final Switch rdControlKBandSwitchUzb;
    @NonNull
    public final Switch rdControlLaserSwitchRus;
    @NonNull
    public final Switch rdControlLaserSwitchUzb;
    @NonNull
    public final TextView rdControlLochin;
    @NonNull
    public final Spinner rdControlLochinSpinner;
    @NonNull
    public final Switch rdControlLochinSwitch;
    @NonNull
    public final Switch rdControlMegacamSwitch;
    @NonNull
    public final Spinner rdControlMuteModeSpinner;
    @NonNull
    public final Spinner rdControlOverSpeedLimitSpinner;
    @NonNull
    public final Spinner rdControlOverSpeedSpinner;
    /**
     * The two LinearLayout containers with Rus and Uzb suffixes are bound as whole groups. A
     * caller can change visibility or children on the container without going through each inner
     * view.
     */
    @NonNull
    public final LinearLayout rdControlRadarMenuRus;
    @NonNull
    public final LinearLayout rdControlRadarMenuUzb;
    /**
     * Typed only as View, because the lookup just needs some view at that ID. Any widget class
     * placed there satisfies the assignment.
     */
    @NonNull
    public final View rdControlRdAtspdDivider;
    /**
     * Container whose ID marks it as holding the atspd title and spinner. The binding keeps a
     * reference to it but does not check which children it holds.
     */
    @NonNull
    public final LinearLayout rdControlRdAtspdGroup;
    @NonNull
    public final TextView rdControlRdAtspdTitle;
    @NonNull
    public final View rdControlRdSensHighwayDivider;
    @NonNull
    public final LinearLayout rdControlRdSensHighwayGroup;
    /**
     * Of the two SeekBar fields, this one has matching group, divider, title and text views bound
     * under the same stem. The spdway SeekBar below has only a text view bound beside it.
     */
    @NonNull
    public final SeekBar rdControlRdSensHighwaySeekbar;
    @NonNull
    public final TextView rdControlRdSensHighwayText;
    @NonNull
    public final TextView rdControlRdSensHighwayTitle;
    /**
     * Second SeekBar, paired by name with rdControlRdSensSpdwayText. Any link between the bar's
     * progress and that text must be set up by the caller, because the binding adds no listener.
     */
    @NonNull
    public final SeekBar rdControlRdSensSpdwaySeekbar;
    @NonNull
    public final TextView rdControlRdSensSpdwayText;
    @NonNull
    public final Switch rdControlRobotSwitch;
    @NonNull
    public final Spinner rdControlSkatSpinner;
    @NonNull
    public final Switch rdControlSkatSwitch;
    @NonNull
    public final Spinner rdControlSmartGpsSpinner;
    /**
     * The strelka and strelka_m stems each have a TextView and a Switch, and only strelka_m also
     * has a Spinner. bind looks these up one after another in alphabetical order.
     */
    @NonNull
    public final TextView rdControlStrelka;
    @NonNull
    public final TextView rdControlStrelkaM;
    @NonNull
    public final Spinner rdControlStrelkaMSpinner;
    @NonNull
    public final Switch rdControlStrelkaMSwitch;
    @NonNull
    public final Switch rdControlStrelkaSwitch;
    @NonNull
    public final Switch rdControlVoiceSwitch;

    private RdBoxInControlBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull Button controlBoxApplyButton,
                                 @NonNull Guideline guidelineBottomBar1,
                                 @NonNull Guideline guidelineControlMenuBoxOutlineLeft,
                                 @NonNull Guideline guidelineControlMenuBoxOutlineRight,
                                 @NonNull Guideline guidelineTopBar1,
                                 @NonNull Spinner rdControlAcspdSpinner,
                                 @NonNull Spinner rdControlAemspdGpsSpinner,
                                 @NonNull Spinner rdControlAemspdSpinner,
                                 @NonNull Spinner rdControlAmspdSpinner,
                                 @NonNull Spinner rdControlAospdSpinner,
                                 @NonNull Spinner rdControlAsspdSpinner,
                                 @NonNull Spinner rdControlAtspdSpinner,
                                 @NonNull Switch rdControlAutoconSwitch,
                                 @NonNull Spinner rdControlBrightModeSpinner,
                                 @NonNull Switch rdControlCordonMSwitch,
                                 @NonNull Spinner rdControlDetectModeSpinner,
                                 @NonNull Switch rdControlDistanceVoiceSwitch,
                                 @NonNull Switch rdControlGpsSwitch,
                                 @NonNull TextView rdControlHikvision,
                                 @NonNull Spinner rdControlHikvisionSpinner,
                                 @NonNull Switch rdControlHikvisionSwitch,
                                 @NonNull Switch rdControlKBandSwitchRus,
                                 @NonNull Switch rdControlKBandSwitchUzb,
                                 @NonNull Switch rdControlLaserSwitchRus,
                                 @NonNull Switch rdControlLaserSwitchUzb,
                                 @NonNull TextView rdControlLochin,
                                 @NonNull Spinner rdControlLochinSpinner,
                                 @NonNull Switch rdControlLochinSwitch,
                                 @NonNull Switch rdControlMegacamSwitch,
                                 @NonNull Spinner rdControlMuteModeSpinner,
                                 @NonNull Spinner rdControlOverSpeedLimitSpinner,
                                 @NonNull Spinner rdControlOverSpeedSpinner,
                                 @NonNull LinearLayout rdControlRadarMenuRus,
                                 @NonNull LinearLayout rdControlRadarMenuUzb,
                                 @NonNull View rdControlRdAtspdDivider,
                                 @NonNull LinearLayout rdControlRdAtspdGroup,
                                 @NonNull TextView rdControlRdAtspdTitle,
                                 @NonNull View rdControlRdSensHighwayDivider,
                                 @NonNull LinearLayout rdControlRdSensHighwayGroup,
                                 @NonNull SeekBar rdControlRdSensHighwaySeekbar,
                                 @NonNull TextView rdControlRdSensHighwayText,
                                 @NonNull TextView rdControlRdSensHighwayTitle,
                                 @NonNull SeekBar rdControlRdSensSpdwaySeekbar,
                                 @NonNull TextView rdControlRdSensSpdwayText,
                                 @NonNull Switch rdControlRobotSwitch,
                                 @NonNull Spinner rdControlSkatSpinner,
                                 @NonNull Switch rdControlSkatSwitch,
                                 @NonNull Spinner rdControlSmartGpsSpinner,
                                 @NonNull TextView rdControlStrelka,
                                 @NonNull TextView rdControlStrelkaM,
                                 @NonNull Spinner rdControlStrelkaMSpinner,
                                 @NonNull Switch rdControlStrelkaMSwitch,
                                 @NonNull Switch rdControlStrelkaSwitch,
                                 @NonNull Switch rdControlVoiceSwitch) {
        // Each assignment stores the reference handed in. Because the fields are final, the
        // binding cannot later be pointed at a different view tree, and a fresh bind is needed for
        // a new tree.
        this.rootView = rootView;
        this.controlBoxApplyButton = controlBoxApplyButton;
        this.guidelineBottomBar1 = guidelineBottomBar1;
        this.guidelineControlMenuBoxOutlineLeft = guidelineControlMenuBoxOutlineLeft;
        this.guidelineControlMenuBoxOutlineRight = guidelineControlMenuBoxOutlineRight;
        this.guidelineTopBar1 = guidelineTopBar1;
        this.rdControlAcspdSpinner = rdControlAcspdSpinner;
        this.rdControlAemspdGpsSpinner = rdControlAemspdGpsSpinner;
        this.rdControlAemspdSpinner = rdControlAemspdSpinner;
        this.rdControlAmspdSpinner = rdControlAmspdSpinner;
        this.rdControlAospdSpinner = rdControlAospdSpinner;
        this.rdControlAsspdSpinner = rdControlAsspdSpinner;
        this.rdControlAtspdSpinner = rdControlAtspdSpinner;
        this.rdControlAutoconSwitch = rdControlAutoconSwitch;
        this.rdControlBrightModeSpinner = rdControlBrightModeSpinner;
        this.rdControlCordonMSwitch = rdControlCordonMSwitch;
        this.rdControlDetectModeSpinner = rdControlDetectModeSpinner;
        this.rdControlDistanceVoiceSwitch = rdControlDistanceVoiceSwitch;
        this.rdControlGpsSwitch = rdControlGpsSwitch;
        this.rdControlHikvision = rdControlHikvision;
        this.rdControlHikvisionSpinner = rdControlHikvisionSpinner;
        this.rdControlHikvisionSwitch = rdControlHikvisionSwitch;
        this.rdControlKBandSwitchRus = rdControlKBandSwitchRus;
        this.rdControlKBandSwitchUzb = rdControlKBandSwitchUzb;
        this.rdControlLaserSwitchRus = rdControlLaserSwitchRus;
        this.rdControlLaserSwitchUzb = rdControlLaserSwitchUzb;
        this.rdControlLochin = rdControlLochin;
        this.rdControlLochinSpinner = rdControlLochinSpinner;
        this.rdControlLochinSwitch = rdControlLochinSwitch;
        this.rdControlMegacamSwitch = rdControlMegacamSwitch;
        this.rdControlMuteModeSpinner = rdControlMuteModeSpinner;
        this.rdControlOverSpeedLimitSpinner = rdControlOverSpeedLimitSpinner;
        this.rdControlOverSpeedSpinner = rdControlOverSpeedSpinner;
        this.rdControlRadarMenuRus = rdControlRadarMenuRus;
        this.rdControlRadarMenuUzb = rdControlRadarMenuUzb;
        this.rdControlRdAtspdDivider = rdControlRdAtspdDivider;
        this.rdControlRdAtspdGroup = rdControlRdAtspdGroup;
        this.rdControlRdAtspdTitle = rdControlRdAtspdTitle;
        this.rdControlRdSensHighwayDivider = rdControlRdSensHighwayDivider;
        this.rdControlRdSensHighwayGroup = rdControlRdSensHighwayGroup;
        this.rdControlRdSensHighwaySeekbar = rdControlRdSensHighwaySeekbar;
        this.rdControlRdSensHighwayText = rdControlRdSensHighwayText;
        this.rdControlRdSensHighwayTitle = rdControlRdSensHighwayTitle;
        this.rdControlRdSensSpdwaySeekbar = rdControlRdSensSpdwaySeekbar;
        this.rdControlRdSensSpdwayText = rdControlRdSensSpdwayText;
        this.rdControlRobotSwitch = rdControlRobotSwitch;
        this.rdControlSkatSpinner = rdControlSkatSpinner;
        this.rdControlSkatSwitch = rdControlSkatSwitch;
        this.rdControlSmartGpsSpinner = rdControlSmartGpsSpinner;
        this.rdControlStrelka = rdControlStrelka;
        this.rdControlStrelkaM = rdControlStrelkaM;
        this.rdControlStrelkaMSpinner = rdControlStrelkaMSpinner;
        this.rdControlStrelkaMSwitch = rdControlStrelkaMSwitch;
        this.rdControlStrelkaSwitch = rdControlStrelkaSwitch;
        this.rdControlVoiceSwitch = rdControlVoiceSwitch;
    }

    /**
     * Satisfies the ViewBinding contract. The return type is narrowed to ConstraintLayout so
     * callers can use layout-specific methods without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object given to bind. It is not the parent passed to inflate, even when
        // attachToParent was true.
        return rootView;
    }

    /**
     * Convenience form with no parent and no attachment. The inflated tree gets no layout params
     * from a parent, and the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static RdBoxInControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because the method calls
     * parent.addView on it directly. When attachToParent is false, parent may be null and is only
     * used to shape the layout params of the inflated root.
     */
    @NonNull
    public static RdBoxInControlBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Always passes false for attaching, even when the caller asked for attachment. With a
        // non-null root and attachToRoot true, LayoutInflater returns the parent rather than the
        // inflated view, and bind needs the layout's own root. Passing parent still lets
        // LayoutInflater build layout params that suit that parent type.
        View root = inflater.inflate(R.layout.rd_box_in_control, parent, false);
        // Attachment is done by hand after inflation, so the returned binding always wraps the new
        // root whether or not it was added to parent.
        if (attachToParent) {
            // The view joins parent before bind runs. If bind then throws for a missing view, the
            // tree stays attached to parent even though no binding is returned.
            parent.addView(root);
        }
        // All lookups and the failure handling happen in bind, so inflating and binding an
        // existing tree follow the same checks.
        return bind(root);
    }

    /**
     * Works on any existing tree whose root is a ConstraintLayout containing every required ID.
     * The ID lookups use ViewBindings.findChildViewById, which searches the descendants of
     * rootView but not rootView itself, so the root's own ID is never matched. Either an object
     * with every field filled is returned, or an exception is thrown; nothing partly bound
     * escapes.
     */
    @NonNull
    public static RdBoxInControlBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed. The code after the block uses that value to build the error message.
        int id;
        // Labeled block used as a single exit for failure. Every null check breaks out of it, and
        // the only normal way out is the return at its end. Any path that leaves the block
        // therefore reached the throw below.
        missingId: {
            // The ID is assigned before its lookup, not after. If the assignment came later, a
            // failed lookup would report the previous ID instead of the one that is missing.
            id = R.id.control_box_apply_button;
            // findChildViewById is generic, so the result is cast to the declared local type on
            // assignment. A view of an unrelated class at this ID would cause a ClassCastException
            // here rather than the missing-view error.
            Button controlBoxApplyButton = ViewBindings.findChildViewById(rootView, id);
            // A null result means no descendant has this ID. The break skips all later lookups, so
            // only the first missing ID in this order is ever reported, even when several are
            // absent.
            if (controlBoxApplyButton == null) {
                break missingId;
            }
            id = R.id.guideline_bottom_bar_1;
            Guideline guidelineBottomBar1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottomBar1 == null) {
                break missingId;
            }
            id = R.id.guideline_control_menu_box_outline_left;
            Guideline guidelineControlMenuBoxOutlineLeft = ViewBindings.findChildViewById(rootView, id);
            if (guidelineControlMenuBoxOutlineLeft == null) {
                break missingId;
            }
            id = R.id.guideline_control_menu_box_outline_right;
            Guideline guidelineControlMenuBoxOutlineRight = ViewBindings.findChildViewById(rootView, id);
            if (guidelineControlMenuBoxOutlineRight == null) {
                break missingId;
            }
            id = R.id.guideline_top_bar_1;
            Guideline guidelineTopBar1 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTopBar1 == null) {
                break missingId;
            }
            // Example: if the layout lacked rd_control_acspd_spinner, id would hold
            // R.id.rd_control_acspd_spinner when the break fires, and the exception message would
            // end with that entry name under the id type.
            id = R.id.rd_control_acspd_spinner;
            Spinner rdControlAcspdSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlAcspdSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_aemspd_gps_spinner;
            Spinner rdControlAemspdGpsSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlAemspdGpsSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_aemspd_spinner;
            Spinner rdControlAemspdSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlAemspdSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_amspd_spinner;
            Spinner rdControlAmspdSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlAmspdSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_aospd_spinner;
            Spinner rdControlAospdSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlAospdSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_asspd_spinner;
            Spinner rdControlAsspdSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlAsspdSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_atspd_spinner;
            Spinner rdControlAtspdSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlAtspdSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_autocon_switch;
            Switch rdControlAutoconSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlAutoconSwitch == null) {
                break missingId;
            }
            id = R.id.rd_control_bright_mode_spinner;
            Spinner rdControlBrightModeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlBrightModeSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_cordon_m_switch;
            Switch rdControlCordonMSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlCordonMSwitch == null) {
                break missingId;
            }
            id = R.id.rd_control_detect_mode_spinner;
            Spinner rdControlDetectModeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlDetectModeSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_distance_voice_switch;
            Switch rdControlDistanceVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlDistanceVoiceSwitch == null) {
                break missingId;
            }
            id = R.id.rd_control_gps_switch;
            Switch rdControlGpsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlGpsSwitch == null) {
                break missingId;
            }
            // The TextView, Spinner and Switch for each name stem are found by three separate
            // lookups. Each one is required on its own, so removing one of the three still fails
            // bind.
            id = R.id.rd_control_hikvision;
            TextView rdControlHikvision = ViewBindings.findChildViewById(rootView, id);
            if (rdControlHikvision == null) {
                break missingId;
            }
            id = R.id.rd_control_hikvision_spinner;
            Spinner rdControlHikvisionSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlHikvisionSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_hikvision_switch;
            Switch rdControlHikvisionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlHikvisionSwitch == null) {
                break missingId;
            }
            id = R.id.rd_control_k_band_switch_rus;
            Switch rdControlKBandSwitchRus = ViewBindings.findChildViewById(rootView, id);
            if (rdControlKBandSwitchRus == null) {
                break missingId;
            }
            id = R.id.rd_control_k_band_switch_uzb;
            Switch rdControlKBandSwitchUzb = ViewBindings.findChildViewById(rootView, id);
            if (rdControlKBandSwitchUzb == null) {
                break missingId;
            }
            id = R.id.rd_control_laser_switch_rus;
            Switch rdControlLaserSwitchRus = ViewBindings.findChildViewById(rootView, id);
            if (rdControlLaserSwitchRus == null) {
                break missingId;
            }
            id = R.id.rd_control_laser_switch_uzb;
            Switch rdControlLaserSwitchUzb = ViewBindings.findChildViewById(rootView, id);
            if (rdControlLaserSwitchUzb == null) {
                break missingId;
            }
            id = R.id.rd_control_lochin;
            TextView rdControlLochin = ViewBindings.findChildViewById(rootView, id);
            if (rdControlLochin == null) {
                break missingId;
            }
            id = R.id.rd_control_lochin_spinner;
            Spinner rdControlLochinSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlLochinSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_lochin_switch;
            Switch rdControlLochinSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlLochinSwitch == null) {
                break missingId;
            }
            id = R.id.rd_control_megacam_switch;
            Switch rdControlMegacamSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlMegacamSwitch == null) {
                break missingId;
            }
            id = R.id.rd_control_mute_mode_spinner;
            Spinner rdControlMuteModeSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlMuteModeSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_over_speed_limit_spinner;
            Spinner rdControlOverSpeedLimitSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlOverSpeedLimitSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_over_speed_spinner;
            Spinner rdControlOverSpeedSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlOverSpeedSpinner == null) {
                break missingId;
            }
            // The containers are found by their own IDs, and their children are also looked up
            // directly from rootView rather than inside the container. Moving a child between
            // containers does not change whether bind succeeds.
            id = R.id.rd_control_radar_menu_rus;
            LinearLayout rdControlRadarMenuRus = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRadarMenuRus == null) {
                break missingId;
            }
            id = R.id.rd_control_radar_menu_uzb;
            LinearLayout rdControlRadarMenuUzb = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRadarMenuUzb == null) {
                break missingId;
            }
            // The divider is accepted as any View, so this lookup fails only when the ID is
            // missing, never because of a type mismatch.
            id = R.id.rd_control_rd_atspd_divider;
            View rdControlRdAtspdDivider = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdAtspdDivider == null) {
                break missingId;
            }
            id = R.id.rd_control_rd_atspd_group;
            LinearLayout rdControlRdAtspdGroup = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdAtspdGroup == null) {
                break missingId;
            }
            id = R.id.rd_control_rd_atspd_title;
            TextView rdControlRdAtspdTitle = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdAtspdTitle == null) {
                break missingId;
            }
            id = R.id.rd_control_rd_sens_highway_divider;
            View rdControlRdSensHighwayDivider = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdSensHighwayDivider == null) {
                break missingId;
            }
            id = R.id.rd_control_rd_sens_highway_group;
            LinearLayout rdControlRdSensHighwayGroup = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdSensHighwayGroup == null) {
                break missingId;
            }
            id = R.id.rd_control_rd_sens_highway_seekbar;
            SeekBar rdControlRdSensHighwaySeekbar = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdSensHighwaySeekbar == null) {
                break missingId;
            }
            id = R.id.rd_control_rd_sens_highway_text;
            TextView rdControlRdSensHighwayText = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdSensHighwayText == null) {
                break missingId;
            }
            id = R.id.rd_control_rd_sens_highway_title;
            TextView rdControlRdSensHighwayTitle = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdSensHighwayTitle == null) {
                break missingId;
            }
            id = R.id.rd_control_rd_sens_spdway_seekbar;
            SeekBar rdControlRdSensSpdwaySeekbar = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdSensSpdwaySeekbar == null) {
                break missingId;
            }
            id = R.id.rd_control_rd_sens_spdway_text;
            TextView rdControlRdSensSpdwayText = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRdSensSpdwayText == null) {
                break missingId;
            }
            id = R.id.rd_control_robot_switch;
            Switch rdControlRobotSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlRobotSwitch == null) {
                break missingId;
            }
            id = R.id.rd_control_skat_spinner;
            Spinner rdControlSkatSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlSkatSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_skat_switch;
            Switch rdControlSkatSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlSkatSwitch == null) {
                break missingId;
            }
            id = R.id.rd_control_smart_gps_spinner;
            Spinner rdControlSmartGpsSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlSmartGpsSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_strelka;
            TextView rdControlStrelka = ViewBindings.findChildViewById(rootView, id);
            if (rdControlStrelka == null) {
                break missingId;
            }
            id = R.id.rd_control_strelka_m;
            TextView rdControlStrelkaM = ViewBindings.findChildViewById(rootView, id);
            if (rdControlStrelkaM == null) {
                break missingId;
            }
            id = R.id.rd_control_strelka_m_spinner;
            Spinner rdControlStrelkaMSpinner = ViewBindings.findChildViewById(rootView, id);
            if (rdControlStrelkaMSpinner == null) {
                break missingId;
            }
            id = R.id.rd_control_strelka_m_switch;
            Switch rdControlStrelkaMSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlStrelkaMSwitch == null) {
                break missingId;
            }
            id = R.id.rd_control_strelka_switch;
            Switch rdControlStrelkaSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlStrelkaSwitch == null) {
                break missingId;
            }
            // The last required lookup. Reaching the return below means every ID in the sequence
            // was found.
            id = R.id.rd_control_voice_switch;
            Switch rdControlVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rdControlVoiceSwitch == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes only after all lookups succeed. A tree with a
            // different root type passes every child check and then throws ClassCastException here
            // instead of the missing-view exception.
            return new RdBoxInControlBinding((ConstraintLayout) rootView, controlBoxApplyButton,
                    guidelineBottomBar1, guidelineControlMenuBoxOutlineLeft,
                    guidelineControlMenuBoxOutlineRight, guidelineTopBar1, rdControlAcspdSpinner,
                    rdControlAemspdGpsSpinner, rdControlAemspdSpinner, rdControlAmspdSpinner,
                    rdControlAospdSpinner, rdControlAsspdSpinner, rdControlAtspdSpinner,
                    rdControlAutoconSwitch, rdControlBrightModeSpinner, rdControlCordonMSwitch,
                    rdControlDetectModeSpinner, rdControlDistanceVoiceSwitch, rdControlGpsSwitch,
                    rdControlHikvision, rdControlHikvisionSpinner, rdControlHikvisionSwitch,
                    rdControlKBandSwitchRus, rdControlKBandSwitchUzb, rdControlLaserSwitchRus,
                    rdControlLaserSwitchUzb, rdControlLochin, rdControlLochinSpinner,
                    rdControlLochinSwitch, rdControlMegacamSwitch, rdControlMuteModeSpinner,
                    rdControlOverSpeedLimitSpinner, rdControlOverSpeedSpinner, rdControlRadarMenuRus,
                    rdControlRadarMenuUzb, rdControlRdAtspdDivider, rdControlRdAtspdGroup,
                    rdControlRdAtspdTitle, rdControlRdSensHighwayDivider, rdControlRdSensHighwayGroup,
                    rdControlRdSensHighwaySeekbar, rdControlRdSensHighwayText,
                    rdControlRdSensHighwayTitle, rdControlRdSensSpdwaySeekbar, rdControlRdSensSpdwayText,
                    rdControlRobotSwitch, rdControlSkatSpinner, rdControlSkatSwitch,
                    rdControlSmartGpsSpinner, rdControlStrelka, rdControlStrelkaM,
                    rdControlStrelkaMSpinner, rdControlStrelkaMSwitch, rdControlStrelkaSwitch,
                    rdControlVoiceSwitch);
        }

        // Turns the numeric ID left over from the failed lookup into its full resource name in
        // package:type/entry form, so the message shows a readable name such as
        // id/rd_control_gps_switch under the app package.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException with the resource name in the message. Callers that
        // catch the failure need to catch that type, and the message names only the first ID found
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
