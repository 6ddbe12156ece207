/*
 * Runs one of two jobs as a Runnable: it copies setting flags into the controls of a
 * RadarControlFragment, or it starts a follow-up CommandTask. For kind 0 it goes from the
 * NetworkWorker's payload, a MultiModeTask, to that task's owner fragment. It then reads
 * settingFlags by index constants and sets spinners, switches, seek bars and texts. Which controls
 * are set, and with which index constants, depends on isNewModel and on modelName. Speed values
 * become spinner positions by integer division by 5. Because it changes views, it must run on the
 * main thread.
 */
package app.ui;

import java.net.URL;

import app.util.FileNameChecker;
import app.net.NetworkWorker;

import com.brisaro.dashcam.Util;

/**
 * The work depends on kind, and target must match it: 0 takes a NetworkWorker, 1 a PollTask,
 * any other kind does nothing. A mismatched pair throws ClassCastException.
 */
public final class SettingsApplier implements Runnable {
    public final int kind;
    /**
     * Kept as Object so one class covers both kinds; run casts it according to kind.
     */
    public final Object target;

    /**
     * Stores both values unchecked, so a target that does not fit kind only shows up when run
     * casts it.
     */
    public SettingsApplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Three casts in a row: the target to NetworkWorker, its payload to MultiModeTask,
                // and that task's owner to RadarControlFragment. If any of them fails, run throws
                // ClassCastException.
                NetworkWorker networkWorker = (NetworkWorker) this.target;
                RadarControlFragment radarControlFragment = (RadarControlFragment) ((MultiModeTask) networkWorker.payload).owner;
                // The flags are applied only when the array length equals flagCount. Any other
                // length, such as an empty or partial array, leaves every control untouched.
                if (radarControlFragment.settingFlags.length == radarControlFragment.flagCount) {
                    // These three spinners take the flag value directly as the position, and they
                    // are set for every variant and region before the region checks.
                    radarControlFragment.detectModeSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_DETECT_MODE]);
                    radarControlFragment.brightModeSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_BRIGHT_MODE]);
                    radarControlFragment.muteModeSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_MUTE_MODE]);
                    // The layout of the flags depends on the device variant and on the region
                    if (FileNameChecker.isNewModel(radarControlFragment.homeActivity.modelVariant)) {
                        // When isNewModel holds, neither layout has a highway sensitivity or atspd
                        // entry, so RUS skips indices 11 and 16 and UZB skips 14 and 19. Any
                        // region other than RUS or UZB gets only the first three spinners set.
                        if (radarControlFragment.homeActivity.modelName.equals("RUS")) {
                            // A switch is checked only when its flag is exactly 1; 0 or any other
                            // value leaves it unchecked.
                            radarControlFragment.kBandSwitchRus.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_K_BAND] == 1);
                            radarControlFragment.strelkaSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_STRELKA] == 1);
                            radarControlFragment.strelkaMSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_STRELKA_M]);
                            radarControlFragment.laserSwitchRus.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_LASER] == 1);
                            radarControlFragment.robotSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_ROBOT] == 1);
                            radarControlFragment.gpsSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_GPS] == 1);
                            radarControlFragment.voiceSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_VOICE] == 1);
                            // In this layout the seek bar progress is the raw flag and the text
                            // shows the flag plus one, so a flag of 0 gives progress 0 and the
                            // text "1".
                            radarControlFragment.spdwaySensSeekBar.setProgress(radarControlFragment.settingFlags[Util.RD_CONTROL_SPEEDWAY_SENS]);
                            radarControlFragment.spdwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[Util.RD_CONTROL_SPEEDWAY_SENS] + 1));
                            radarControlFragment.smartGpsSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_SMART_GPS]);
                            // Integer division by 5 turns a speed into a spinner position: 60
                            // gives 12, and 62 also gives 12.
                            radarControlFragment.aospdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AOSPD] / 5);
                            radarControlFragment.amspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AMSPD] / 5);
                            radarControlFragment.acspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_ACSPD] / 5);
                            // This spinner's positions start 12 steps in, so 90 gives 18 minus 12
                            // = 6 and 60 gives position 0; any value below 60 gives a negative
                            // position.
                            radarControlFragment.asspdSpinner.setSelection((radarControlFragment.settingFlags[Util.RD_CONTROL_ASSPD] / 5) - 12);
                            radarControlFragment.aemspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AEMSPD] / 5);
                            radarControlFragment.aemspdGpsSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AEMSPD_GPS] / 5);
                            // The maximum speed follows the same division, so 110 gives position
                            // 22.
                            radarControlFragment.overSpeedSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_MAX_SPEED] / 5);
                            // Unlike the speed spinners, the over-speed-limit flag is used
                            // directly as the position.
                            radarControlFragment.overSpeedLimitSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_OSL]);
                            radarControlFragment.distanceVoiceSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_DISTANCE_VOICE] == 1);
                        } else if (radarControlFragment.homeActivity.modelName.equals("UZB")) {
                            // The UZB layout reads every entry through its own _UZB index
                            // constants and sets a different set of controls from RUS. The rules
                            // for switches, division by 5 and the offset of 12 are the same as
                            // above.
                            radarControlFragment.kBandSwitchUzb.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_K_BAND_UZB] == 1);
                            radarControlFragment.hikvisionSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_HIKVISION_UZB] == 1);
                            // This index's spinner exists in both UZB branches and takes the flag
                            // directly.
                            radarControlFragment.lochinSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_LOCHIN_UZB]);
                            radarControlFragment.autoconSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_AUTOCON_UZB] == 1);
                            radarControlFragment.cordonMSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_CORDON_M_UZB] == 1);
                            radarControlFragment.megacamSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_MEGACAM_UZB] == 1);
                            radarControlFragment.skatSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_SKAT_UZB] == 1);
                            radarControlFragment.laserSwitchUzb.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_LASER_UZB] == 1);
                            // gpsSwitch, voiceSwitch and the speed controls are shared with the
                            // RUS branch, so whichever region runs sets them from its own indices.
                            radarControlFragment.gpsSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_GPS_UZB] == 1);
                            radarControlFragment.voiceSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_VOICE_UZB] == 1);
                            // Same mapping as the RUS branch above: progress is the flag, and the
                            // text is the flag plus one.
                            radarControlFragment.spdwaySensSeekBar.setProgress(radarControlFragment.settingFlags[Util.RD_CONTROL_SPEEDWAY_SENS_UZB]);
                            radarControlFragment.spdwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[Util.RD_CONTROL_SPEEDWAY_SENS_UZB] + 1));
                            radarControlFragment.smartGpsSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_SMART_GPS_UZB]);
                            radarControlFragment.aospdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AOSPD_UZB] / 5);
                            radarControlFragment.amspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AMSPD_UZB] / 5);
                            radarControlFragment.acspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_ACSPD_UZB] / 5);
                            // Same offset as for RUS: 75 gives 15 minus 12 = 3.
                            radarControlFragment.asspdSpinner.setSelection((radarControlFragment.settingFlags[Util.RD_CONTROL_ASSPD_UZB] / 5) - 12);
                            radarControlFragment.aemspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AEMSPD_UZB] / 5);
                            radarControlFragment.aemspdGpsSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AEMSPD_GPS_UZB] / 5);
                            radarControlFragment.overSpeedSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_MAX_SPEED_UZB] / 5);
                            radarControlFragment.overSpeedLimitSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_OSL_UZB]);
                            radarControlFragment.distanceVoiceSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_DISTANCE_VOICE_UZB] == 1);
                        }
                    } else if (radarControlFragment.homeActivity.modelName.equals("RUS")) {
                        // Without isNewModel, the RUS layout adds the highway sensitivity and
                        // atspd entries and maps speedway sensitivity differently from the branch
                        // above. Regions other than RUS and UZB again get only the first three
                        // spinners.
                        radarControlFragment.kBandSwitchRus.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_K_BAND] == 1);
                        radarControlFragment.strelkaSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_STRELKA] == 1);
                        radarControlFragment.strelkaMSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_STRELKA_M]);
                        radarControlFragment.laserSwitchRus.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_LASER] == 1);
                        radarControlFragment.robotSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_ROBOT] == 1);
                        radarControlFragment.gpsSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_GPS] == 1);
                        radarControlFragment.voiceSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_VOICE] == 1);
                        // Here the seek bar starts at a flag of 4 and the text shows the raw flag,
                        // so a flag of 5 gives progress 1 and the text "5".
                        radarControlFragment.spdwaySensSeekBar.setProgress(radarControlFragment.settingFlags[Util.RD_CONTROL_SPEEDWAY_SENS] - 4);
                        radarControlFragment.spdwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[Util.RD_CONTROL_SPEEDWAY_SENS]));
                        // The highway bar starts at a flag of 1, so a flag of 3 gives progress 2
                        // and the text "3".
                        radarControlFragment.highwaySensSeekBar.setProgress(radarControlFragment.settingFlags[Util.RD_CONTROL_HIGHWAY_SENS] - 1);
                        radarControlFragment.highwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[Util.RD_CONTROL_HIGHWAY_SENS]));
                        radarControlFragment.smartGpsSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_SMART_GPS]);
                        radarControlFragment.aospdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AOSPD] / 5);
                        radarControlFragment.amspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AMSPD] / 5);
                        radarControlFragment.acspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_ACSPD] / 5);
                        // atspd is set only in the two branches without isNewModel.
                        radarControlFragment.atspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_ATSPD] / 5);
                        radarControlFragment.asspdSpinner.setSelection((radarControlFragment.settingFlags[Util.RD_CONTROL_ASSPD] / 5) - 12);
                        radarControlFragment.aemspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AEMSPD] / 5);
                        radarControlFragment.aemspdGpsSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AEMSPD_GPS] / 5);
                        radarControlFragment.overSpeedSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_MAX_SPEED] / 5);
                        radarControlFragment.overSpeedLimitSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_OSL]);
                        radarControlFragment.distanceVoiceSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_DISTANCE_VOICE] == 1);
                    } else if (radarControlFragment.homeActivity.modelName.equals("UZB")) {
                        // Follows the RUS branch above but uses the _UZB indices. Two entries that
                        // the isNewModel branch shows as switches are spinner positions here,
                        // taking the flag directly.
                        radarControlFragment.kBandSwitchUzb.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_K_BAND_UZB] == 1);
                        // A spinner here, while the isNewModel branch checks a switch for the same
                        // index.
                        radarControlFragment.hikvisionSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_HIKVISION_UZB]);
                        radarControlFragment.lochinSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_LOCHIN_UZB]);
                        radarControlFragment.autoconSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_AUTOCON_UZB] == 1);
                        radarControlFragment.cordonMSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_CORDON_M_UZB] == 1);
                        radarControlFragment.megacamSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_MEGACAM_UZB] == 1);
                        // The same holds for this index: a spinner here, a switch in the
                        // isNewModel branch.
                        radarControlFragment.skatSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_SKAT_UZB]);
                        radarControlFragment.laserSwitchUzb.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_LASER_UZB] == 1);
                        radarControlFragment.gpsSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_GPS_UZB] == 1);
                        radarControlFragment.voiceSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_VOICE_UZB] == 1);
                        // Same offsets as the RUS branch: progress is the flag minus 4 here, and
                        // the highway bar below uses the flag minus 1.
                        radarControlFragment.spdwaySensSeekBar.setProgress(radarControlFragment.settingFlags[Util.RD_CONTROL_SPEEDWAY_SENS_UZB] - 4);
                        radarControlFragment.spdwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[Util.RD_CONTROL_SPEEDWAY_SENS_UZB]));
                        radarControlFragment.highwaySensSeekBar.setProgress(radarControlFragment.settingFlags[Util.RD_CONTROL_HIGHWAY_SENS_UZB] - 1);
                        radarControlFragment.highwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[Util.RD_CONTROL_HIGHWAY_SENS_UZB]));
                        radarControlFragment.smartGpsSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_SMART_GPS_UZB]);
                        radarControlFragment.aospdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AOSPD_UZB] / 5);
                        radarControlFragment.amspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AMSPD_UZB] / 5);
                        radarControlFragment.acspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_ACSPD_UZB] / 5);
                        radarControlFragment.atspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_ATSPD_UZB] / 5);
                        radarControlFragment.asspdSpinner.setSelection((radarControlFragment.settingFlags[Util.RD_CONTROL_ASSPD_UZB] / 5) - 12);
                        radarControlFragment.aemspdSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AEMSPD_UZB] / 5);
                        radarControlFragment.aemspdGpsSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_AEMSPD_GPS_UZB] / 5);
                        radarControlFragment.overSpeedSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_MAX_SPEED_UZB] / 5);
                        radarControlFragment.overSpeedLimitSpinner.setSelection(radarControlFragment.settingFlags[Util.RD_CONTROL_OSL_UZB]);
                        radarControlFragment.distanceVoiceSwitch.setChecked(radarControlFragment.settingFlags[Util.RD_CONTROL_DISTANCE_VOICE_UZB] == 1);
                    }
                }
                // Reached on every kind 0 run, including when the length check fails.
                return;
            case 1:
                // Kind 1 starts a CommandTask of kind 5 on the PollTask's target. The empty
                // URL array only fills the varargs.
                new CommandTask(5, ((PollTask) this.target).target).execute(new URL[0]);
                return;
        }
    }
}
