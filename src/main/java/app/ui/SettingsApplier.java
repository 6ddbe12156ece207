package app.ui;

import java.net.URL;

import app.util.FileNameChecker;
import app.net.NetworkWorker;

/**
 * The work depends on kind, and target must match it: 0 takes a NetworkWorker, 1 a PollTask,
 * any other kind does nothing. A mismatched pair throws ClassCastException.
 */
public final class SettingsApplier implements Runnable {
    public final int kind;
    public final Object target;

    public SettingsApplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NetworkWorker networkWorker = (NetworkWorker) this.target;
                // The fragment is reached through the worker's payload, which must be a
                // MultiModeTask owned by a RadarControlFragment.
                RadarControlFragment radarControlFragment = (RadarControlFragment) ((MultiModeTask) networkWorker.payload).owner;
                // A flag array whose length differs from flagCount leaves every control untouched.
                // Indices 0 to 2 mean the same in every layout.
                if (radarControlFragment.settingFlags.length == radarControlFragment.flagCount) {
                    radarControlFragment.detectModeSpinner.setSelection(radarControlFragment.settingFlags[0]);
                    radarControlFragment.brightModeSpinner.setSelection(radarControlFragment.settingFlags[1]);
                    radarControlFragment.muteModeSpinner.setSelection(radarControlFragment.settingFlags[2]);
                    // The layout of the flags depends on the device variant and on the region
                    if (FileNameChecker.isNewModel(radarControlFragment.homeActivity.modelVariant)) {
                        // When isNewModel holds, neither layout has a highway sensitivity or atspd
                        // entry, so RUS skips indices 11 and 16 and UZB skips 14 and 19. Any
                        // region other than RUS or UZB gets only the first three spinners set.
                        if (radarControlFragment.homeActivity.modelName.equals("RUS")) {
                            radarControlFragment.kBandSwitchRus.setChecked(radarControlFragment.settingFlags[3] == 1);
                            radarControlFragment.strelkaSwitch.setChecked(radarControlFragment.settingFlags[4] == 1);
                            radarControlFragment.strelkaMSpinner.setSelection(radarControlFragment.settingFlags[5]);
                            radarControlFragment.laserSwitchRus.setChecked(radarControlFragment.settingFlags[6] == 1);
                            radarControlFragment.robotSwitch.setChecked(radarControlFragment.settingFlags[7] == 1);
                            radarControlFragment.gpsSwitch.setChecked(radarControlFragment.settingFlags[8] == 1);
                            radarControlFragment.voiceSwitch.setChecked(radarControlFragment.settingFlags[9] == 1);
                            // Here the seek bar takes the raw value and the label shows one more:
                            // flag 3 gives progress 3 and the text "4".
                            radarControlFragment.spdwaySensSeekBar.setProgress(radarControlFragment.settingFlags[10]);
                            radarControlFragment.spdwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[10] + 1));
                            radarControlFragment.smartGpsSpinner.setSelection(radarControlFragment.settingFlags[12]);
                            // Speed flags step by 5 per spinner position, rounded down: 25 gives
                            // position 5, and 27 also gives 5.
                            radarControlFragment.aospdSpinner.setSelection(radarControlFragment.settingFlags[13] / 5);
                            radarControlFragment.amspdSpinner.setSelection(radarControlFragment.settingFlags[14] / 5);
                            radarControlFragment.acspdSpinner.setSelection(radarControlFragment.settingFlags[15] / 5);
                            // This list starts at 60: a flag of 60 gives position 0, and 75 gives
                            // 3.
                            radarControlFragment.asspdSpinner.setSelection((radarControlFragment.settingFlags[17] / 5) - 12);
                            radarControlFragment.aemspdSpinner.setSelection(radarControlFragment.settingFlags[18] / 5);
                            radarControlFragment.aemspdGpsSpinner.setSelection(radarControlFragment.settingFlags[19] / 5);
                            radarControlFragment.overSpeedSpinner.setSelection(radarControlFragment.settingFlags[20] / 5);
                            // The over-speed limit is a plain position, not scaled by 5.
                            radarControlFragment.overSpeedLimitSpinner.setSelection(radarControlFragment.settingFlags[21]);
                            radarControlFragment.distanceVoiceSwitch.setChecked(radarControlFragment.settingFlags[22] == 1);
                        } else if (radarControlFragment.homeActivity.modelName.equals("UZB")) {
                            // In this layout hikvision and skat are on/off switches; in the other
                            // UZB layout they are spinners.
                            radarControlFragment.kBandSwitchUzb.setChecked(radarControlFragment.settingFlags[3] == 1);
                            radarControlFragment.hikvisionSwitch.setChecked(radarControlFragment.settingFlags[4] == 1);
                            radarControlFragment.lochinSpinner.setSelection(radarControlFragment.settingFlags[5]);
                            radarControlFragment.autoconSwitch.setChecked(radarControlFragment.settingFlags[6] == 1);
                            radarControlFragment.cordonMSwitch.setChecked(radarControlFragment.settingFlags[7] == 1);
                            radarControlFragment.megacamSwitch.setChecked(radarControlFragment.settingFlags[8] == 1);
                            radarControlFragment.skatSwitch.setChecked(radarControlFragment.settingFlags[9] == 1);
                            radarControlFragment.laserSwitchUzb.setChecked(radarControlFragment.settingFlags[10] == 1);
                            radarControlFragment.gpsSwitch.setChecked(radarControlFragment.settingFlags[11] == 1);
                            radarControlFragment.voiceSwitch.setChecked(radarControlFragment.settingFlags[12] == 1);
                            radarControlFragment.spdwaySensSeekBar.setProgress(radarControlFragment.settingFlags[13]);
                            radarControlFragment.spdwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[13] + 1));
                            radarControlFragment.smartGpsSpinner.setSelection(radarControlFragment.settingFlags[15]);
                            radarControlFragment.aospdSpinner.setSelection(radarControlFragment.settingFlags[16] / 5);
                            radarControlFragment.amspdSpinner.setSelection(radarControlFragment.settingFlags[17] / 5);
                            radarControlFragment.acspdSpinner.setSelection(radarControlFragment.settingFlags[18] / 5);
                            radarControlFragment.asspdSpinner.setSelection((radarControlFragment.settingFlags[20] / 5) - 12);
                            radarControlFragment.aemspdSpinner.setSelection(radarControlFragment.settingFlags[21] / 5);
                            radarControlFragment.aemspdGpsSpinner.setSelection(radarControlFragment.settingFlags[22] / 5);
                            radarControlFragment.overSpeedSpinner.setSelection(radarControlFragment.settingFlags[23] / 5);
                            radarControlFragment.overSpeedLimitSpinner.setSelection(radarControlFragment.settingFlags[24]);
                            radarControlFragment.distanceVoiceSwitch.setChecked(radarControlFragment.settingFlags[25] == 1);
                        }
                    } else if (radarControlFragment.homeActivity.modelName.equals("RUS")) {
                        radarControlFragment.kBandSwitchRus.setChecked(radarControlFragment.settingFlags[3] == 1);
                        radarControlFragment.strelkaSwitch.setChecked(radarControlFragment.settingFlags[4] == 1);
                        radarControlFragment.strelkaMSpinner.setSelection(radarControlFragment.settingFlags[5]);
                        radarControlFragment.laserSwitchRus.setChecked(radarControlFragment.settingFlags[6] == 1);
                        radarControlFragment.robotSwitch.setChecked(radarControlFragment.settingFlags[7] == 1);
                        radarControlFragment.gpsSwitch.setChecked(radarControlFragment.settingFlags[8] == 1);
                        radarControlFragment.voiceSwitch.setChecked(radarControlFragment.settingFlags[9] == 1);
                        // Sensitivity is offset in this layout. A flag of 7 gives progress 3 with
                        // the label "7", and a highway flag of 5 gives progress 4 with the label
                        // "5".
                        radarControlFragment.spdwaySensSeekBar.setProgress(radarControlFragment.settingFlags[10] - 4);
                        radarControlFragment.spdwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[10]));
                        radarControlFragment.highwaySensSeekBar.setProgress(radarControlFragment.settingFlags[11] - 1);
                        radarControlFragment.highwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[11]));
                        radarControlFragment.smartGpsSpinner.setSelection(radarControlFragment.settingFlags[12]);
                        radarControlFragment.aospdSpinner.setSelection(radarControlFragment.settingFlags[13] / 5);
                        radarControlFragment.amspdSpinner.setSelection(radarControlFragment.settingFlags[14] / 5);
                        radarControlFragment.acspdSpinner.setSelection(radarControlFragment.settingFlags[15] / 5);
                        radarControlFragment.atspdSpinner.setSelection(radarControlFragment.settingFlags[16] / 5);
                        radarControlFragment.asspdSpinner.setSelection((radarControlFragment.settingFlags[17] / 5) - 12);
                        radarControlFragment.aemspdSpinner.setSelection(radarControlFragment.settingFlags[18] / 5);
                        radarControlFragment.aemspdGpsSpinner.setSelection(radarControlFragment.settingFlags[19] / 5);
                        radarControlFragment.overSpeedSpinner.setSelection(radarControlFragment.settingFlags[20] / 5);
                        radarControlFragment.overSpeedLimitSpinner.setSelection(radarControlFragment.settingFlags[21]);
                        radarControlFragment.distanceVoiceSwitch.setChecked(radarControlFragment.settingFlags[22] == 1);
                    } else if (radarControlFragment.homeActivity.modelName.equals("UZB")) {
                        radarControlFragment.kBandSwitchUzb.setChecked(radarControlFragment.settingFlags[3] == 1);
                        // Here hikvision and skat take the flag as a spinner position instead of
                        // an on/off value.
                        radarControlFragment.hikvisionSpinner.setSelection(radarControlFragment.settingFlags[4]);
                        radarControlFragment.lochinSpinner.setSelection(radarControlFragment.settingFlags[5]);
                        radarControlFragment.autoconSwitch.setChecked(radarControlFragment.settingFlags[6] == 1);
                        radarControlFragment.cordonMSwitch.setChecked(radarControlFragment.settingFlags[7] == 1);
                        radarControlFragment.megacamSwitch.setChecked(radarControlFragment.settingFlags[8] == 1);
                        radarControlFragment.skatSpinner.setSelection(radarControlFragment.settingFlags[9]);
                        radarControlFragment.laserSwitchUzb.setChecked(radarControlFragment.settingFlags[10] == 1);
                        radarControlFragment.gpsSwitch.setChecked(radarControlFragment.settingFlags[11] == 1);
                        radarControlFragment.voiceSwitch.setChecked(radarControlFragment.settingFlags[12] == 1);
                        radarControlFragment.spdwaySensSeekBar.setProgress(radarControlFragment.settingFlags[13] - 4);
                        radarControlFragment.spdwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[13]));
                        radarControlFragment.highwaySensSeekBar.setProgress(radarControlFragment.settingFlags[14] - 1);
                        radarControlFragment.highwaySensText.setText(String.valueOf(radarControlFragment.settingFlags[14]));
                        radarControlFragment.smartGpsSpinner.setSelection(radarControlFragment.settingFlags[15]);
                        radarControlFragment.aospdSpinner.setSelection(radarControlFragment.settingFlags[16] / 5);
                        radarControlFragment.amspdSpinner.setSelection(radarControlFragment.settingFlags[17] / 5);
                        radarControlFragment.acspdSpinner.setSelection(radarControlFragment.settingFlags[18] / 5);
                        radarControlFragment.atspdSpinner.setSelection(radarControlFragment.settingFlags[19] / 5);
                        radarControlFragment.asspdSpinner.setSelection((radarControlFragment.settingFlags[20] / 5) - 12);
                        radarControlFragment.aemspdSpinner.setSelection(radarControlFragment.settingFlags[21] / 5);
                        radarControlFragment.aemspdGpsSpinner.setSelection(radarControlFragment.settingFlags[22] / 5);
                        radarControlFragment.overSpeedSpinner.setSelection(radarControlFragment.settingFlags[23] / 5);
                        radarControlFragment.overSpeedLimitSpinner.setSelection(radarControlFragment.settingFlags[24]);
                        radarControlFragment.distanceVoiceSwitch.setChecked(radarControlFragment.settingFlags[25] == 1);
                    }
                }
                return;
            case 1:
                // Kind 1 starts a CommandTask of kind 5 on the PollTask's target. The empty
                // URL array only fills the varargs.
                new CommandTask(5, ((PollTask) this.target).target).execute(new URL[0]);
                return;
        }
    }
}
