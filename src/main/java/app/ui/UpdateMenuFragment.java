/*
 * A fragment for the firmware update screen. It inflates the layout, shows the download and send
 * buttons enabled or disabled with matching icon tints from Activity_Home's connectivity, and
 * connects them to DownloadDialogTask and DispatchTask kind 3. Static helpers read a local version
 * file, check it against the device's versions and either queue it as an IndexedLabel, mark it
 * skipped, or show an error dialog. addUpdateRow builds one progress row per update type, and
 * keeps its status, bar, percent and size views in the per-index arrays. Those views can later be
 * changed through setStatusText.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brisaro.dashcam.Activity_Home;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.util.ImageTinter;

/**
 * Fragment for the update screen. The button and icon views are static, so every instance shares
 * them and the latest onCreateView wins. The two button updaters must not run before onCreateView
 * has assigned them. The three-slot arrays are indexed by typeToIndex: 0 for "fw", 1 for "rd", 2
 * for "db".
 */
public class UpdateMenuFragment extends Fragment {
    /**
     * Shares the UpdateManager singleton, so every instance of this fragment sees the same queue.
     */
    public final UpdateManager updateManager = UpdateManager.INSTANCE;
    public static Button downloadFromServerButton;
    public static Button sendToDeviceButton;
    public static ImageView downloadServerIcon, downloadArrowIcon;
    public static ImageView downloadPhoneIcon;
    public static ImageView sendPhoneIcon, sendArrowIcon, sendDvrIcon;
    public Activity_Home menu;
    public int state;
    /**
     * Both flag arrays use the typeToIndex slots. skip_update is set by addLocalUpdate, and
     * latest_update decides how addUpdateRow first fills a row.
     */
    public final boolean[] skip_update = new boolean[3];
    public final boolean[] latest_update = new boolean[3];
    public Dialog dialog;
    public Button errorButton;
    public boolean updating;
    /**
     * Slots stay null until addUpdateRow builds the row for that index. setStatusText checks for
     * this.
     */
    public final ProgressBar[] progressBars;
    public final TextView[] statusTextViews;
    public final TextView[] progressTextViews;
    public final TextView[] sizeTextViews;

    public UpdateMenuFragment() {
        this.state = 0;
        this.progressBars = new ProgressBar[3];
        this.statusTextViews = new TextView[3];
        this.progressTextViews = new TextView[3];
        this.sizeTextViews = new TextView[3];
        this.dialog = null;
        this.errorButton = null;
        this.updating = false;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // For any other context menu stays null, which onResume checks for.
        if (context instanceof Activity_Home) {
            this.menu = (Activity_Home) context;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle savedInstanceState) {
        final View inflate = inflater.inflate(R.layout.menu_in_wifi_update, viewGroup, false);
        UpdateMenuFragment.downloadServerIcon = (ImageView)inflate.findViewById(R.id.download_from_server_server_icon);
        UpdateMenuFragment.downloadArrowIcon = (ImageView)inflate.findViewById(R.id.download_from_server_arrow_icon);
        UpdateMenuFragment.downloadPhoneIcon = (ImageView)inflate.findViewById(R.id.download_from_server_phone_icon);
        UpdateMenuFragment.downloadFromServerButton = (Button)inflate.findViewById(R.id.download_from_server_button);
        UpdateMenuFragment.sendPhoneIcon = (ImageView)inflate.findViewById(R.id.send_to_device_phone_icon);
        UpdateMenuFragment.sendArrowIcon = (ImageView)inflate.findViewById(R.id.send_to_device_arrow_icon);
        UpdateMenuFragment.sendDvrIcon = (ImageView)inflate.findViewById(R.id.send_to_device_dvr_icon);
        UpdateMenuFragment.sendToDeviceButton = (Button)inflate.findViewById(R.id.send_to_device_button);
        // The buttons follow real connectivity only in an Activity_Home and while at least one
        // visible flag is set. Otherwise both start disabled.
        if (this.menu != null && anyTrue(Activity_Home.visibleFlags)) {
            // Internet access drives the download button and the camera connection drives the send
            // button.
            updateDownloadButton(this.menu, this.menu.hasInternet);
            updateSendButton(this.menu, Activity_Home.isCameraConnected);
        }
        else {
            updateDownloadButton(this.requireContext(), false);
            updateSendButton(this.requireContext(), false);
        }
        // DownloadDialogTask gets this fragment in both of its fragment arguments, with kind 0.
        UpdateMenuFragment.downloadFromServerButton.setOnClickListener((View.OnClickListener)new DownloadDialogTask(this, this, 0));
        UpdateMenuFragment.sendToDeviceButton.setOnClickListener((View.OnClickListener)new DispatchTask(3, this));
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.menu == null) {
            return;
        }
        // As in onCreateView: the buttons reflect connectivity only while some visible flag is set.
        if (anyTrue(Activity_Home.visibleFlags)) {
            updateDownloadButton(this.menu, this.menu.hasInternet);
            updateSendButton(this.menu, Activity_Home.isCameraConnected);
            return;
        }
        updateDownloadButton(this.menu, false);
        updateSendButton(this.menu, false);
    }

