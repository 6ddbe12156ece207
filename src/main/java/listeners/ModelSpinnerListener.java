package listeners;

import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import app.ui.CommandTask;
import app.ui.RdVersionFragment;
import app.ui.VersionFragment;

/**
 * Model spinner of the version boxes: kind 1 is the DVR box (VersionFragment, model.txt), kind 2
 * the radar box (RdVersionFragment, rd_model.txt). Every selection is saved as decimal text in
 * baseDir and applied to the model statics of Activity_RD_or_DVR. The first callback comes from
 * the initial setSelection and only applies the stored model; later ones also refresh the box.
 */
public final class ModelSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public ModelSpinnerListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1: {
                VersionFragment fragment = (VersionFragment) target;
                saveModel("model.txt", position);
                fragment.homeActivity.modelType = (byte) position;
                // Any value other than 1 or 2 gets the RU set.
                switch (fragment.homeActivity.modelType) {
                    case Util.MODEL_S_BOT_PRO_UZ:
                        setModel("SBotProWiFi_UZ", "uzb", "sbot_pro_wifi", "sbotpro_WiFi", "sbotpro_wifi");
                        break;
                    case Util.MODEL_S_BOT_PRO_DOPPLER:
                        setModel("SBotProWiFi_DE", "doppler", "sbot_pro_wifi", "SBotPro_DE", "sbotpro_wifi_de");
                        break;
                    default:
                        setModel("SBotProWiFi_RU", "rus", "sbot_pro_wifi", "sbotpro_WiFi", "sbotpro_wifi");
                        break;
                }
                if (!fragment.versionsChecked) {
                    fragment.versionsChecked = true;
                } else if (fragment.homeActivity.modelType < Util.MODEL_MAX) {
                    new CommandTask(4, fragment).execute(new URL[0]);
                    fragment.countdown = 0;
                }
                return;
            }
            default: {
                RdVersionFragment fragment = (RdVersionFragment) target;
                saveModel("rd_model.txt", position);
                fragment.homeActivity.modelType = (byte) position;
                TextView voiceText = RdVersionFragment.voiceCheckBoxText;
                // The underline marks the voice label of the Sochi Pro models, whose tap opens the
                // voice dialog. Any value other than 1 to 3 gets the model 0 set.
                switch (fragment.homeActivity.modelType) {
                    case 1:
                        setModel("SochiProWiFi_UZ", "uzb", "sochi_pro_wifi", "Sochi Pro Wi-Fi", "SochiPro_WiFi");
                        voiceText.setPaintFlags(voiceText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        break;
                    case 2:
                        setModel("DopplerProWiFi", "rus", "doppler_pro_wifi", "Doppler Pro Wi-Fi", "DopplerProWiFi");
                        voiceText.setPaintFlags(voiceText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                        break;
                    case 3:
                        setModel("DopplerIIProWiFi", "rus", "doppler_ii_pro_wifi", "Doppler II Pro Wi-Fi", "DopplerIIProWiFi");
                        voiceText.setPaintFlags(voiceText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                        break;
                    default:
                        setModel("SochiProWiFi_RU", "rus", "sochi_pro_wifi", "Sochi Pro Wi-Fi", "SochiPro_WiFi");
                        voiceText.setPaintFlags(voiceText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        break;
                }
                if (!fragment.initialized) {
                    fragment.initialized = true;
                    return;
                }
                // A new Sochi Pro model starts again from the first voice of its language.
                if (fragment.homeActivity.modelType == 0 || fragment.homeActivity.modelType == 1) {
                    RdVersionFragment.modelIndex = 1;
                    fragment.loadVoiceOptions(fragment.homeActivity.modelType == 0 ? "rus" : "uzb");
                }
                if (fragment.homeActivity.modelType < 4) {
                    new CommandTask(5, fragment).execute(new URL[0]);
                    fragment.countdown = 0;
                }
                return;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * A failed write is only printed; the selection still applies for this session.
     */
    public static void saveModel(String fileName, int position) {
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(new File(Activity_RD_or_DVR.baseDir + File.separator, fileName)));
            writer.write(String.valueOf(position));
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setModel(String subFolder, String language, String rdFolder, String modelFolder, String voiceFolder) {
        Activity_RD_or_DVR.subFolder = subFolder;
        Activity_RD_or_DVR.language = language;
        Activity_RD_or_DVR.rdFolder = rdFolder;
        Activity_RD_or_DVR.modelFolder = modelFolder;
        Activity_RD_or_DVR.voiceFolder = voiceFolder;
    }
}
