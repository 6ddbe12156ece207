/*
 * Shows firmware, rd and db versions for a server, the phone and a DVR in three columns, and
 * restyles them for two link states. loadVersionFiles reads three version files into the phone
 * slots of the shared Activity_Home.versionPlaceholders array, and updateVersionTexts copies those
 * slots into static phone TextViews. showConnectedState and showDisconnectedState read the DVR or
 * server slots from the same array. onCreateView binds the views, sets up the model spinner, the
 * buttons and the per-model folder names, then loads and shows the phone versions. onResume starts
 * a one-second PollTask timer and onPause cancels it.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;

import tasks.DeferredAction;
import androidx.fragment.app.Fragment;
import listeners.ModelSpinnerListener;
import app.util.ImageTinter;
import app.util.FileNameChecker;

public class VersionFragment extends Fragment {
    public static final String[] versionLabels = {"", "", ""};
    /**
     * Raw text of each version file, indexed 0 fw, 1 rd, 2 db as loadVersionFiles reads them; a
     * slot keeps its old text when its file fails to open.
     */
    public static final String[] versionFileContents = {"", "", ""};
    public boolean active = false;
    /**
     * Created fresh in every onResume because a cancelled java.util.Timer cannot schedule again,
     * and cancelled in onPause.
     */
    public Timer refreshTimer;
    public int countdown = 0;
    public ImageView dvrWifiLed;
    public View serverWifiBox;
    public View dvrWifiBox;
    public TextView serverDvrVersionText;
    public TextView serverRdVersionText;
    public TextView serverDbVersionText;
    /**
     * Static so the static loadVersionFiles and updateVersionTexts can reach them; each
     * onCreateView replaces them with the newest view hierarchy's views, and they stay null until
     * the first one runs.
     */
    public static TextView phoneDvrVersionText;
    public static TextView phoneRdVersionText;
    public static TextView phoneDbVersionText;
    public TextView dvrDvrVersionText;
    public TextView dvrRdVersionText;
    public TextView dvrDbVersionText;
    public TextView serverTitleText;
    public TextView phoneTitleText;
    public TextView dvrTitleText;
    public ImageView serverToPhoneSwArrow;
    public ImageView serverToPhoneRdArrow;
    public ImageView serverToPhoneDbArrow;
    public ImageView phoneToDvrSwArrow;
    public ImageView phoneToDvrRdArrow;
    public ImageView phoneToDvrDbArrow;
    public Activity_Home homeActivity;
    public Spinner modelSpinner;
    public boolean versionsChecked = false;
    public static boolean versionsLoaded = false;

    /**
     * Reads fw_version.txt, rd_version.txt and db_version.txt in that order and parses each one
     * into its phone slot of Activity_Home.versionPlaceholders. The file name is appended to the
     * folder path with no separator, so buildFolderPath must return a string that already ends in
     * one. A missing file resets all three slots and stops the loop, so a missing rd file also
     * overwrites an fw version already parsed. Any other IOException just stops the loop, leaving
     * the current slot and the later ones as they were.
     */
    public static void loadVersionFiles() {
        String[] fileSuffixes = {"fw", "rd", "db"};

        for (int i = 0; i < fileSuffixes.length; i++) {
            File file = new File(Activity_RD_or_DVR.buildFolderPath() + fileSuffixes[i] + "_version.txt");

            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] data = new byte[(int) file.length()];
                fis.read(data);
                // Decodes with the platform default charset. Only the last dot counts, so a
                // trailing newline after a name such as "fw_205.bin" still leaves dotIndex at 6
                // and gives "v2.05".
                String content = new String(data);
                versionFileContents[i] = content;
                // The version digits sit right before the last dot
                int dotIndex = content.lastIndexOf('.');
                // For "x_123.bin", fw and rd give "v1.23", and db takes the six characters before
                // the dot. With no dot, or too few characters before it, this throws
                // StringIndexOutOfBoundsException, which the last catch below handles.
                switch (i) {
                    case 0:
                        Activity_Home.versionPlaceholders[Util.DVR_VERSION_IN_PHONE] = "v" + content.charAt(dotIndex - 3) + "." + content.substring(dotIndex - 2, dotIndex);
                        break;
                    case 1:
                        Activity_Home.versionPlaceholders[Util.RD_VERSION_IN_PHONE] = "v" + content.charAt(dotIndex - 3) + "." + content.substring(dotIndex - 2, dotIndex);
                        break;
                    case 2:
                        // For "db_123456.bin" the dot is at index 9, so substring(3, 9) gives
                        // "123456"; exactly six characters are taken, whatever the name holds
                        // before them.
                        Activity_Home.versionPlaceholders[Util.DB_VERSION_IN_PHONE] = content.substring(dotIndex - 6, dotIndex);
                        break;
                }
            } catch (FileNotFoundException e) {
                // Resets every phone slot, not only the missing file's, and the break skips any
                // files not yet read.
                Activity_Home.versionPlaceholders[Util.DVR_VERSION_IN_PHONE] = "v0.00";
                Activity_Home.versionPlaceholders[Util.RD_VERSION_IN_PHONE] = "v0.00";
                Activity_Home.versionPlaceholders[Util.DB_VERSION_IN_PHONE] = "000000";
                break;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            } catch (IndexOutOfBoundsException e) {
                // A name that cannot be parsed resets only its own slot to the zero placeholder.
                Activity_Home.versionPlaceholders[i * 3 + 1] = i == 2 ? "000000" : "v0.00";
            }
        }
    }

    /**
     * Copies the three phone slots into the static phone TextViews in silverstone6, passing the db
     * value through FileNameChecker.formatDbVersion. It needs onCreateView to have bound those
     * views and Activity_RD_or_DVR.instance to be set, since setText runs before makeViewVisible's
     * null check.
     */
    public static void updateVersionTexts() {
        String phoneFwVersion = Activity_Home.versionPlaceholders[Util.DVR_VERSION_IN_PHONE];
        String phoneRdVersion = Activity_Home.versionPlaceholders[Util.RD_VERSION_IN_PHONE];
        String phoneDbVersion = Activity_Home.versionPlaceholders[Util.DB_VERSION_IN_PHONE];

        phoneDvrVersionText.setText(phoneFwVersion);
        phoneDvrVersionText.setTextColor(Activity_RD_or_DVR.instance.getResources().getColor(R.color.silverstone6));
        makeViewVisible(phoneDvrVersionText);

        phoneRdVersionText.setText(phoneRdVersion);
        phoneRdVersionText.setTextColor(Activity_RD_or_DVR.instance.getResources().getColor(R.color.silverstone6));
        makeViewVisible(phoneRdVersionText);

        phoneDbVersionText.setText(FileNameChecker.formatDbVersion(phoneDbVersion));
        phoneDbVersionText.setTextColor(Activity_RD_or_DVR.instance.getResources().getColor(R.color.silverstone6));
        makeViewVisible(phoneDbVersionText);
    }

    /**
     * Forces a text view visible and opaque and raises it to elevation 10, above the 5 that the
     * state methods give the server and DVR texts, so the phone column draws on top. A null view
     * is ignored.
     */
    public static void makeViewVisible(TextView textView) {
        if (textView == null) {
            return;
        }

        textView.setVisibility(View.VISIBLE);
        textView.setAlpha(1.0f);
        textView.setTranslationZ(10f);
        textView.bringToFront();
        textView.invalidate();
    }
    @Override
    public final void onPause() {
        super.onPause();
        // Stops polling while the fragment is off screen; refreshTimer is non-null here because
        // onResume always runs before onPause.
        refreshTimer.cancel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume restarts the countdown at 10 and schedules PollTask at once, then every 1000
        // ms on the timer's own background thread.
        countdown = 10;
        refreshTimer = new Timer();
        refreshTimer.schedule(new PollTask(1, this), 0, 1000);
    }

    /**
     * Highlights the DVR side: green LED, raised DVR box, DVR texts refilled from the *_IN_DVR
     * slots, and phone-to-DVR arrows shown. The server texts keep their last text but turn
     * silverstone4, and the server-to-phone arrows are hidden. showDisconnectedState touches the
     * same views with the roles swapped, so switching between the two restyles each view. Only
     * dvrWifiLed is null-checked, so every other bound view must exist in the layout.
     */
    public final void showConnectedState() {
        if (dvrWifiLed != null)
            dvrWifiLed.setBackgroundTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#00DF03")));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone3, serverTitleText);
        serverTitleText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3)));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone1, phoneTitleText);
        phoneTitleText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone1, dvrTitleText);
        dvrTitleText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));

        // The highlighted box gets silverstone2 and Z 1 and the other gets silverstone6 and Z 0,
        // so the highlighted box lies above the dimmed one.
        serverWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        serverWifiBox.setTranslationZ(0);
        dvrWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        dvrWifiBox.setTranslationZ(1);

        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, serverDvrVersionText);
        serverDvrVersionText.setTranslationZ(5);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, serverRdVersionText);
        serverRdVersionText.setTranslationZ(5);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, serverDbVersionText);
        serverDbVersionText.setTranslationZ(5);
        serverToPhoneSwArrow.setVisibility(View.INVISIBLE);
        serverToPhoneRdArrow.setVisibility(View.INVISIBLE);
        serverToPhoneDbArrow.setVisibility(View.INVISIBLE);
        String[] versionGroup = Activity_Home.versionPlaceholders;
        dvrDvrVersionText.setText(versionGroup[Util.DVR_VERSION_IN_DVR]);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, dvrDvrVersionText);
        dvrDvrVersionText.setTranslationZ(5);
        dvrRdVersionText.setText(versionGroup[Util.RD_VERSION_IN_DVR]);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, dvrRdVersionText);
        dvrRdVersionText.setTranslationZ(5);
        dvrDbVersionText.setText(FileNameChecker.formatDbVersion(versionGroup[Util.DB_VERSION_IN_DVR]));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, dvrDbVersionText);
        dvrDbVersionText.setTranslationZ(5);
        phoneToDvrSwArrow.setVisibility(View.VISIBLE);
        phoneToDvrRdArrow.setVisibility(View.VISIBLE);
        phoneToDvrDbArrow.setVisibility(View.VISIBLE);
        // Phone texts are repainted last, which reapplies elevation 10 and bringToFront after the
        // boxes and the other texts have been restyled.
        updateVersionTexts();
    }

    /**
     * Highlights the server side: red LED, raised server box, server texts refilled from the
     * *_IN_SERVER slots, and server-to-phone arrows shown. The DVR texts keep whatever version was
     * last shown in them, greyed to silverstone4, and the phone-to-DVR arrows are hidden.
     */
    public final void showDisconnectedState() {
        if (dvrWifiLed != null)
            dvrWifiLed.setBackgroundTintList(android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#D50000")));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone1, serverTitleText);
        serverTitleText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone1, phoneTitleText);
        phoneTitleText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone1)));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone3, dvrTitleText);
        dvrTitleText.setCompoundDrawableTintList(ColorStateList.valueOf(homeActivity.getResources().getColor(R.color.silverstone3)));

        serverWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone2);
        serverWifiBox.setTranslationZ(1);
        dvrWifiBox.setBackgroundResource(R.drawable.background_rounding_square_silverstone6);
        dvrWifiBox.setTranslationZ(0);
        String[] versionGroup = Activity_Home.versionPlaceholders;
        serverDvrVersionText.setText(versionGroup[Util.DVR_VERSION_IN_SERVER]);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, serverDvrVersionText);
        serverDvrVersionText.setTranslationZ(5);
        serverRdVersionText.setText(versionGroup[Util.RD_VERSION_IN_SERVER]);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, serverRdVersionText);
        serverRdVersionText.setTranslationZ(5);
        serverDbVersionText.setText(FileNameChecker.formatDbVersion(versionGroup[Util.DB_VERSION_IN_SERVER]));
        ImageTinter.setTextColor(homeActivity, R.color.silverstone6, serverDbVersionText);
        serverDbVersionText.setTranslationZ(5);
        serverToPhoneSwArrow.setVisibility(View.VISIBLE);
        serverToPhoneRdArrow.setVisibility(View.VISIBLE);
        serverToPhoneDbArrow.setVisibility(View.VISIBLE);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, dvrDvrVersionText);
        dvrDvrVersionText.setTranslationZ(5);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, dvrRdVersionText);
        dvrRdVersionText.setTranslationZ(5);
        ImageTinter.setTextColor(homeActivity, R.color.silverstone4, dvrDbVersionText);
        dvrDbVersionText.setTranslationZ(5);
        phoneToDvrSwArrow.setVisibility(View.INVISIBLE);
        phoneToDvrRdArrow.setVisibility(View.INVISIBLE);
        phoneToDvrDbArrow.setVisibility(View.INVISIBLE);
        updateVersionTexts();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an Activity_Home. This runs before
        // onCreateView, which reads homeActivity.modelType.
        homeActivity = (Activity_Home)getActivity();
    }

    /**
     * Binds every view into the fields, wires the spinner and the three buttons, sets the folder
     * names for the selected model, then loads and shows the phone versions. The static phone
     * TextViews are assigned before updateVersionTexts runs at the end; without that, the first
     * creation would write to null views.
     */
    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.box_in_version, container, false);
        dvrWifiLed = (ImageView)view.findViewById(R.id.dvr_wifi_on_off_led);
        serverTitleText = (TextView)view.findViewById(R.id.title_server);
        phoneTitleText = (TextView)view.findViewById(R.id.title_phone);
        dvrTitleText = (TextView)view.findViewById(R.id.title_dvr);
        serverWifiBox = view.findViewById(R.id.server_wifi_box);
        dvrWifiBox = view.findViewById(R.id.dvr_wifi_box);
        serverDvrVersionText = (TextView)view.findViewById(R.id.server_dvr_version_textview);
        serverRdVersionText = (TextView)view.findViewById(R.id.server_rd_version_textview);
        serverDbVersionText = (TextView)view.findViewById(R.id.server_db_version_textview);
        phoneDvrVersionText = (TextView)view.findViewById(R.id.phone_dvr_version_textview);
        phoneRdVersionText = (TextView)view.findViewById(R.id.phone_rd_version_textview);
        phoneDbVersionText = (TextView)view.findViewById(R.id.phone_db_version_textview);
        dvrDvrVersionText = (TextView)view.findViewById(R.id.dvr_dvr_version_textview);
        dvrRdVersionText = (TextView)view.findViewById(R.id.dvr_rd_version_textview);
        dvrDbVersionText = (TextView)view.findViewById(R.id.dvr_db_version_textview);
        serverToPhoneSwArrow = (ImageView)view.findViewById(R.id.arrow_server_to_phone_sw);
        serverToPhoneRdArrow = (ImageView)view.findViewById(R.id.arrow_server_to_phone_rd);
        serverToPhoneDbArrow = (ImageView)view.findViewById(R.id.arrow_server_to_phone_db);
        phoneToDvrSwArrow = (ImageView)view.findViewById(R.id.arrow_phone_to_dvr_sw);
        phoneToDvrRdArrow = (ImageView)view.findViewById(R.id.arrow_phone_to_dvr_rd);
        phoneToDvrDbArrow = (ImageView)view.findViewById(R.id.arrow_phone_to_dvr_db);
        ArrayAdapter modelAdapter = new CountExcludingLastAdapter(getContext(), R.layout.spinner_item, getResources().getStringArray(R.array.spinnerModelArray), 17);
        modelSpinner = view.findViewById(R.id.model_spinner);
        modelAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        modelSpinner.setAdapter(modelAdapter);
        // modelType serves both as the spinner position here and as the model code in the switch
        // below, so the spinner entry at each position should correspond to the model with that
        // code.
        modelSpinner.setSelection(homeActivity.modelType);
        modelSpinner.setOnItemSelectedListener(new ModelSpinnerListener(1, this));
        ((Button)view.findViewById(R.id.version_refresh_button)).setOnClickListener(new MenuActionTask(this, 0));
        ((Button)view.findViewById(R.id.wifi_information_button)).setOnClickListener(new MenuActionTask(this, 1));
        ((Button)view.findViewById(R.id.wifi_setting_button)).setOnClickListener(new MenuActionTask(this, 2));
        UpdateManager.INSTANCE.reset();
        // Folder names depend on the selected model
        switch (homeActivity.modelType) {
            // The RU and UZ models differ only in subFolder, while the Doppler model has its own
            // DE folders. The default branch leaves subFolder unchanged, so any other model keeps
            // whatever value was there before.
            case Util.MODEL_S_BOT_PRO_RU -> {
                Activity_RD_or_DVR.subFolder = "SBotProWiFi_RU";
                Activity_RD_or_DVR.rdFolder = "sbot_pro_wifi";
                Activity_RD_or_DVR.modelFolder = "sbotpro_WiFi";
                Activity_RD_or_DVR.voiceFolder = "sbotpro_wifi";
            }
            case Util.MODEL_S_BOT_PRO_UZ -> {
                Activity_RD_or_DVR.subFolder = "SBotProWiFi_UZ";
                Activity_RD_or_DVR.rdFolder = "sbot_pro_wifi";
                Activity_RD_or_DVR.modelFolder = "sbotpro_WiFi";
                Activity_RD_or_DVR.voiceFolder = "sbotpro_wifi";
            }
            case Util.MODEL_S_BOT_PRO_DOPPLER -> {
                Activity_RD_or_DVR.subFolder = "SBotProWiFi_DE";
                Activity_RD_or_DVR.rdFolder = "sbot_pro_wifi";
                Activity_RD_or_DVR.modelFolder = "SBotPro_DE";
                Activity_RD_or_DVR.voiceFolder = "sbotpro_wifi_de";
            }
            default -> {
                Activity_RD_or_DVR.rdFolder = "sbot_pro_wifi";
                Activity_RD_or_DVR.modelFolder = "sbotpro_WiFi";
                Activity_RD_or_DVR.voiceFolder = "sbotpro_wifi";
            }
        }

        TextView dvrCheckBoxText = (TextView) view.findViewById(R.id.dvr_check_box_text);
        CheckBox dvrCheckBox = (CheckBox) view.findViewById(R.id.dvr_check_box);
        TextView rdCheckBoxText = (TextView) view.findViewById(R.id.rd_check_box_text);
        CheckBox rdCheckBox = (CheckBox) view.findViewById(R.id.rd_check_box);
        TextView dbCheckBoxText = (TextView) view.findViewById(R.id.db_check_box_text);
        CheckBox dbCheckBox = (CheckBox) view.findViewById(R.id.db_check_box);

        loadVersionFiles();

        updateVersionTexts();
        // View.post queues the action on the UI thread, so it runs after this method has returned.
        view.post(new DeferredAction(4));
        return view;
    }
}