    /**
     * True only when menu is set, both indexes are in 0 to 8, and the two versionPlaceholders
     * entries are equal. A null first entry becomes "null", so it never equals a null second
     * entry, and the same index with a null entry gives false.
     */
    public static boolean isSameVersion(final UpdateMenuFragment updateMenuFragment, final int n, final int n2) {
        if (updateMenuFragment.menu != null) {
            final String[] connectedDevices = Activity_Home.versionPlaceholders;
            if (n >= 0 && n2 >= 0 && n < 9 && n2 < 9 && String.valueOf(connectedDevices[n]).equals(connectedDevices[n2])) {
                return true;
            }
        }
        return false;
    }

    /**
     * true enables the button, with the "on" background, silverstone6 text and silverstone1 icons.
     * false disables it, with the "off" background and dimmer colors. The static views must
     * already be assigned by onCreateView, or this throws NullPointerException.
     */
    public static void updateDownloadButton(Context context, final boolean b) {
        if (b) {
            UpdateMenuFragment.downloadFromServerButton.setEnabled(true);
            UpdateMenuFragment.downloadFromServerButton.setTextColor(context.getResources().getColor(R.color.silverstone6));
            UpdateMenuFragment.downloadFromServerButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            ImageTinter.tint(context, R.color.silverstone1, UpdateMenuFragment.downloadServerIcon);
            ImageTinter.tint(context, R.color.silverstone1, UpdateMenuFragment.downloadArrowIcon);
            ImageTinter.tint(context, R.color.silverstone1, UpdateMenuFragment.downloadPhoneIcon);
        }
        else {
            UpdateMenuFragment.downloadFromServerButton.setEnabled(false);
            UpdateMenuFragment.downloadFromServerButton.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            UpdateMenuFragment.downloadFromServerButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            ImageTinter.tint(context, R.color.silverstone4_5, UpdateMenuFragment.downloadServerIcon);
            ImageTinter.tint(context, R.color.silverstone4_5, UpdateMenuFragment.downloadArrowIcon);
            ImageTinter.tint(context, R.color.silverstone4_5, UpdateMenuFragment.downloadPhoneIcon);
        }
    }

