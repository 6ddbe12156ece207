/*
 * Builds the RD Wi-Fi update screen, with a download-from-server button and a send-to-device
 * button. Their look is recomputed in onCreateView and again in onResume from RD_Activity_Home's
 * static flags. For each update type (fw 0, voice 1, db 2), addRow builds a row of views and
 * stores them in parallel per-type arrays next to skippedTypes and latestFlags. addIfUpdatable
 * builds the list of types to update by comparing version strings and checking for the local file
 * named in each version file. The buttons hand off to DownloadDialogTask and DispatchTask.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;
import com.brisaro.dashcam.RD_Activity_Home;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import app.util.ImageTinter;

/** RD WiFi 升级菜单。分别处理固件、语音和数据库，并跳过版本相同或本地文件不存在的类型。 */
public class WifiUpdateFragment extends Fragment {

    public final UpdateManager updateManager = UpdateManager.INSTANCE;
    /**
     * Indexed by type; addIfUpdatable sets an entry when that type's current and new version
     * strings match.
     */
    public final boolean[] skippedTypes = new boolean[3];
    /**
     * Indexed by type; a true entry makes addRow show the latest-version text, a full bar and
     * 100%.
     */
    public final boolean[] latestFlags = new boolean[3];
    public RD_Activity_Home activity;

    public Dialog updateDialog = null;
    public Button actionButton = null;
    public boolean updateRunning = false;

    /**
     * These four arrays are indexed by type and filled by addRow, and an entry stays null until
     * that row is built, which setStatusText checks for.
     */
    public final ProgressBar[] progressBars = new ProgressBar[3];
    public final TextView[] statusViews = new TextView[3];
    public final TextView[] percentViews = new TextView[3];
    public final TextView[] sizeViews = new TextView[3];

    /**
     * These views are static, so they are shared by every instance and overwritten each time
     * onCreateView runs. setDownloadEnabled and setSendEnabled use them without null checks, so
     * call those only after onCreateView has run.
     */
    public static Button downloadButton;
    public static Button sendButton;

    public static ImageView dvrIcon;
    public static ImageView serverIcon;
    public static ImageView phoneIcon;
    public static ImageView sendPhoneIcon;
    public static ImageView downloadArrowIcon;
    public static ImageView sendArrowIcon;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null for any other context; onResume then returns before the buttons.
        if (context instanceof RD_Activity_Home) {
            activity = (RD_Activity_Home) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_in_wifi_update, container, false);

        // RD WiFi menu layout
        serverIcon = view.findViewById(R.id.download_from_server_server_icon);
        downloadArrowIcon = view.findViewById(R.id.download_from_server_arrow_icon);
        phoneIcon = view.findViewById(R.id.download_from_server_phone_icon);
        downloadButton = view.findViewById(R.id.download_from_server_button);

        sendPhoneIcon = view.findViewById(R.id.send_to_device_phone_icon);
        sendArrowIcon = view.findViewById(R.id.send_to_device_arrow_icon);
        dvrIcon = view.findViewById(R.id.send_to_device_dvr_icon);
        sendButton = view.findViewById(R.id.send_to_device_button);

        // Outside RD_Activity_Home or with no enabled flag set, both actions are off. Otherwise
        // download follows internet availability and send follows isRadarConnected. onResume
        // repeats this rule, so keep the two in step.
        if (activity != null && anyTrue(RD_Activity_Home.enabledFlags)) {
            setDownloadEnabled(activity, activity.internetConnected);
            setSendEnabled(activity, RD_Activity_Home.isRadarConnected);
        } else {
            // requireContext is used because activity may be null on this branch.
            setDownloadEnabled(requireContext(), false);
            setSendEnabled(requireContext(), false);
        }

