/*
 * Handles two kinds of dialog click for model selection on the second home screen. Mode 0 only
 * records the tapped list position as the pending model. Any other mode applies that model: it
 * syncs the model spinner, writes the folder, language and voice names into static fields of the
 * device-type screen, rebuilds the update tasks when some are queued, and loads voice options for
 * models 0 and 1.
 */
package app.ui;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.RD_Activity_Home;

public final class RdHomeDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final RD_Activity_Home home;

    public RdHomeDialogClickListener(RD_Activity_Home home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // which is the tapped item's position, narrowed to a byte; positions 0 to 3 have
                // their own settings below.
                home.modelType = (byte) which;

                break;
            }
            default: {
                // The spinner is moved to the stored model before the fields change, so it shows
                // the model being applied.
                home.versionFragment.modelSpinner.setSelection(home.modelType);
                switch (home.modelType) {
                    case 0:
                        Activity_RD_or_DVR.subFolder = "SochiProWiFi_RU";
                        Activity_RD_or_DVR.language = "rus";
                        Activity_RD_or_DVR.rdFolder = "sochi_pro_wifi";
                        Activity_RD_or_DVR.modelFolder = "Sochi Pro Wi-Fi";
                        Activity_RD_or_DVR.voiceFolder = "SochiPro_WiFi";
                        break;
                    case 1:
                        Activity_RD_or_DVR.subFolder = "SochiProWiFi_UZ";
                        Activity_RD_or_DVR.language = "uzb";
                        Activity_RD_or_DVR.rdFolder = "sochi_pro_wifi";
                        Activity_RD_or_DVR.modelFolder = "Sochi Pro Wi-Fi";
                        Activity_RD_or_DVR.voiceFolder = "SochiPro_WiFi";
                        break;
                    case 2:
                        Activity_RD_or_DVR.subFolder = "DopplerProWiFi";
                        Activity_RD_or_DVR.language = "rus";
                        Activity_RD_or_DVR.rdFolder = "doppler_pro_wifi";
                        Activity_RD_or_DVR.modelFolder = "Doppler Pro Wi-Fi";
                        Activity_RD_or_DVR.voiceFolder = "DopplerProWiFi";
                        break;
                    case 3:
                        Activity_RD_or_DVR.subFolder = "DopplerIIProWiFi";
                        Activity_RD_or_DVR.language = "rus";
                        Activity_RD_or_DVR.rdFolder = "doppler_ii_pro_wifi";
                        Activity_RD_or_DVR.modelFolder = "Doppler II Pro Wi-Fi";
                        Activity_RD_or_DVR.voiceFolder = "DopplerIIProWiFi";
                        break;
                    default:
                        // Any model value outside 0 to 3 gets the same names as model 0.
                        Activity_RD_or_DVR.subFolder = "SochiProWiFi_RU";
                        Activity_RD_or_DVR.language = "rus";
                        Activity_RD_or_DVR.rdFolder = "sochi_pro_wifi";
                        Activity_RD_or_DVR.modelFolder = "Sochi Pro Wi-Fi";
                        Activity_RD_or_DVR.voiceFolder = "SochiPro_WiFi";
                }
                UpdateManager updateManager = home.versionFragment.updateManager;
                // Tasks are rebuilt only when the manager already holds some, so with an empty
                // list nothing is queued here. After reset, three items for the new rdFolder are
                // added in the order fw, voice, db.
                if (updateManager.tasks.size() != 0) {
                    updateManager.reset();
                    String modelCode = Activity_RD_or_DVR.rdFolder;
                    UpdateItem fwItem = new UpdateItem(updateManager, modelCode, "fw");
                    UpdateItem voiceItem = new UpdateItem(updateManager, modelCode, "voice");
                    UpdateItem dbItem = new UpdateItem(updateManager, modelCode, "db");
                    UpdateManager.addTask(fwItem);
                    UpdateManager.addTask(voiceItem);
                    UpdateManager.addTask(dbItem);
                }
                // Models 0 and 1 share one rdFolder and differ in subFolder and language. For
                // them, modelIndex becomes 1, and the voice language is picked from the modelType
                // of versionFragment's homeActivity. If that value is neither 0 nor 1, no voice
                // options are loaded.
                if (home.modelType >= 0 && home.modelType <= 1) {
                    RdVersionFragment.modelIndex = 1;
                    switch (home.versionFragment.homeActivity.modelType) {
                        case 0:
                            home.versionFragment.loadVoiceOptions("rus");
                            break;

                        case 1:
                            home.versionFragment.loadVoiceOptions("uzb");

                            break;
                    }
                }
            }
        }
    }
}
