package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.datepicker.ViewClickListener;
import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;

import app.listener.ProgressListener;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A debounced click that builds the update queue and the progress dialog. Kind 0 drives
 * DownloadFragmentA with the fw, rd and db parts. Any other kind drives WifiUpdateFragment with
 * fw, voice and db. fragmentA supplies state and views, and fragmentB is handed to the
 * UpdateManager.
 */
public final class DownloadDialogTask extends ActionItem {
    public final int kind;
    public final Fragment fragmentA;
    public final Fragment fragmentB;

    public DownloadDialogTask(Fragment fragmentA, Fragment fragmentB, int kind) {
        super();
        this.kind = kind;
        this.fragmentA = fragmentA;
        this.fragmentB = fragmentB;
    }

    @Override
    public final void onDebouncedClick() {
        switch (kind) {
            case 0: {
                DownloadFragmentA updateMenuFragment = (DownloadFragmentA)fragmentA;
                boolean[] latestFlags = updateMenuFragment.latest_update;
                UpdateManager updateManager = updateMenuFragment.updateManager;
                String rootDir = Activity_RD_or_DVR.rdFolder;
                UpdateItem fwItem = new UpdateItem(updateManager, rootDir, "fw");
                UpdateItem rdItem = new UpdateItem(updateManager, rootDir, "rd");
                UpdateItem dbItem = new UpdateItem(updateManager, rootDir, "db");
                // The task list is static in UpdateManager. It is cleared first so tasks from an
                // earlier run are not queued again.
                updateManager.clear();
                // These getClass() calls only throw if updateManager is null, because addTask and
                // tasks are static.
                updateManager.getClass();
                UpdateManager.addTask(fwItem);
                updateManager.getClass();
                UpdateManager.addTask(rdItem);
                updateManager.getClass();
                UpdateManager.addTask(dbItem);
                // latestFlags records which parts are already current. It is reset before the
                // checks below.
                for (int i = 0; i < latestFlags.length; ++i) {
                    latestFlags[i] = false;
                }
                boolean startUpdate = true;
                // pending counts the parts still to fetch. Each part found current drops its task
                // and lowers pending by one, so three matches leave 0.
                int pending = 3;
                // The index pairs 0/1, 3/4 and 6/7 are checked for fw, rd and db in turn.
                if (DownloadFragmentA.isSameVersion(updateMenuFragment, 0, 1)) {
                    UpdateManager.removeTasks("fw");
                    latestFlags[0] = true;
                    pending = 2;
                }
                if (DownloadFragmentA.isSameVersion(updateMenuFragment, 3, 4)) {
                    UpdateManager.removeTasks("rd");
                    latestFlags[1] = true;
                    --pending;
                }
                if (DownloadFragmentA.isSameVersion(updateMenuFragment, 6, 7)) {
                    UpdateManager.removeTasks("db");
                    latestFlags[2] = true;
                    --pending;
                }
                updateManager.getClass();
                ArrayList tasks = UpdateManager.tasks;
                int taskCount = tasks.size();
                // The update starts only if some part is pending and the task list is not empty.
                if (!(pending > 0 && taskCount > 0)) {
                    startUpdate = false;
                }
                updateMenuFragment.updating = startUpdate;
                Context context = updateMenuFragment.requireContext();
                Dialog dialog = new Dialog(context);
                dialog.setTitle(updateMenuFragment.getString(R.string.ru_downloading));
                // While updating, the dialog cannot be closed by back or by an outside tap, and OK
                // is disabled.
                boolean notUpdating = !updateMenuFragment.updating;
                dialog.setCancelable(notUpdating);
                dialog.setCanceledOnTouchOutside(!updateMenuFragment.updating);
                Context context2 = updateMenuFragment.requireContext();
                LinearLayout linearLayout = new LinearLayout(context2);
                // Orientation 1 is LinearLayout.VERTICAL.
                linearLayout.setOrientation(1);
                linearLayout.setMinimumWidth(updateMenuFragment.dpToPx(320));
                int padding = updateMenuFragment.dpToPx(20);
                linearLayout.setPadding(padding, padding, padding, padding);
                updateMenuFragment.addUpdateRow(linearLayout, 0, "FW");
                updateMenuFragment.addUpdateRow(linearLayout, 1, updateMenuFragment.getString(R.string.ru_rd));
                updateMenuFragment.addUpdateRow(linearLayout, 2, updateMenuFragment.getString(R.string.ru_db));
                Context context3 = updateMenuFragment.requireContext();
                LinearLayout linearLayout2 = new LinearLayout(context3);
                // 8388613 is Gravity.END, which places OK at the trailing edge.
                linearLayout2.setGravity(8388613);
                linearLayout2.setPadding(0, updateMenuFragment.dpToPx(12), 0, 0);
                linearLayout.addView(linearLayout2);
                Context context4 = updateMenuFragment.requireContext();
                updateMenuFragment.errorButton = new Button(context4);
                updateMenuFragment.errorButton.setText("OK");
                Button button = updateMenuFragment.errorButton;
                notUpdating = !updateMenuFragment.updating;
                button.setEnabled(notUpdating);
                updateMenuFragment.errorButton.setOnClickListener(new ViewClickListener(5, updateMenuFragment));
                // -2 is WRAP_CONTENT for both width and height.
                linearLayout2.addView((View)updateMenuFragment.errorButton, new LinearLayout.LayoutParams(-2, -2));
                dialog.setContentView((View)linearLayout);
                updateMenuFragment.dialog = dialog;
                notUpdating = !updateMenuFragment.updating;
                dialog.setCancelable(notUpdating);
                notUpdating = !updateMenuFragment.updating;
                dialog.setCanceledOnTouchOutside(notUpdating);
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {
                    DisplayMetrics displayMetrics = updateMenuFragment.getResources().getDisplayMetrics();
                    // Width is 90% of the screen, capped at 520dp. For example, a screen 1080 px
                    // wide gives 972 px unless 520dp is smaller. Height wraps the content.
                    int maxWidth = updateMenuFragment.dpToPx(520);
                    int width = Math.min((int)(displayMetrics.widthPixels * 0.9f), maxWidth);
                    window.setLayout(width, -2);
                }
                // versionsLoaded set to true makes PollTask kind 1 stop posting version requests.
                // Setting it to false lets polling post again.
                if (!updateMenuFragment.updating) {
                    VersionFragment.versionsLoaded = false;
                } else if (pending > 0 && taskCount > 0) {
                    VersionFragment.versionsLoaded = true;
                    updateManager.getClass();
                    ((UpdateItem)tasks.get(taskCount - 1)).done = true;
                    updateManager.fragment = (DownloadFragmentA)fragmentB;
                    // progressListener is static on UpdateItem, so this replaces any listener set
                    // by the other flow.
                    UpdateItem.progressListener = new ProgressListener(19, updateMenuFragment);
                    updateManager.runNextTask();
                }
                return;
            }
            default:
                break;
        }
        // Reached for every kind except 0. The steps match kind 0, with voice in place of rd.
        WifiUpdateFragment wifiUpdateFragment = (WifiUpdateFragment)fragmentA;
        boolean[] latestFlags = wifiUpdateFragment.latestFlags;
        UpdateManager updateManager = wifiUpdateFragment.updateInfo;
        String rootDir = Activity_RD_or_DVR.rdFolder;
        UpdateItem fwItem = new UpdateItem(updateManager, rootDir, "fw");
        UpdateItem voiceItem = new UpdateItem(updateManager, rootDir, "voice");
        UpdateItem dbItem = new UpdateItem(updateManager, rootDir, "db");
        updateManager.clear();
        updateManager.getClass();
        UpdateManager.addTask(fwItem);
        updateManager.getClass();
        UpdateManager.addTask(voiceItem);
        updateManager.getClass();
        UpdateManager.addTask(dbItem);
        for (int i = 0; i < latestFlags.length; ++i) {
            latestFlags[i] = false;
        }
        int pending = 3;
        // A part is fetched only if its version is known and differs. An unknown version is
        // treated as current and the part is dropped.
        boolean fwNeeded = WifiUpdateFragment.isVersionKnown(wifiUpdateFragment, 0) && !wifiUpdateFragment.sameVersionAt(0, 1);
        if (!fwNeeded) {
            UpdateManager.removeTasks("fw");
            latestFlags[0] = true;
            pending = 2;
        }
        boolean voiceNeeded = WifiUpdateFragment.isVersionKnown(wifiUpdateFragment, 1) && !wifiUpdateFragment.sameVersionAt(3, 4);
        if (!voiceNeeded) {
            UpdateManager.removeTasks("voice");
            latestFlags[1] = true;
            --pending;
        }
        boolean dbNeeded = WifiUpdateFragment.isVersionKnown(wifiUpdateFragment, 2) && !wifiUpdateFragment.sameVersionAt(6, 7);
        if (!dbNeeded) {
            UpdateManager.removeTasks("db");
            latestFlags[2] = true;
            --pending;
        }
        updateManager.getClass();
        ArrayList tasks = UpdateManager.tasks;
        int taskCount = tasks.size();
        boolean startUpdate = pending > 0 && taskCount > 0;
        wifiUpdateFragment.updateRunning = startUpdate;
        Context context = wifiUpdateFragment.requireContext();
        Dialog dialog = new Dialog(context);
        dialog.setTitle(wifiUpdateFragment.getString(R.string.ru_downloading));
        boolean notUpdating = !wifiUpdateFragment.updateRunning;
        dialog.setCancelable(notUpdating);
        dialog.setCanceledOnTouchOutside(!wifiUpdateFragment.updateRunning);
        Context context2 = wifiUpdateFragment.requireContext();
        LinearLayout linearLayout = new LinearLayout(context2);
        linearLayout.setOrientation(1);
        linearLayout.setMinimumWidth(wifiUpdateFragment.dp(320));
        int padding = wifiUpdateFragment.dp(20);
        linearLayout.setPadding(padding, padding, padding, padding);
        wifiUpdateFragment.addRow(linearLayout, 0, "FW");
        wifiUpdateFragment.addRow(linearLayout, 1, wifiUpdateFragment.getString(R.string.rd_control_voice));
        wifiUpdateFragment.addRow(linearLayout, 2, wifiUpdateFragment.getString(R.string.ru_db));
        Context context3 = wifiUpdateFragment.requireContext();
        LinearLayout linearLayout2 = new LinearLayout(context3);
        linearLayout2.setGravity(8388613);
        linearLayout2.setPadding(0, wifiUpdateFragment.dp(12), 0, 0);
        linearLayout.addView((View)linearLayout2);
        Context context4 = wifiUpdateFragment.requireContext();
        wifiUpdateFragment.actionButton = new Button(context4);
        wifiUpdateFragment.actionButton.setText("OK");
        Button button = wifiUpdateFragment.actionButton;
        notUpdating = !wifiUpdateFragment.updateRunning;
        button.setEnabled(notUpdating);
        wifiUpdateFragment.actionButton.setOnClickListener(new ViewClickListener(7, wifiUpdateFragment));
        linearLayout2.addView((View)wifiUpdateFragment.actionButton, new LinearLayout.LayoutParams(-2, -2));
        dialog.setContentView((View)linearLayout);
        wifiUpdateFragment.updateDialog = dialog;
        notUpdating = !wifiUpdateFragment.updateRunning;
        dialog.setCancelable(notUpdating);
        notUpdating = !wifiUpdateFragment.updateRunning;
        dialog.setCanceledOnTouchOutside(notUpdating);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = wifiUpdateFragment.getResources().getDisplayMetrics();
            int maxWidth = wifiUpdateFragment.dp(520);
            int width = Math.min((int)((float)displayMetrics.widthPixels * 0.9f), maxWidth);
            window.setLayout(width, -2);
        }
        // RdVersionFragment.updateRequested gates PollTask's default kind, the same way
        // versionsLoaded gates kind 1.
        if (!wifiUpdateFragment.updateRunning) {
            RdVersionFragment.updateRequested = false;
        } else if (pending > 0 && taskCount > 0) {
            RdVersionFragment.updateRequested = true;
            updateManager.getClass();
            ((UpdateItem)tasks.get(taskCount - 1)).done = true;
            updateManager.fragment = (WifiUpdateFragment)fragmentB;
            UpdateItem.progressListener = new ProgressListener(20, wifiUpdateFragment);
            updateManager.runNextTask();
        }
    }
}