    public static void updateSendButton(Context context, final boolean b) {
        if (b) {
            UpdateMenuFragment.sendToDeviceButton.setEnabled(true);
            UpdateMenuFragment.sendToDeviceButton.setTextColor(context.getResources().getColor(R.color.silverstone6));
            UpdateMenuFragment.sendToDeviceButton.setBackgroundResource(R.drawable.background_default_menu_button_on);
            ImageTinter.tint(context, R.color.silverstone1, UpdateMenuFragment.sendPhoneIcon);
            ImageTinter.tint(context, R.color.silverstone1, UpdateMenuFragment.sendArrowIcon);
            ImageTinter.tint(context, R.color.silverstone1, UpdateMenuFragment.sendDvrIcon);
        }
        else {
            UpdateMenuFragment.sendToDeviceButton.setEnabled(false);
            UpdateMenuFragment.sendToDeviceButton.setTextColor(context.getResources().getColor(R.color.silverstone3_5));
            UpdateMenuFragment.sendToDeviceButton.setBackgroundResource(R.drawable.background_default_menu_button_off);
            ImageTinter.tint(context, R.color.silverstone4_5, UpdateMenuFragment.sendPhoneIcon);
            ImageTinter.tint(context, R.color.silverstone4_5, UpdateMenuFragment.sendArrowIcon);
            ImageTinter.tint(context, R.color.silverstone4_5, UpdateMenuFragment.sendDvrIcon);
        }
    }

