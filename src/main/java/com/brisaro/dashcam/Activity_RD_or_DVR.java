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

/**
 * Static fields share state across the app; baseDir holds "" until onCreate sets it, so other
 * screens that build paths from it need this activity created first.
 */
public class Activity_RD_or_DVR extends AppCompatActivity {
    public static Activity_RD_or_DVR instance;
    public static String baseDir = "";
    public static String subFolder = "";
    public static String rdFolder;
    public static String modelFolder;
    public static String voiceFolder;
    public static String language = "rus";
    public static byte versionFlag;

    /**
     * The result always ends with a separator, e.g. baseDir "/c/DashVendor" and subFolder "A" give
     * "/c/DashVendor/A/".
     */
    public static String buildFolderPath() {
        return baseDir + File.separator + subFolder + File.separator;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before baseDir is built because the path is read through this static reference.
        instance = this;
        baseDir = instance.getExternalCacheDir().getPath() + File.separator + "DashVendor";
        File baseDirFile = new File(baseDir);
        boolean flag = baseDirFile.exists();
        if (!flag)
            baseDirFile.mkdirs();

        // Any IOException ends this whole block, so the folders later in the list are not created
        // on that run. Every step checks exists() first, so the next onCreate retries only what is
        // missing.
        try
        {
            final File file = new File(baseDir + File.separator + "SBotProWiFi_RU");
            if(! file.exists())
            {
                // The seed version files below go into this folder, only on the run that creates
                // it; a folder that already exists keeps its contents.
                file.mkdirs();
                final File file1 = new File(file, "fw_version.txt");
                if(! file1.exists())
                {
                    // New files get a zero placeholder name, so any real version compares as
                    // newer.
                    final BufferedWriter bufferedwriter = new BufferedWriter(new FileWriter(file1));
                    bufferedwriter.write("000.bin");
                    bufferedwriter.close();
                }
                final File file2 = new File(file, "rd_version.txt");
                if(! file2.exists())
                {
                    final BufferedWriter bufferedwriter1 = new BufferedWriter(new FileWriter(file2));
                    bufferedwriter1.write("000.bin");
                    bufferedwriter1.close();
                }
                final File file3 = new File(file, "db_version.txt");
                if(! file3.exists())
                {
                    final BufferedWriter bufferedwriter2 = new BufferedWriter(new FileWriter(file3));
                    bufferedwriter2.write("000000.bin");
                    bufferedwriter2.close();
                }
            }
            // The Event, Normal and Emergency subfolders are checked on every run, even when the
            // parent folder already existed.
            final File file4 = new File(baseDir + File.separator + "SBotProWiFi_RU" + File.separator + "Event");
            if(! file4.exists())
                file4.mkdirs();
            final File file5 = new File(baseDir + File.separator + "SBotProWiFi_RU" + File.separator + "Normal");
            if(! file5.exists())
                file5.mkdirs();
            final File file6 = new File(baseDir + File.separator + "SBotProWiFi_RU" + File.separator + "Emergency");
            if(! file6.exists())
                file6.mkdirs();
            final File file7 = new File(baseDir + File.separator + "SBotProWiFi_UZ");
            if(! file7.exists())
            {
                file7.mkdirs();
                final File file8 = new File(file7, "fw_version.txt");
                if(! file8.exists())
                {
                    final BufferedWriter bufferedwriter3 = new BufferedWriter(new FileWriter(file8));
                    bufferedwriter3.write("000.bin");
                    bufferedwriter3.close();
                }
                final File file9 = new File(file7, "rd_version.txt");
                if(! file9.exists())
                {
                    final BufferedWriter bufferedwriter4 = new BufferedWriter(new FileWriter(file9));
                    bufferedwriter4.write("000.bin");
                    bufferedwriter4.close();
                }
                final File file10 = new File(file7, "db_version.txt");
                if(! file10.exists())
                {
                    final BufferedWriter bufferedwriter5 = new BufferedWriter(new FileWriter(file10));
                    bufferedwriter5.write("000000.bin");
                    bufferedwriter5.close();
                }
            }
            final File file11 = new File(baseDir + File.separator + "SBotProWiFi_UZ" + File.separator + "Event");
            if(! file11.exists())
                file11.mkdirs();
            final File file12 = new File(baseDir + File.separator + "SBotProWiFi_UZ" + File.separator + "Normal");
            if(! file12.exists())
                file12.mkdirs();
            final File file13 = new File(baseDir + File.separator + "SBotProWiFi_UZ" + File.separator + "Emergency");
            if(! file13.exists())
                file13.mkdirs();
            final File file18 = new File(baseDir + File.separator + "SBotProWiFi_DE");
            if(! file18.exists())
            {
                file18.mkdirs();
                final File file8 = new File(file18, "fw_version.txt");
                if(! file8.exists())
                {
                    final BufferedWriter bufferedwriter3 = new BufferedWriter(new FileWriter(file8));
                    bufferedwriter3.write("000.bin");
                    bufferedwriter3.close();
                }
                final File file9 = new File(file18, "rd_version.txt");
                if(! file9.exists())
                {
                    final BufferedWriter bufferedwriter4 = new BufferedWriter(new FileWriter(file9));
                    bufferedwriter4.write("000.bin");
                    bufferedwriter4.close();
                }
                final File file10 = new File(file18, "db_version.txt");
                if(! file10.exists())
                {
                    final BufferedWriter bufferedwriter5 = new BufferedWriter(new FileWriter(file10));
                    bufferedwriter5.write("000000.bin");
                    bufferedwriter5.close();
                }
            }
            final File file22 = new File(baseDir + File.separator + "SBotProWiFi_DE" + File.separator + "Event");
            if(! file22.exists())
                file22.mkdirs();
            final File file23 = new File(baseDir + File.separator + "SBotProWiFi_DE" + File.separator + "Normal");
            if(! file23.exists())
                file23.mkdirs();
            final File file24 = new File(baseDir + File.separator + "SBotProWiFi_DE" + File.separator + "Emergency");
            if(! file24.exists())
                file24.mkdirs();
            // This folder and the two after it use the rd_wifi_* file names, and each placeholder
            // carries that folder's own name prefix.
            final File file14 = new File(baseDir + File.separator + "SochiProWiFi_RU");
            if(! file14.exists())
            {
                file14.mkdirs();
                final File file15 = new File(file14, "rd_wifi_fw_version.txt");
                if(! file15.exists())
                {
                    final BufferedWriter bufferedwriter10 = new BufferedWriter(new FileWriter(file15));
                    bufferedwriter10.write("SochiPro_WiFi_0_0_0_0_FW.bin");
                    bufferedwriter10.close();
                }
                final File file16 = new File(file14, "rd_wifi_voice_version.txt");
                if(! file16.exists())
                {
                    final BufferedWriter bufferedwriter11 = new BufferedWriter(new FileWriter(file16));
                    bufferedwriter11.write("SochiPro_WiFi_0_0_0_0_Voice.bin");
                    bufferedwriter11.close();
                }
                final File file17 = new File(file14, "rd_wifi_db_version.txt");
                if(! file17.exists())
                {
                    final BufferedWriter bufferedwriter12 = new BufferedWriter(new FileWriter(file17));
                    bufferedwriter12.write("SochiPro_WiFi_000000_DB.bin");
                    bufferedwriter12.close();
                }
            }
            final File file25 = new File(baseDir + File.separator + "SochiProWiFi_UZ");
            if(! file25.exists())
            {
                file25.mkdirs();
                final File file15 = new File(file25, "rd_wifi_fw_version.txt");
                if(! file15.exists())
                {
                    final BufferedWriter bufferedwriter10 = new BufferedWriter(new FileWriter(file15));
                    bufferedwriter10.write("SochiPro_WiFi_0_0_0_0_FW.bin");
                    bufferedwriter10.close();
                }
                final File file16 = new File(file25, "rd_wifi_voice_version.txt");
                if(! file16.exists())
                {
                    final BufferedWriter bufferedwriter11 = new BufferedWriter(new FileWriter(file16));
                    bufferedwriter11.write("SochiPro_WiFi_0_0_0_0_Voice.bin");
                    bufferedwriter11.close();
                }
                final File file17 = new File(file25, "rd_wifi_db_version.txt");
                if(! file17.exists())
                {
                    final BufferedWriter bufferedwriter12 = new BufferedWriter(new FileWriter(file17));
                    bufferedwriter12.write("SochiPro_WiFi_000000_DB.bin");
                    bufferedwriter12.close();
                }
            }
            final File file19 = new File(baseDir + File.separator + "DopplerProWiFi");
            if(! file19.exists())
            {
                file19.mkdirs();
                final File file15 = new File(file19, "rd_wifi_fw_version.txt");
                if(! file15.exists())
                {
                    final BufferedWriter bufferedwriter10 = new BufferedWriter(new FileWriter(file15));
                    bufferedwriter10.write("DopplerProWiFi_0_0_0_0_FW.bin");
                    bufferedwriter10.close();
                }
                final File file16 = new File(file19, "rd_wifi_voice_version.txt");
                if(! file16.exists())
                {
                    final BufferedWriter bufferedwriter11 = new BufferedWriter(new FileWriter(file16));
                    bufferedwriter11.write("DopplerProWiFi_0_0_0_0_Voice.bin");
                    bufferedwriter11.close();
                }
                final File file17 = new File(file19, "rd_wifi_db_version.txt");
                if(! file17.exists())
                {
                    final BufferedWriter bufferedwriter12 = new BufferedWriter(new FileWriter(file17));
                    bufferedwriter12.write("DopplerProWiFi_000000_DB.bin");
                    bufferedwriter12.close();
                }
            }
            final File file20 = new File(baseDir + File.separator + "DopplerIIProWiFi");
            if(! file20.exists())
            {
                file20.mkdirs();
                final File file15 = new File(file20, "rd_wifi_fw_version.txt");
                if(! file15.exists())
                {
                    final BufferedWriter bufferedwriter10 = new BufferedWriter(new FileWriter(file15));
                    bufferedwriter10.write("DopplerIIProWiFi_0_0_0_0_FW.bin");
                    bufferedwriter10.close();
                }
                final File file16 = new File(file20, "rd_wifi_voice_version.txt");
                if(! file16.exists())
                {
                    final BufferedWriter bufferedwriter11 = new BufferedWriter(new FileWriter(file16));
                    bufferedwriter11.write("DopplerIIProWiFi_0_0_0_0_Voice.bin");
                    bufferedwriter11.close();
                }
                final File file17 = new File(file20, "rd_wifi_db_version.txt");
                if(! file17.exists())
                {
                    final BufferedWriter bufferedwriter12 = new BufferedWriter(new FileWriter(file17));
                    bufferedwriter12.write("DopplerIIProWiFi_000000_DB.bin");
                    bufferedwriter12.close();
                }
            }
        }
        catch(IOException ioexception) { }
        // The sweep looks only at direct children of baseDir; model folders are kept because their
        // names contain neither ".bin" nor "_version.txt".
        baseDirFile = new File(baseDir);
        final File[] files = baseDirFile.listFiles();
        for (final File file28 : files) {
            final String file_name = file28.getName();
            if (file_name.contains(".bin") || file_name.contains("_version.txt")) {
               file28.delete(); 
            }
        }
        // A failure to start the messaging service is ignored so the screen still loads.
        try {
            final Intent firebaseIntent = new Intent(this.getApplicationContext(), MyFirebaseMessagingService.class);
            startService(firebaseIntent);
        }
        catch (final Exception exception) {
        }
        // The layout must be set before the buttons are looked up.
        setContentView(R.layout.activity_rd_or_dvr);

        Button rdLink = (Button) findViewById(R.id.rd_wifi_button);
        // The second argument picks the action: 0 for the radar button, 1 for the recorder button.
        rdLink.setOnClickListener(new ClickAction(this, 0));

        Button dvrLink = (Button) findViewById(R.id.dvr_wifi_button);
        dvrLink.setOnClickListener(new ClickAction(this, 1));
    }

}