        // 点击事件
        downloadButton.setOnClickListener(new DownloadDialogTask(this, WifiUpdateFragment.this, 1));
        sendButton.setOnClickListener(new DispatchTask(5, this));
        return view;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Without the RD host there are no flags to read, so the buttons keep the state
        // onCreateView gave them.
        if(activity == null) return;
        if (anyTrue(RD_Activity_Home.enabledFlags)) {
            setDownloadEnabled(activity, activity.internetConnected);
            setSendEnabled(activity, RD_Activity_Home.isRadarConnected);
        } else {
            setDownloadEnabled(activity, false);
            setSendEnabled(activity, false);
        }
    }

    /**
     * Builds one type's three-line block inside parent and stores its views at itemIndex in the
     * per-type arrays, so itemIndex must be 0 to 2 or the array store throws. The initial texts
     * and progress come from latestFlags[itemIndex].
     */
    public final void addRow(LinearLayout parent, int itemIndex, String itemName) {
        LinearLayout itemLayout = new LinearLayout(requireContext());
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // 条目底部留白
        itemLayout.setPadding(0, 0, 0, dp(itemIndex == 2 ? 12 : 28));
        parent.addView(itemLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 第一行：名称 + 状态
        LinearLayout textLine = new LinearLayout(requireContext());
        textLine.setOrientation(LinearLayout.HORIZONTAL);
        // 垂直居中
        textLine.setGravity(Gravity.CENTER_VERTICAL);
        itemLayout.addView(textLine);

        TextView name = new TextView(requireContext());
        name.setText(itemName);
        // 字号
        name.setTextSize(15.0f);
        // 文字靠左
        name.setGravity(Gravity.START);
        // Width 0 with weight 1 lets the name take all the space the status text leaves.
        textLine.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView status = new TextView(requireContext());
        status.setText(getString(latestFlags[itemIndex] ? R.string.ru_latest_version : R.string.ru_waiting));
        // 文字靠右
        status.setGravity(Gravity.END);
        textLine.addView(status);
        statusViews[itemIndex] = status;

        // 第二行：进度条
        ProgressBar progress = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        progress.setProgress(latestFlags[itemIndex] ? 100 : 0);
        itemLayout.addView(progress, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(10)));
        progressBars[itemIndex] = progress;

        // 第三行：百分比 + 文件大小
        LinearLayout sizeLine = new LinearLayout(requireContext());
        sizeLine.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.addView(sizeLine);

        TextView percent = new TextView(requireContext());
        percent.setText(latestFlags[itemIndex] ? "100%" : "0%");
        sizeLine.addView(percent, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        percentViews[itemIndex] = percent;

        TextView size = new TextView(requireContext());
        size.setText("0 KB / 0 KB");
        size.setGravity(Gravity.END);
        // Percent and size each have weight 1, so they split the line in half.
        sizeLine.addView(size, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sizeViews[itemIndex] = size;
    }

    /**
     * Converts dp to pixels, rounded to the nearest pixel: at density 2.75, 10 dp gives 27.5 +
     * 0.5, which truncates to 28.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Compares two slots of the nine-slot RD_Activity_Home.versionStrings table. A null activity
     * or an index outside 0 to 8 gives false instead of an exception.
     */
    public final boolean sameVersionAt(int currentVersionIndex, int newVersionIndex) {
        if (activity == null || currentVersionIndex < 0 || newVersionIndex < 0
                || currentVersionIndex >= 9
                || newVersionIndex >= 9) {
            return false;
        }
        return String.valueOf(RD_Activity_Home.versionStrings[currentVersionIndex])
                .equals(RD_Activity_Home.versionStrings[newVersionIndex]);
    }

    public final String formatSize(long bytes) {
        // Rounds up to whole KB: 1 byte gives 1, 1024 gives 1, 1025 gives 2, and zero or negative
        // gives 0.
        long kb = bytes > 0 ? (bytes + 1023) / 1024 : 0;
        return kb + " " + getString(R.string.ru_kb);
    }

    /** 读取本地 rd_wifi_<类型>_version.txt 的首行；文件内容为空时抛出 IOException。 */
    public static String readVersion(byte type) throws IOException {
        // Types other than 0, 1 and 2 use the name none in the file name.
        String typeName = type == 0 ? "fw"
                : type == 1 ? "voice"
                : type == 2 ? "db" : "none";
        File file = new File(Activity_RD_or_DVR.buildFolderPath(),
                ImageTinter.join("rd_wifi_", typeName, "_version.txt"));

        // try-with-resources closes the reader, and a missing file reaches the caller as a
        // FileNotFoundException, which is an IOException.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String version = reader.readLine();
            if (version == null || version.trim().length() == 0) {
                throw new IOException("empty RD version file: " + file.getName());
            }
            // Only the trimmed first line is used, and addIfUpdatable treats it as a file name in
            // the same folder.
            return version.trim();
        }
    }

    /**
     * Appends type to result only when its two version strings differ and the file named in its
     * version file exists. Every IOException, including a missing or blank version file, is logged
     * and not thrown, so the type is simply left out of result.
     */
    public static void addIfUpdatable(WifiUpdateFragment fragment, ArrayList<Byte> result,
                                      byte type) {
        try {
            // Version slots per type: fw compares 1 with 2, voice 4 with 5, and db 7 with 8. Other
            // types get -1, which sameVersionAt rejects, so they go on to readVersion.
            int currentVersionIndex = type == 0 ? 1
                    : type == 1 ? 4
                    : type == 2 ? 7 : -1;
            int newVersionIndex = type == 0 ? 2
                    : type == 1 ? 5
                    : type == 2 ? 8 : -1;
            if (fragment.sameVersionAt(currentVersionIndex, newVersionIndex)) {
                // Keeps an out-of-range type from indexing skippedTypes.
                if (type >= 0 && type < 3) {
                    fragment.skippedTypes[type] = true;
                }
                Log.d("RD_Fragment_UpdateMenu", "skip same RD update version: "
                        .concat(type == 0 ? "fw" : type == 1 ? "voice" : type == 2 ? "db" : "none"));
                return;
            }

            // 本地 _version 有内容且其指向的本地升级文件存在时，才加入列表。
            String localVersion = readVersion(type);
            // Example: if rd_wifi_fw_version.txt starts with a.bin, fw is added only when a.bin is
            // a regular file in that folder; a directory with that name fails isFile.
            File localFile = new File(Activity_RD_or_DVR.buildFolderPath(), localVersion);
            if (localFile.exists() && localFile.isFile()) {
                result.add(type);
            } else {
                Log.d("RD_Fragment_UpdateMenu", "skip missing RD update file: " + localVersion);
            }
        } catch (IOException error) {
            Log.d("RD_Fragment_UpdateMenu", "skip unavailable RD update type: " + type, error);
        }
    }

    /**
     * Maps a type name back to the per-type array index; any other string, including null, gives
     * -1. The fragment argument is not used.
     */
    public static int typeIndex(WifiUpdateFragment fragment, String type) {
        if ("fw".equals(type)) {
            return 0;
        }
        if ("voice".equals(type)) {
            return 1;
        }
        if ("db".equals(type)) {
            return 2;
        }
        return -1;
    }

    /**
     * True only for indexes 0 to 2 whose RdVersionFragment.pendingVersions entry has text after
     * trimming, so whitespace alone counts as unknown.
     */
    public static boolean isVersionKnown(WifiUpdateFragment fragment, int type) {
        if (type < 0 || type >= 3) {
            return false;
        }
        String value = RdVersionFragment.pendingVersions[type];
        return value != null && value.trim().length() > 0;
    }


    /**
     * Ignores out-of-range indexes and rows that addRow has not built yet, so it can be called
     * before the rows exist.
     */
    public final void setStatusText(int itemIndex, String status) {
        if (itemIndex < 0 || itemIndex >= statusViews.length || statusViews[itemIndex] == null) {
            return;
        }
        statusViews[itemIndex].setText(status);
    }

    /**
     * Returns a boxed Boolean, which the if conditions in onCreateView and onResume unbox; an
     * empty array gives FALSE.
     */
    public static Boolean anyTrue(boolean[] values) {
        for (boolean value : values) {
            if (value) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Relies on the static button and icons set in onCreateView. Each branch sets the enabled
     * state, text color, background and all three icon tints, so the look never mixes on and off
     * states.
     */
    public static void setDownloadEnabled(Context context, boolean enabled) {
        if (enabled) {
            downloadButton.setEnabled(true);
            downloadButton.setTextColor(context.getResources().getColor(R.color.silverstone6));
            downloadButton.setBackgroundResource(R.drawable.background_default_menu_button_on);

            ImageTinter.tint(context, R.color.silverstone1, serverIcon);
            ImageTinter.tint(context, R.color.silverstone1, downloadArrowIcon);
            ImageTinter.tint(context, R.color.silverstone1, phoneIcon);
        } else {
            downloadButton.setEnabled(false);
            downloadButton.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            downloadButton.setBackgroundResource(R.drawable.background_default_menu_button_off);

            ImageTinter.tint(context, R.color.silverstone4_5, serverIcon);
            ImageTinter.tint(context, R.color.silverstone4_5, downloadArrowIcon);
            ImageTinter.tint(context, R.color.silverstone4_5, phoneIcon);
        }
    }

    /**
     * Same pattern as setDownloadEnabled, here for the send button and its three icons.
     */
    public static void setSendEnabled(Context context, boolean enabled) {
        if (enabled) {
            sendButton.setEnabled(true);
            sendButton.setTextColor(context.getResources().getColor(R.color.silverstone6));
            sendButton.setBackgroundResource(R.drawable.background_default_menu_button_on);

            ImageTinter.tint(context, R.color.silverstone1, sendPhoneIcon);
            ImageTinter.tint(context, R.color.silverstone1, sendArrowIcon);
            ImageTinter.tint(context, R.color.silverstone1, dvrIcon);
        } else {
            sendButton.setEnabled(false);
            sendButton.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            sendButton.setBackgroundResource(R.drawable.background_default_menu_button_off);

            ImageTinter.tint(context, R.color.silverstone4_5, sendPhoneIcon);
            ImageTinter.tint(context, R.color.silverstone4_5, sendArrowIcon);
            ImageTinter.tint(context, R.color.silverstone4_5, dvrIcon);
        }
    }
}