    /**
     * Returns a boxed Boolean that callers unbox in if tests. An empty array gives FALSE.
     */
    public static Boolean anyTrue(final boolean[] array) {
        for (int i = 0; i < array.length; ++i) {
            if (array[i]) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    // Queues a local update file unless it is invalid or matches the version already on the device.
    public static void addLocalUpdate(final UpdateMenuFragment updateMenuFragment, final ArrayList list, final int n, final String s, final String s2, final String[] array, final int n2, final int n3) {
        try {
            // s names the version file. Its trimmed content is used as the name of the update file
            // in the same folder, and that name becomes the title of any error dialog.
            final String localVersion = readLocalVersion(s);
            final File file = new File(Activity_RD_or_DVR.buildFolderPath(), localVersion);
            if (localVersion.contains(s2) || !file.exists() || !file.isFile()) {
                updateMenuFragment.showError(localVersion, updateMenuFragment.getString(R.string.ru_local_file_error));
                return;
            }
            // An entry in array at n2 containing "X" stops this update with the device file error,
            // before any version comparison.
            if (array != null && n2 >= 0 && n2 < array.length && array[n2].contains("X")) {
                updateMenuFragment.showError(localVersion, updateMenuFragment.getString(R.string.ru_dvr_file_error));
                return;
            }
            // Both versions are trimmed before comparing. The skip flag is set only when n is a
            // valid slot from 0 to 2, but the item is skipped in every case.
            if (updateMenuFragment.menu != null && n3 >= 0 && n3 < 9 && array != null && n2 >= 0 && n2 < array.length && String.valueOf(Activity_Home.versionPlaceholders[n3]).trim().equals(array[n2].trim())) {
                if (n >= 0 && n < 3) {
                    updateMenuFragment.skip_update[n] = true;
                }
                Log.d("Fragment_UpdateMenu", "skip same combo update version: " + localVersion);
                return;
            }
            list.add(new IndexedLabel(n, localVersion));
        }
        catch (final IOException ex) {
            // A missing or empty version file is only logged; no dialog is shown and nothing is
            // queued.
            Log.d("Fragment_UpdateMenu", "skip unavailable local update file: " + s, (Throwable)ex);
        }
    }

    /**
     * A null or unknown type gives -1, which setStatusText ignores but which must not be used to
     * index the three-slot arrays.
     */
    public static int typeToIndex(final UpdateMenuFragment updateMenuFragment, final String s) {
        if ("fw".equals(s)) {
            return 0;
        }
        if ("rd".equals(s)) {
            return 1;
        }
        if ("db".equals(s)) {
            return 2;
        }
        return -1;
    }

    public static String readLocalVersion(final String s) throws IOException {
        final File file = new File(Activity_RD_or_DVR.buildFolderPath(), s);
        // A missing or zero-length file falls through to the "missing" IOException. The file
        // length is cast to int for the buffer size.
        if (file.exists() && file.length() > 0L) {
            final byte[] array = new byte[(int)file.length()];
            try (final FileInputStream fileInputStream = new FileInputStream(file)) {
                // Only the bytes returned by this single read are decoded as UTF-8 and trimmed.
                final int read = fileInputStream.read(array);
                if (read <= 0) {
                    throw new IOException("empty local version file: " + s);
                }
                return new String(array, 0, read, StandardCharsets.UTF_8).trim();
            }
        }
        throw new IOException("missing local version file: " + s);
    }

    /**
     * When the fragment is not added nothing is shown, and the error is not kept.
     */
    public final void showError(final String title, final String message) {
        if (!this.isAdded()) {
            return;
        }
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getContext());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", new SettingsDialogClickListener(6));
        alertDialogBuilder.create().show();
    }

    public final void setStatusText(final int n, final String text) {
        // An index outside 0 to 2, or a row that has not been built, is ignored.
        if (n >= 0) {
            if (n >= 3) {
                return;
            }
            if (this.statusTextViews[n] != null) {
                this.statusTextViews[n].setText(text);
            }
        }
    }

    /**
     * n must be in 0 to 2, or latest_update[n] throws. Row 2 gets a smaller bottom gap, 12 dp
     * instead of 28 dp.
     */
    public final void addUpdateRow(final LinearLayout linearLayout, final int n, final String text) {
        final LinearLayout linearLayout2 = new LinearLayout(this.requireContext());
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        int n2;
        if (n == 2) {
            n2 = 12;
        }
        else {
            n2 = 28;
        }
        linearLayout2.setPadding(0, 0, 0, this.dpToPx(n2));
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final LinearLayout linearLayout3 = new LinearLayout(this.requireContext());
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.addView(linearLayout3);
        final TextView textView = new TextView(this.requireContext());
        textView.setText(text);
        textView.setTextSize(15.0f);
        textView.setGravity(Gravity.START);
        linearLayout3.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        final TextView textView2 = new TextView(this.requireContext());
        int n3;
        // A type already at the latest version starts at the latest-version text, full bar and
        // "100%". Every other type starts at waiting, an empty bar and "0%".
        if (this.latest_update[n]) {
            n3 = R.string.ru_latest_version;
        }
        else {
            n3 = R.string.ru_waiting;
        }
        textView2.setText(this.getString(n3));
        textView2.setGravity(Gravity.END);
        linearLayout3.addView(textView2);
        // Calling this again for the same n replaces the stored view references, so later updates
        // go to the newest row.
        this.statusTextViews[n] = textView2;
        final ProgressBar progressBar = new ProgressBar(this.requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int progress;
        if (this.latest_update[n]) {
            progress = 100;
        }
        else {
            progress = 0;
        }
        progressBar.setProgress(progress);
        linearLayout2.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dpToPx(10)));
        this.progressBars[n] = progressBar;
        final LinearLayout linearLayout4 = new LinearLayout(this.requireContext());
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.addView(linearLayout4);
        final TextView textView4 = new TextView(this.requireContext());
        if (this.latest_update[n]) {
            textView4.setText("100%");
        }
        else {
            textView4.setText("0%");
        }
        linearLayout4.addView(textView4, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        this.progressTextViews[n] = textView4;
        final TextView textView6 = new TextView(this.requireContext());
        // The size text always starts at this fixed string, whatever the value of latest_update.
        textView6.setText("0 KB / 0 KB");
        textView6.setGravity(Gravity.END);
        linearLayout4.addView(textView6, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        this.sizeTextViews[n] = textView6;
    }

    public final String formatSize(final long n) {
        long n2;
        if (n > 0L) {
            // Rounds up to whole kilobytes: 1 byte gives 1, 1024 gives 1, and 1025 gives 2. Zero
            // or negative sizes give 0.
            n2 = (n + 1023L) / 1024L;
        }
        else {
            n2 = 0L;
        }
        return n2 + " " + this.getString(R.string.ru_kb);
    }

    public final int dpToPx(final int n) {
        // Scales by the screen density and rounds to the nearest pixel. For example, density 2.75
        // turns 10 dp into 27.5 + 0.5, which is 28 px.
        return (int)(this.getResources().getDisplayMetrics().density * n + 0.5f);
    }
}
