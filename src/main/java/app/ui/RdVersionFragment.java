/*
 * Shows firmware, voice and database versions in three columns (server, phone, radar) and restyles
 * the screen between a radar-connected and a disconnected layout. onAttach() stores the host
 * activity. onCreateView() binds the views, sets the model spinner and buttons, fills the static
 * folder fields of Activity_RD_or_DVR from the device model, then reads the phone-side versions
 * from files into RD_Activity_Home.versionStrings and shows them. While the fragment is resumed, a
 * one-second timer runs a poll task, and it is cancelled on pause. Static fields (phone version
 * views, localVersions, updateRequested) let the static methods and other classes reach this
 * screen's state without an instance.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.ViewClickListener;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.RD_Activity_Home;
import com.brisaro.dashcam.Util;

import listeners.ModelSpinnerListener;
import app.util.ImageTinter;
import tasks.DeferredAction;
import app.util.FileNameChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class RdVersionFragment extends Fragment {

    /**
     * Static so the static refreshVersionViews() can update them. They hold whichever views the
     * most recent onCreateView() bound.
     */
    public static TextView phoneFwVersionView;
    public static TextView phoneVoiceVersionView;
    public static TextView phoneDbVersionView;

    public RD_Activity_Home homeActivity;
    public SharedPreferences voicePreferences;

    public ImageView wifiLed;
    public TextView serverTitle;
    public TextView phoneTitle;
    public TextView rdTitle;

    public View serverWifiBox;
    public View rdWifiBox;

    public TextView serverFwVersion;
    public TextView serverVoiceVersion;
    public TextView serverDbVersion;
    public TextView rdFwVersion;
    public TextView rdVoiceVersion;
    public TextView rdDbVersion;
    public ImageView arrowServerToPhoneFw;
    public ImageView arrowServerToPhoneVoice;
    public ImageView arrowServerToPhoneDb;
    public ImageView arrowPhoneToRdFw;
    public ImageView arrowPhoneToRdVoice;
    public ImageView arrowPhoneToRdDb;

    /**
     * Recreated in every onResume() and cancelled in onPause().
     */
    public Timer pollTimer;
    public boolean active = false;
    /**
     * Reset to 10 on every resume. Only the poll task and other classes read or change it after
     * that.
     */
    public int countdown = 0;

    /**
     * Set by the Wi-Fi update dispatch just before the radar upload task starts.
     */
    public static boolean updateRequested;
    public static TextView voiceCheckBoxText;

    public boolean paused = false;
    /**
     * Elapsed-realtime stamp of the last radar reply. 0 means no reply has been recorded, which
     * updateRadarConnected treats as disconnected.
     */
    public long lastReplyTime = 0;
    public boolean initialized = false;

    public static final String[] pendingVersions = new String[]{"", "", ""};
    /**
     * One slot per version kind (fw, voice, db), filled by loadLocalVersions() with the text read
     * or the file name found, or "" when neither is usable.
     */
    public static final String[] localVersions = new String[]{"", "", ""};

    /**
     * Placeholder contents only. loadVoiceOptions() replaces the whole array.
     */
    public String[] voiceOptions = {"voice", "voice", "voice", "voice", "voice", "voice"};

    public Spinner modelSpinner;

    public static int modelIndex = 1;

    /**
     * Points at the shared UpdateManager.INSTANCE and is reset each time the view is created.
     */
    public UpdateManager updateManager;

    /**
     * Relies on onAttach() having already set homeActivity, which is dereferenced below without a
     * null check.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rd_box_in_version, container, false);

        wifiLed = view.findViewById(R.id.rd_wifi_on_off_led);
        serverTitle = view.findViewById(R.id.title_server);
        phoneTitle = view.findViewById(R.id.title_phone);
        rdTitle = view.findViewById(R.id.title_rd);

        serverWifiBox = view.findViewById(R.id.server_wifi_box);
        rdWifiBox = view.findViewById(R.id.rd_wifi_box);

        serverFwVersion = view.findViewById(R.id.server_fw_version_textview);
        serverVoiceVersion = view.findViewById(R.id.server_voice_version_textview);
        serverDbVersion = view.findViewById(R.id.server_db_version_textview);

        phoneFwVersionView = view.findViewById(R.id.phone_fw_version_textview);
        phoneVoiceVersionView = view.findViewById(R.id.phone_voice_version_textview);
        phoneDbVersionView = view.findViewById(R.id.phone_db_version_textview);

        rdFwVersion = view.findViewById(R.id.rd_fw_version_textview);
        rdVoiceVersion = view.findViewById(R.id.rd_voice_version_textview);
        rdDbVersion = view.findViewById(R.id.rd_db_version_textview);

        arrowServerToPhoneFw = view.findViewById(R.id.arrow_server_to_phone_fw);
        arrowServerToPhoneVoice = view.findViewById(R.id.arrow_server_to_phone_voice);
        arrowServerToPhoneDb = view.findViewById(R.id.arrow_server_to_phone_db);
        arrowPhoneToRdFw = view.findViewById(R.id.arrow_phone_to_rd_fw);
        arrowPhoneToRdVoice = view.findViewById(R.id.arrow_phone_to_rd_voice);
        arrowPhoneToRdDb = view.findViewById(R.id.arrow_phone_to_rd_db);

        // Preferences under the name "selected_voice", private to the app.
        voicePreferences = homeActivity.getSharedPreferences("selected_voice", Context.MODE_PRIVATE);

        String[] spinnerOptions = getResources().getStringArray(R.array.rdSpinnerModelArray);

         /*
            Модели RD
         */
        ArrayAdapter<String> modelAdapter = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, spinnerOptions, 5);

        // The spinner starts on homeActivity.modelType, so the spinner position and the folder
        // switch below use the same model value.
        modelSpinner = view.findViewById(R.id.model_spinner);
        modelAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        modelSpinner.setAdapter(modelAdapter);

        modelSpinner.setSelection(homeActivity.modelType);

        // Attached after setSelection(), so the listener is only registered once the initial
        // selection has been set.
        modelSpinner.setOnItemSelectedListener(new ModelSpinnerListener(2, this));
        Button versionRefreshButton = view.findViewById(R.id.version_refresh_button);
        // All three buttons share the RdMenuAction class. The second argument picks refresh (0),
        // Wi-Fi information (1) or Wi-Fi settings (2).
        versionRefreshButton.setOnClickListener(new RdMenuAction(this, 0));

        Button wifiInformationButton = view.findViewById(R.id.wifi_information_button);
        wifiInformationButton.setOnClickListener(new RdMenuAction(this, 1));

        Button wifiSettingButton = view.findViewById(R.id.wifi_setting_button);
        wifiSettingButton.setOnClickListener(new RdMenuAction(this, 2));

        // reset() runs on every view creation, so returning to this screen starts the manager from
        // its reset state.
        updateManager = UpdateManager.INSTANCE;
        updateManager.reset();

        // versionKey must be set before loadLocalVersions() runs, because every file-name match
        // there uses it. Model types 0, 1 and any unknown value all map to the Sochi Pro Wi-Fi
        // set.
        // subFolder and language are set here too, since the first refresh can run before the
        // spinner's first callback sets them.
        byte deviceModel = homeActivity.modelType;
        // Model 2 and model 3 each get their own folder set. Models 0 and 1 differ only in
        // subFolder and language: 0 gives the RU folder with "rus", and 1 gives the UZ folder with
        // "uzb".
        switch (deviceModel) {
            case 0:
            case 1:
                Activity_RD_or_DVR.rdFolder = "sochi_pro_wifi";
                Activity_RD_or_DVR.modelFolder = "Sochi Pro Wi-Fi";
                Activity_RD_or_DVR.voiceFolder = "SochiPro_WiFi";
                Activity_RD_or_DVR.subFolder = deviceModel == 0 ? "SochiProWiFi_RU" : "SochiProWiFi_UZ";
                Activity_RD_or_DVR.language = deviceModel == 0 ? "rus" : "uzb";
                break;
            case 2:
                Activity_RD_or_DVR.rdFolder = "doppler_pro_wifi";
                Activity_RD_or_DVR.modelFolder = "Doppler Pro Wi-Fi";
                Activity_RD_or_DVR.voiceFolder = "DopplerProWiFi";
                Activity_RD_or_DVR.subFolder = "DopplerProWiFi";
                Activity_RD_or_DVR.language = "rus";
                break;
            case 3:
                Activity_RD_or_DVR.rdFolder = "doppler_ii_pro_wifi";
                Activity_RD_or_DVR.modelFolder = "Doppler II Pro Wi-Fi";
                Activity_RD_or_DVR.voiceFolder = "DopplerIIProWiFi";
                Activity_RD_or_DVR.subFolder = "DopplerIIProWiFi";
                Activity_RD_or_DVR.language = "rus";
                break;
            default:
                Activity_RD_or_DVR.rdFolder = "sochi_pro_wifi";
                Activity_RD_or_DVR.modelFolder = "Sochi Pro Wi-Fi";
                Activity_RD_or_DVR.voiceFolder = "SochiPro_WiFi";
                Activity_RD_or_DVR.subFolder = "SochiProWiFi_RU";
                Activity_RD_or_DVR.language = "rus";
                break;
        }

        // Static so other code can reach the label without this fragment.
        voiceCheckBoxText = view.findViewById(R.id.voice_check_box_text);
        voiceCheckBoxText.setOnClickListener(new ViewClickListener(9, this));

        // Must follow the model switch, since every path and model match in loadLocalVersions()
        // reads the folder fields set there.
        loadLocalVersions();   // сначала читаем файлы → RD_Activity_Home.versionStrings
        refreshVersionViews();
        // Posted to the view's queue, so it runs after this method returns and the view has been
        // attached.
        view.post(new DeferredAction(5));

        return view;
    }

    private static final String[] versionSuffixes = {"fw", "voice", "db"};

    /**
     * Читает локальные версии из rd_wifi_*_version.txt; если файла нет или имя не подходит,
     * берёт самый свежий по mtime файл .bin/.xup этой модели из каталога.
     * Результат разбирается в RD_Activity_Home.versionStrings.
     */
    public static void loadLocalVersions() {

        // One pass per version kind. The index picks both the file suffix from versionSuffixes and
        // the versionStrings slot written below.
        for (int i = 0; i < Util.RD_INDEX_MAX; i++) {

            // For example, index 0 reads "rd_wifi_fw_version.txt" in the model folder.
            String path = Activity_RD_or_DVR.buildFolderPath() + "rd_wifi_" + versionSuffixes[i] + "_version.txt";
            File file = new File(path);

            String version = null;
            // A missing or empty file leaves version null, which sends this index to the directory
            // scan below.
            if (file.exists() && file.length() > 0) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    byte[] data = new byte[(int) file.length()];
                    // A single read may return fewer bytes than the file length, so only the bytes
                    // actually read are decoded.
                    int read = fis.read(data);
                    if (read > 0) {
                        version = new String(data, 0, read).trim();
                    }
                } catch (IOException e) {
                    Log.d("RD_Fragment_VersionBox", "readLocalVersionFile failed : " + versionSuffixes[i], e);
                }
            }

            // The text file is expected to hold a file name that passes the same model and length
            // checks. Otherwise the folder is scanned instead.
            if (!isVersionValid(i, version)) {
                version = null;
                String tag = versionSuffixes[i];
                File dir = new File(Activity_RD_or_DVR.buildFolderPath());
                File[] list = dir.listFiles();
                File best = null;
                if (list != null) {
                    String tagLower = tag.toLowerCase();
                    for (File f : list) {
                        if (f == null || !f.isFile()) continue;
                        String fn = f.getName();
                        String low = fn.toLowerCase();
                        // A candidate must end in .bin or .xup (case-insensitive), contain the
                        // kind tag (fw, voice or db) anywhere in its lower-cased name, and match
                        // the model's voice folder.
                        boolean isPayload = low.endsWith(".bin") || low.endsWith(".xup");
                        boolean hasTag = low.contains(tagLower);
                        boolean rdModel = FileNameChecker.matchesModel(fn, Activity_RD_or_DVR.voiceFolder);
                        if (!(isPayload && hasTag && rdModel)) continue;
                        // A strictly newer modification time replaces the current pick, so of two
                        // equally new files the one listed first wins.
                        if (best == null || f.lastModified() > best.lastModified()) {
                            best = f;
                        }
                    }
                }
                // The found file's name becomes the version string. It is stored in localVersions
                // even if it fails the check below.
                if (best != null) version = best.getName();
            }

            if (version != null) {
                localVersions[i] = version;
            } else {
                localVersions[i] = "";
            }

            // The check guarantees a dot at or beyond the offsets used below, so no index goes
            // negative. Any other exception still falls back to placeholders.
            if (isVersionValid(i, version)) {
                try {
                    // All offsets count back from the last dot, so only the characters just before
                    // the extension matter.
                    int dot = version.lastIndexOf('.');
                    switch (i) {
                        case Util.RD_INDEX_FW:
                            // Takes every second character of the ten before the dot. For example,
                            // if those ten are "0_1_2_3_45", the result is "v01.23".
                            RD_Activity_Home.versionStrings[Util.RD_FW_VERSION_IN_PHONE] = "v" +
                                    version.charAt(dot - 10) +
                                    version.charAt(dot - 8) +
                                    "." +
                                    version.charAt(dot - 6) +
                                    version.charAt(dot - 4);
                            break;
                        case Util.RD_INDEX_VOICE:
                            // Same pattern, starting 13 before the dot. For example, if the 13
                            // before the dot are "0_1_2_3_45678", the result is "v01.23".
                            RD_Activity_Home.versionStrings[Util.RD_VOICE_VERSION_IN_PHONE] = "v" +
                                    version.charAt(dot - 13) +
                                    version.charAt(dot - 11) +
                                    "." +
                                    version.charAt(dot - 9) +
                                    version.charAt(dot - 7);
                            break;
                        case Util.RD_INDEX_DB:
                            // Six characters, from 9 to 4 before the dot. For example, if the nine
                            // before the dot are "123456abc", the result is "123456".
                            RD_Activity_Home.versionStrings[Util.RD_DB_VERSION_IN_PHONE] =
                                    version.substring(dot - 9, dot - 3);
                            break;
                    }
                } catch (Exception e) {
                    // A parsing failure gives the same placeholders as a missing file.
                    resetVersion(i);
                }
            } else {
                resetVersion(i);
            }
        }
    }

    /** Проверяет, что имя относится к модели и достаточно длинное для разбора версии. */
    public static boolean isVersionValid(int suffix, String version) {
        // Null and "" both count as invalid, so the caller's scan runs.
        if (version == null || version.length() == 0) return false;
        if (!FileNameChecker.matchesModel(version, Activity_RD_or_DVR.voiceFolder)) return false;
        // Without a dot, lastIndexOf gives -1 and every threshold fails. Each threshold is the
        // largest offset the parser subtracts from the dot.
        int dot = version.lastIndexOf('.');
        switch (suffix) {
            // 10, 13 and 9 match the furthest character read for fw, voice and db.
            case Util.RD_INDEX_FW: return dot >= 10;
            case Util.RD_INDEX_VOICE: return dot >= 13;
            case Util.RD_INDEX_DB: return dot >= 9;
            default: return false;
        }
    }

    /**
     * Writes the placeholders "v00.00" for fw and voice and "000000" for db. An unknown index
     * changes nothing.
     */
    public static void resetVersion(int idx) {
        switch (idx) {
            case Util.RD_INDEX_FW:
                RD_Activity_Home.versionStrings[Util.RD_FW_VERSION_IN_PHONE] = "v00.00";
                break;
            case Util.RD_INDEX_VOICE:
                RD_Activity_Home.versionStrings[Util.RD_VOICE_VERSION_IN_PHONE] = "v00.00";
                break;
            case Util.RD_INDEX_DB:
                RD_Activity_Home.versionStrings[Util.RD_DB_VERSION_IN_PHONE] = "000000";
                break;
            default:
                return;
        }
    }

    /**
     * Must run only after onCreateView() has assigned the static phone views and
     * Activity_RD_or_DVR.instance is set. The three setText calls do no null checks.
     */
    public static void refreshVersionViews() {

        // Reads the phone slots only. Server and radar slots are written by showConnectedState()
        // and showDisconnectedState().
        String[] versions = RD_Activity_Home.versionStrings;

        phoneFwVersionView.setText(versions[Util.RD_FW_VERSION_IN_PHONE]);
        // Colours come from the Activity_RD_or_DVR.instance resources because this static method
        // has no fragment context.
        phoneFwVersionView.setTextColor(Activity_RD_or_DVR.instance.getResources().getColor(R.color.silverstone6));
        showView(phoneFwVersionView);

        phoneVoiceVersionView.setText(versions[Util.RD_VOICE_VERSION_IN_PHONE]);
        phoneVoiceVersionView.setTextColor(Activity_RD_or_DVR.instance.getResources().getColor(R.color.silverstone6));
        showView(phoneVoiceVersionView);

        // The db slot holds six raw characters, so it goes through formatDbVersion before display,
        // unlike fw and voice.
        phoneDbVersionView.setText(FileNameChecker.formatDbVersion(versions[Util.RD_DB_VERSION_IN_PHONE]));
        phoneDbVersionView.setTextColor(Activity_RD_or_DVR.instance.getResources().getColor(R.color.silverstone6));
        showView(phoneDbVersionView);
    }

    /**
     * The null check skips the update if no view has been bound yet. Z is raised to 10, above the
     * 0 to 2 used for boxes and other texts in this layout, and bringToFront() keeps the phone
     * texts drawn on top.
     */
    public static void showView(TextView view)
    {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setTranslationZ(10);
        view.bringToFront();
        view.invalidate();
    }

    // isRadarConnected stays set while the radar's last reply is at most 5 seconds old.
    public static void updateRadarConnected(RdVersionFragment fragment) {
        // Without a host activity the flag keeps its previous value.
        if (fragment.homeActivity == null) {
            return;
        }
        // elapsedRealtime counts from boot and is not affected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        long lastReply = fragment.lastReplyTime;
        // For example, with lastReplyTime 12000 and now 16500 the gap is 4500, so the radar counts
        // as connected. At now 17001 the gap is 5001, so it does not.
        if (lastReply > 0L && now - lastReply <= 5000L) {
            RD_Activity_Home.isRadarConnected = true;
            return;
        }
        RD_Activity_Home.isRadarConnected = false;
    }

    /**
     * Cancelling stops future polls. A poll already running finishes on the timer thread.
     */
    @Override
    public final void onPause()
    {
        super.onPause();

        // Requires onResume() to have run first, since pollTimer is only created there.
        pollTimer.cancel();
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Each resume restarts the countdown from 10, whatever value it reached before.
        countdown = 10;
        // A java.util.Timer cannot be reused after cancel(), so each call to onResume() needs a
        // fresh one. The task runs immediately and then every 1000 ms.
        pollTimer = new Timer();
        // The poll task gets this fragment, so it works on the current instance after each resume.
        PollTask task = new PollTask(2, this);
        pollTimer.schedule(task, 0, 1000);
    }

    /**
     * Both buttons are reached through static WifiUpdateFragment helpers, which receive the host
     * activity.
     */
    public final void updateWifiControls() {
        // Download depends on internet access and send on a recent radar reply. Without the enabled flag
        // both stay off whatever the connection state.
        if (WifiUpdateFragment.anyTrue(RD_Activity_Home.enabledFlags)) {
            WifiUpdateFragment.setDownloadEnabled(homeActivity, homeActivity.internetConnected);
            WifiUpdateFragment.setSendEnabled(homeActivity, RD_Activity_Home.isRadarConnected);
        } else {
            WifiUpdateFragment.setDownloadEnabled(homeActivity, false);
            WifiUpdateFragment.setSendEnabled(homeActivity, false);
        }
    }

    /**
     * Radar-connected layout: green LED, server column dimmed with its arrows hidden, radar column
     * filled from the radar slots of versionStrings, and phone-to-radar arrows shown.
     */
    public final void showConnectedState() {

        if (wifiLed != null) {
            wifiLed.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00DF03")));
        }
        ImageTinter.setTextColor(homeActivity, R.color.silverstone3, serverTitle);
        serverTitle.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3)));

        ImageTinter.setTextColor(homeActivity, R.color.silverstone1, phoneTitle);
        phoneTitle.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        ImageTinter.setTextColor(homeActivity, R.color.silverstone1, rdTitle);
        rdTitle.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        // The radar box is raised to Z 1 over the server box at 0, and the text views go to Z 2 so
        // they stay above both boxes.
        serverWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        serverWifiBox.setTranslationZ(0f);
        rdWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        rdWifiBox.setTranslationZ(1f);

        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, serverFwVersion);
        serverFwVersion.setTranslationZ(2f);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, serverVoiceVersion);
        serverVoiceVersion.setTranslationZ(2f);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, serverDbVersion);
        serverDbVersion.setTranslationZ(2f);

        // The server texts are dimmed but not cleared, so they keep the last values written in the
        // disconnected layout.
        arrowServerToPhoneFw.setVisibility(View.INVISIBLE);
        arrowServerToPhoneVoice.setVisibility(View.INVISIBLE);
        arrowServerToPhoneDb.setVisibility(View.INVISIBLE);

        // Radar versions come from the radar slots that the poll path fills, and db goes through
        // formatDbVersion like the phone db.
        String[] rd = RD_Activity_Home.versionStrings;
        rdFwVersion.setText(rd[Util.RD_FW_VERSION_IN_RD]);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, rdFwVersion);
        rdFwVersion.setTranslationZ(2f);

        rdVoiceVersion.setText(rd[Util.RD_VOICE_VERSION_IN_RD]);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, rdVoiceVersion);
        rdVoiceVersion.setTranslationZ(2f);

        rdDbVersion.setText(FileNameChecker.formatDbVersion(rd[Util.RD_DB_VERSION_IN_RD]));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, rdDbVersion);
        rdDbVersion.setTranslationZ(2f);

        arrowPhoneToRdFw.setVisibility(View.VISIBLE);
        arrowPhoneToRdVoice.setVisibility(View.VISIBLE);
        arrowPhoneToRdDb.setVisibility(View.VISIBLE);

        // Re-applies the phone column text, colour and Z after the restyling above.
        refreshVersionViews();
    }

    /**
     * Mirror of showConnectedState: fills the server column from entries 0, 3 and 6, dims the RD
     * texts without changing them, and shows only the server-to-phone arrows.
     */
    public final void showDisconnectedState() {

        // Only the LED is null-checked. The other views are used as onCreateView() bound them.
        if (wifiLed != null) {
            wifiLed.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D50000")));

        }

        ImageTinter.setTextColor(homeActivity, R.color.silverstone1, serverTitle);
        serverTitle.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        ImageTinter.setTextColor(homeActivity, R.color.silverstone1, phoneTitle);
        phoneTitle.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        ImageTinter.setTextColor(homeActivity, R.color.silverstone3, rdTitle);
        rdTitle.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3)));

        // Z values are the reverse of the connected layout: the server box is raised to 1 and the
        // radar box drops to 0.
        serverWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        serverWifiBox.setTranslationZ(1f);
        rdWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        rdWifiBox.setTranslationZ(0f);

        String[] sv = RD_Activity_Home.versionStrings;

        serverFwVersion.setText(sv[Util.RD_FW_VERSION_IN_SERVER]);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, serverFwVersion);
        serverFwVersion.setTranslationZ(2f);

        serverVoiceVersion.setText(sv[Util.RD_VOICE_VERSION_IN_SERVER]);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, serverVoiceVersion);
        serverVoiceVersion.setTranslationZ(2f);

        serverDbVersion.setText(FileNameChecker.formatDbVersion(sv[Util.RD_DB_VERSION_IN_SERVER]));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, serverDbVersion);
        serverDbVersion.setTranslationZ(2f);

        arrowServerToPhoneFw.setVisibility(View.VISIBLE);
        arrowServerToPhoneVoice.setVisibility(View.VISIBLE);
        arrowServerToPhoneDb.setVisibility(View.VISIBLE);

        // Radar texts are only recoloured, so their last connected values stay visible but dimmed.
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, rdFwVersion);
        rdFwVersion.setTranslationZ(2f);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, rdVoiceVersion);
        rdVoiceVersion.setTranslationZ(2f);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, rdDbVersion);
        rdDbVersion.setTranslationZ(2f);

        arrowPhoneToRdFw.setVisibility(View.INVISIBLE);
        arrowPhoneToRdVoice.setVisibility(View.INVISIBLE);
        arrowPhoneToRdDb.setVisibility(View.INVISIBLE);

        // As in the connected layout, the phone column is redrawn last.
        refreshVersionViews();
    }

    /**
     * The argument is a language code, not a model. "rus" gives six options, "uzb" gives three,
     * and any other value leaves an empty array.
     */
    public final void loadVoiceOptions(String model) {
        List<String> voiceOptionList = new ArrayList<>(Arrays.asList(voiceOptions));
        // The list is emptied straight after copying, so no earlier option carries over into the
        // new array.
        voiceOptionList.clear();

        // Both lists start with the "not selected" entry, so position 0 means no voice is chosen.
        switch (model) {
            case "rus":
                voiceOptionList.add(getString(R.string.not_selected));
                voiceOptionList.add(getString(R.string.female_short_v2));
                voiceOptionList.add(getString(R.string.male_long));
                voiceOptionList.add(getString(R.string.male_short));
                voiceOptionList.add(getString(R.string.female_long));
                voiceOptionList.add(getString(R.string.female_short));
                break;
            case "uzb":
                voiceOptionList.add(getString(R.string.not_selected));
                voiceOptionList.add(getString(R.string.female_rus));
                voiceOptionList.add(getString(R.string.female_uzb));
                break;
        }

        // Replaces the field with a new array rather than changing the old one.
        voiceOptions = voiceOptionList.toArray(new String[0]);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not RD_Activity_Home. Every later use
        // of homeActivity relies on this having run first.
        homeActivity = (RD_Activity_Home) getActivity();
    }
}
