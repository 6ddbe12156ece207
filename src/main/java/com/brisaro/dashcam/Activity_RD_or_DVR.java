/*
 * Acts as the chooser between the radar-detector and DVR sections and, on every create, prepares
 * the on-disk workspace that other classes read through its static fields. It stores itself in
 * instance and points baseDir at a DashVendor folder under the app's external cache directory. It
 * creates one folder per device model, seeds version text files only into folders it has just
 * made, then deletes loose .bin and version files sitting directly in baseDir. After that it
 * starts the messaging service, inflates the layout and wires both buttons. RD_Activity_Home reads
 * baseDir, so it depends on this onCreate having run first in the process.
 */
package com.brisaro.dashcam;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ClickAction;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Activity_RD_or_DVR extends AppCompatActivity {
    /**
     * Holds the most recently created instance; each onCreate overwrites it and this class never
     * clears it.
     */
    public static Activity_RD_or_DVR instance;
    /**
     * Empty until onCreate runs; after that it is the absolute DashVendor path with no trailing
     * separator.
     */
    public static String baseDir = "";
    public static String subFolder = "";
    public static String rdFolder;
    public static String modelFolder;
    public static String voiceFolder;
    /**
     * Starts as "rus"; nothing in this class changes it.
     */
    public static String language = "rus";
    public static byte deviceType;

    /**
     * Joins the shared fields with a separator after each part: baseDir "/x/DashVendor" and
     * subFolder "SochiProWiFi_RU" give "/x/DashVendor/SochiProWiFi_RU/", and an empty subFolder
     * gives "/x/DashVendor//".
     */
    public static String buildFolderPath() {
        return baseDir + File.separator + subFolder + File.separator;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance = this;
        // The workspace lives in app-specific external cache, which needs no storage permission;
        // if the directory is wiped, the next create rebuilds every folder and seed.
        baseDir = instance.getExternalCacheDir().getPath() + File.separator + "DashVendor";
        File baseDirFile = new File(baseDir);
        // mkdirs also creates missing parents; its result is not checked.
        if (!baseDirFile.exists())
            baseDirFile.mkdirs();

        // An IOException from any writer ends the whole block, so folders later in the sequence
        // are not created on that run.
        try
        {
            final File sbotRuFolder = new File(baseDir + File.separator + "SBotProWiFi_RU");
            if(! sbotRuFolder.exists())
            {
                // The seed version files below go into this folder, only on the run that creates
                // it; a folder that already exists keeps its contents.
                sbotRuFolder.mkdirs();
                // Each SBot folder gets three seeds: fw and rd versions start as "000.bin", and db
                // starts as the six-digit "000000.bin".
                final File fwVersionFile = new File(sbotRuFolder, "fw_version.txt");
                if(! fwVersionFile.exists())
                {
                    // FileWriter creates the file and writes with the platform default charset; no
                    // newline follows the name, so a line reader gets it as the whole first line.
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(fwVersionFile));
                    writer.write("000.bin");
                    writer.close();
                }
                final File rdVersionFile = new File(sbotRuFolder, "rd_version.txt");
                if(! rdVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(rdVersionFile));
                    writer.write("000.bin");
                    writer.close();
                }
                final File dbVersionFile = new File(sbotRuFolder, "db_version.txt");
                if(! dbVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(dbVersionFile));
                    writer.write("000000.bin");
                    writer.close();
                }
            }
            // The Event, Normal and Emergency subfolders are checked on every run, outside the
            // seeding branch, so they are recreated even when the parent folder already existed.
            final File sbotRuEventFolder = new File(baseDir + File.separator + "SBotProWiFi_RU" + File.separator + "Event");
            if(! sbotRuEventFolder.exists())
                sbotRuEventFolder.mkdirs();
            final File sbotRuNormalFolder = new File(baseDir + File.separator + "SBotProWiFi_RU" + File.separator + "Normal");
            if(! sbotRuNormalFolder.exists())
                sbotRuNormalFolder.mkdirs();
            final File sbotRuEmergencyFolder = new File(baseDir + File.separator + "SBotProWiFi_RU" + File.separator + "Emergency");
            if(! sbotRuEmergencyFolder.exists())
                sbotRuEmergencyFolder.mkdirs();
            // The UZ folder repeats the RU steps with the same file names and contents.
            final File sbotUzFolder = new File(baseDir + File.separator + "SBotProWiFi_UZ");
            if(! sbotUzFolder.exists())
            {
                sbotUzFolder.mkdirs();
                final File fwVersionFile = new File(sbotUzFolder, "fw_version.txt");
                if(! fwVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(fwVersionFile));
                    writer.write("000.bin");
                    writer.close();
                }
                final File rdVersionFile = new File(sbotUzFolder, "rd_version.txt");
                if(! rdVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(rdVersionFile));
                    writer.write("000.bin");
                    writer.close();
                }
                final File dbVersionFile = new File(sbotUzFolder, "db_version.txt");
                if(! dbVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(dbVersionFile));
                    writer.write("000000.bin");
                    writer.close();
                }
            }
            final File sbotUzEventFolder = new File(baseDir + File.separator + "SBotProWiFi_UZ" + File.separator + "Event");
            if(! sbotUzEventFolder.exists())
                sbotUzEventFolder.mkdirs();
            final File sbotUzNormalFolder = new File(baseDir + File.separator + "SBotProWiFi_UZ" + File.separator + "Normal");
            if(! sbotUzNormalFolder.exists())
                sbotUzNormalFolder.mkdirs();
            final File sbotUzEmergencyFolder = new File(baseDir + File.separator + "SBotProWiFi_UZ" + File.separator + "Emergency");
            if(! sbotUzEmergencyFolder.exists())
                sbotUzEmergencyFolder.mkdirs();
            // The DE folder repeats the same steps a third time.
            final File sbotDeFolder = new File(baseDir + File.separator + "SBotProWiFi_DE");
            if(! sbotDeFolder.exists())
            {
                sbotDeFolder.mkdirs();
                final File fwVersionFile = new File(sbotDeFolder, "fw_version.txt");
                if(! fwVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(fwVersionFile));
                    writer.write("000.bin");
                    writer.close();
                }
                final File rdVersionFile = new File(sbotDeFolder, "rd_version.txt");
                if(! rdVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(rdVersionFile));
                    writer.write("000.bin");
                    writer.close();
                }
                final File dbVersionFile = new File(sbotDeFolder, "db_version.txt");
                if(! dbVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(dbVersionFile));
                    writer.write("000000.bin");
                    writer.close();
                }
            }
            final File sbotDeEventFolder = new File(baseDir + File.separator + "SBotProWiFi_DE" + File.separator + "Event");
            if(! sbotDeEventFolder.exists())
                sbotDeEventFolder.mkdirs();
            final File sbotDeNormalFolder = new File(baseDir + File.separator + "SBotProWiFi_DE" + File.separator + "Normal");
            if(! sbotDeNormalFolder.exists())
                sbotDeNormalFolder.mkdirs();
            final File sbotDeEmergencyFolder = new File(baseDir + File.separator + "SBotProWiFi_DE" + File.separator + "Emergency");
            if(! sbotDeEmergencyFolder.exists())
                sbotDeEmergencyFolder.mkdirs();
            // Sochi folders use rd_wifi_* file names and have a voice file in place of rd, each
            // seed carrying the model prefix, as in SochiPro_WiFi_0_0_0_0_FW.bin; they get no
            // Event, Normal or Emergency subfolders.
            final File sochiRuFolder = new File(baseDir + File.separator + "SochiProWiFi_RU");
            if(! sochiRuFolder.exists())
            {
                sochiRuFolder.mkdirs();
                final File fwVersionFile = new File(sochiRuFolder, "rd_wifi_fw_version.txt");
                if(! fwVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(fwVersionFile));
                    writer.write("SochiPro_WiFi_0_0_0_0_FW.bin");
                    writer.close();
                }
                final File voiceVersionFile = new File(sochiRuFolder, "rd_wifi_voice_version.txt");
                if(! voiceVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(voiceVersionFile));
                    writer.write("SochiPro_WiFi_0_0_0_0_Voice.bin");
                    writer.close();
                }
                final File dbVersionFile = new File(sochiRuFolder, "rd_wifi_db_version.txt");
                if(! dbVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(dbVersionFile));
                    writer.write("SochiPro_WiFi_000000_DB.bin");
                    writer.close();
                }
            }
            final File sochiUzFolder = new File(baseDir + File.separator + "SochiProWiFi_UZ");
            if(! sochiUzFolder.exists())
            {
                sochiUzFolder.mkdirs();
                final File fwVersionFile = new File(sochiUzFolder, "rd_wifi_fw_version.txt");
                if(! fwVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(fwVersionFile));
                    writer.write("SochiPro_WiFi_0_0_0_0_FW.bin");
                    writer.close();
                }
                final File voiceVersionFile = new File(sochiUzFolder, "rd_wifi_voice_version.txt");
                if(! voiceVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(voiceVersionFile));
                    writer.write("SochiPro_WiFi_0_0_0_0_Voice.bin");
                    writer.close();
                }
                final File dbVersionFile = new File(sochiUzFolder, "rd_wifi_db_version.txt");
                if(! dbVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(dbVersionFile));
                    writer.write("SochiPro_WiFi_000000_DB.bin");
                    writer.close();
                }
            }
            // Doppler follows the Sochi pattern with its own prefix and only one folder, with no
            // regional variants.
            final File dopplerFolder = new File(baseDir + File.separator + "DopplerProWiFi");
            if(! dopplerFolder.exists())
            {
                dopplerFolder.mkdirs();
                final File fwVersionFile = new File(dopplerFolder, "rd_wifi_fw_version.txt");
                if(! fwVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(fwVersionFile));
                    writer.write("DopplerProWiFi_0_0_0_0_FW.bin");
                    writer.close();
                }
                final File voiceVersionFile = new File(dopplerFolder, "rd_wifi_voice_version.txt");
                if(! voiceVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(voiceVersionFile));
                    writer.write("DopplerProWiFi_0_0_0_0_Voice.bin");
                    writer.close();
                }
                final File dbVersionFile = new File(dopplerFolder, "rd_wifi_db_version.txt");
                if(! dbVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(dbVersionFile));
                    writer.write("DopplerProWiFi_000000_DB.bin");
                    writer.close();
                }
            }
            // DopplerII uses the same three file names as Doppler, with the DopplerIIProWiFi
            // prefix in each seed.
            final File dopplerIIFolder = new File(baseDir + File.separator + "DopplerIIProWiFi");
            if(! dopplerIIFolder.exists())
            {
                dopplerIIFolder.mkdirs();
                final File fwVersionFile = new File(dopplerIIFolder, "rd_wifi_fw_version.txt");
                if(! fwVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(fwVersionFile));
                    writer.write("DopplerIIProWiFi_0_0_0_0_FW.bin");
                    writer.close();
                }
                final File voiceVersionFile = new File(dopplerIIFolder, "rd_wifi_voice_version.txt");
                if(! voiceVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(voiceVersionFile));
                    writer.write("DopplerIIProWiFi_0_0_0_0_Voice.bin");
                    writer.close();
                }
                final File dbVersionFile = new File(dopplerIIFolder, "rd_wifi_db_version.txt");
                if(! dbVersionFile.exists())
                {
                    final BufferedWriter writer = new BufferedWriter(new FileWriter(dbVersionFile));
                    writer.write("DopplerIIProWiFi_000000_DB.bin");
                    writer.close();
                }
            }
        }
        catch(IOException ioexception) { }
        // Only direct children of baseDir are listed, so the seed files inside model folders are
        // kept. The match uses contains, so names such as "a.bin.tmp" or "fw_version.txt.bak" are
        // removed too.
        baseDirFile = new File(baseDir);
        final File[] files = baseDirFile.listFiles();
        for (final File file : files) {
            final String fileName = file.getName();
            if (fileName.contains(".bin") || fileName.contains("_version.txt")) {
                file.delete();
            }
        }
        // The messaging service is started explicitly; any exception from that start is swallowed
        // so the layout and buttons below are still set up.
        try {
            final Intent firebaseIntent = new Intent(this.getApplicationContext(), MyFirebaseMessagingService.class);
            startService(firebaseIntent);
        }
        catch (final Exception exception) {
        }
        setContentView(R.layout.activity_rd_or_dvr);

        // One listener class serves both buttons, told apart by the second argument, 0 for the
        // radar button and 1 for the DVR button.
        Button rdLink = findViewById(R.id.rd_wifi_button);
        rdLink.setOnClickListener(new ClickAction(this, 0));

        Button dvrLink = findViewById(R.id.dvr_wifi_button);
        dvrLink.setOnClickListener(new ClickAction(this, 1));
    }

}
