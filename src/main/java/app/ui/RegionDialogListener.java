/*
 * Handles a dialog click. Each instance fixes its action by mode when built and keeps the home
 * activity, whose modelType it writes in mode 0 and reads in any other mode.
 */
package app.ui;

import android.content.DialogInterface;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.Util;

/**
 * Mode 0 stores the picked dialog position as modelType and sets the static folder and language
 * names on Activity_RD_or_DVR. Any other mode puts modelSpinner back at the stored modelType.
 */
public final class RegionDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity_Home home;

    public RegionDialogListener(Activity_Home home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                // The clicked position goes straight into modelType after a cast to byte, so a
                // position must equal a model constant to reach that constant's branch; positions
                // above 127 would wrap.
                byte model = (byte) which;
                home.modelType = model;
                // Three model constants are tested in nested order. A position that matches none
                // of them gets the same five values as the branch for the first constant tested.
                if (model != Util.MODEL_S_BOT_PRO_RU) {
                    if (model != Util.MODEL_S_BOT_PRO_UZ) {
                        if (model != Util.MODEL_S_BOT_PRO_DOPPLER) {
                            // Each branch returns after its five assignments, so none runs into
                            // the next; rdFolder is the same in all four.
                            Activity_RD_or_DVR.subFolder = "SBotProWiFi_RU";
                            Activity_RD_or_DVR.language = "rus";
                            Activity_RD_or_DVR.rdFolder = "sbot_pro_wifi";
                            Activity_RD_or_DVR.modelFolder = "sbotpro_WiFi";
                            Activity_RD_or_DVR.voiceFolder = "sbotpro_wifi";
                            return;
                        }
                        // Only this branch has its own modelFolder and voiceFolder. The branch
                        // below differs from the fallback values only in subFolder and language.
                        Activity_RD_or_DVR.subFolder = "SBotProWiFi_DE";
                        Activity_RD_or_DVR.language = "doppler";
                        Activity_RD_or_DVR.rdFolder = "sbot_pro_wifi";
                        Activity_RD_or_DVR.modelFolder = "SBotPro_DE";
                        Activity_RD_or_DVR.voiceFolder = "sbotpro_wifi_de";
                        return;
                    }
                    Activity_RD_or_DVR.subFolder = "SBotProWiFi_UZ";
                    Activity_RD_or_DVR.language = "uzb";
                    Activity_RD_or_DVR.rdFolder = "sbot_pro_wifi";
                    Activity_RD_or_DVR.modelFolder = "sbotpro_WiFi";
                    Activity_RD_or_DVR.voiceFolder = "sbotpro_wifi";
                    return;
                }
                Activity_RD_or_DVR.subFolder = "SBotProWiFi_RU";
                Activity_RD_or_DVR.language = "rus";
                Activity_RD_or_DVR.rdFolder = "sbot_pro_wifi";
                Activity_RD_or_DVR.modelFolder = "sbotpro_WiFi";
                Activity_RD_or_DVR.voiceFolder = "sbotpro_wifi";
                return;
            default:
                // Needs home.topBoxFragment and its spinner to exist; the byte modelType widens to
                // the int that setSelection takes.
                home.topBoxFragment.modelSpinner.setSelection(home.modelType);
                return;
        }
    }
}
