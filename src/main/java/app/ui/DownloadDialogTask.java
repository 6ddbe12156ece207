/*
 * Builds an update queue from the parts whose versions differ, then shows a progress dialog and
 * starts the first download. Both branches follow the same order. They clear the UpdateManager's
 * static task list, add three UpdateItems, drop each part that is already current and mark its
 * latest flag, and count what remains. They then build the dialog with one row per part and an OK
 * button, and size its window. Only when work remains do they hand the manager its fragment and a
 * progress listener and call runNextTask.
 */
package app.ui;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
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
 * UpdateMenuFragment with the fw, rd and db parts. Any other kind drives WifiUpdateFragment with
 * fw, voice and db. fragment supplies state and views, and managerFragment is handed to the
 * UpdateManager.
 */
public final class DownloadDialogTask extends ActionItem {
    /**
     * Kind 0 takes the UpdateMenuFragment branch, and any other value takes the WifiUpdateFragment
     * branch. fragment must have the matching type, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Fragment fragment;
    /**
     * Cast to the same type as the branch's fragment, and used only when an update actually
     * starts.
     */
    public final Fragment managerFragment;

    public DownloadDialogTask(Fragment fragment, Fragment managerFragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
        this.managerFragment = managerFragment;
    }

    @Override
    public final void onDebouncedClick() {
        // Case 0 returns at its end. Every other kind breaks out of the switch and runs the Wi-Fi
        // branch that follows it.
        switch (kind) {
            case 0: {
                UpdateMenuFragment updateMenuFragment = (UpdateMenuFragment)fragment;
                boolean[] latestFlags = updateMenuFragment.latest_update;
                UpdateManager updateManager = updateMenuFragment.updateManager;
                String productFolder = Activity_RD_or_DVR.rdFolder;
                UpdateItem fwItem = new UpdateItem(updateManager, productFolder, "fw");
                UpdateItem rdItem = new UpdateItem(updateManager, productFolder, "rd");
                UpdateItem dbItem = new UpdateItem(updateManager, productFolder, "db");
                // clear runs before the adds, so the static UpdateManager.tasks holds only these
                // three items, in fw, rd, db order.
                updateManager.clear();
                UpdateManager.addTask(fwItem);
                UpdateManager.addTask(rdItem);
                UpdateManager.addTask(dbItem);
                // Every flag is reset first so that results from an earlier run don't carry over.
                // Only parts found current below are set back to true.
                for (int i = 0; i < latestFlags.length; ++i) {
                    latestFlags[i] = false;
                }
                // pending counts the parts still to download. It starts at 3 and drops by one for
                // each current part, so setting it to 2 in the first branch acts as a decrement.
                // Example: if fw and db are current, pending ends at 1 and only rd stays queued.
                int pending = 3;
                // The slot pairs 0/1, 3/4 and 6/7 are compared for fw, rd and db. A match removes
                // that part's task and marks its flag.
                if (UpdateMenuFragment.isSameVersion(updateMenuFragment, 0, 1)) {
                    UpdateManager.removeTasks("fw");
                    latestFlags[0] = true;
                    pending = 2;
                }
                if (UpdateMenuFragment.isSameVersion(updateMenuFragment, 3, 4)) {
                    UpdateManager.removeTasks("rd");
                    latestFlags[1] = true;
                    --pending;
                }
                if (UpdateMenuFragment.isSameVersion(updateMenuFragment, 6, 7)) {
                    UpdateManager.removeTasks("db");
                    latestFlags[2] = true;
                    --pending;
                }
                ArrayList tasks = UpdateManager.tasks;
                int taskCount = tasks.size();
                // An update runs only if some part is pending and the queue is non-empty. The
                // result becomes the fragment's updating flag, which the dialog and the OK button
                // read.
                boolean startUpdate = pending > 0 && taskCount > 0;
                updateMenuFragment.updating = startUpdate;
                Dialog dialog = new Dialog(updateMenuFragment.requireContext());
                dialog.setTitle(updateMenuFragment.getString(R.string.ru_downloading));
                // While updating, neither back press nor a touch outside closes the dialog, and OK
                // is disabled below, so the user can't leave mid-download.
                dialog.setCancelable(!updateMenuFragment.updating);
                dialog.setCanceledOnTouchOutside(!updateMenuFragment.updating);
                LinearLayout linearLayout = new LinearLayout(updateMenuFragment.requireContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setMinimumWidth(updateMenuFragment.dpToPx(320));
                int padding = updateMenuFragment.dpToPx(20);
                linearLayout.setPadding(padding, padding, padding, padding);
                // Rows 0, 1 and 2 line up with the latestFlags positions for fw, rd and db.
                updateMenuFragment.addUpdateRow(linearLayout, 0, "FW");
                updateMenuFragment.addUpdateRow(linearLayout, 1, updateMenuFragment.getString(R.string.ru_rd));
                updateMenuFragment.addUpdateRow(linearLayout, 2, updateMenuFragment.getString(R.string.ru_db));
                LinearLayout linearLayout2 = new LinearLayout(updateMenuFragment.requireContext());
                linearLayout2.setGravity(Gravity.END);
                linearLayout2.setPadding(0, updateMenuFragment.dpToPx(12), 0, 0);
                linearLayout.addView(linearLayout2);
                updateMenuFragment.errorButton = new Button(updateMenuFragment.requireContext());
                updateMenuFragment.errorButton.setText("OK");
                updateMenuFragment.errorButton.setEnabled(!updateMenuFragment.updating);
                updateMenuFragment.errorButton.setOnClickListener(new ViewClickListener(5, updateMenuFragment));
                linearLayout2.addView(updateMenuFragment.errorButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                dialog.setContentView(linearLayout);
                updateMenuFragment.dialog = dialog;
                dialog.setCancelable(!updateMenuFragment.updating);
                dialog.setCanceledOnTouchOutside(!updateMenuFragment.updating);
                dialog.show();
                // getWindow can return null, so the size is set only when a window exists. The
                // width is 90 percent of the screen width, capped at dpToPx(520). Example: a 1080
                // px screen gives 972 px unless the cap is smaller. The height wraps the content.
                Window window = dialog.getWindow();
                if (window != null) {
                    DisplayMetrics displayMetrics = updateMenuFragment.getResources().getDisplayMetrics();
                    int maxWidth = updateMenuFragment.dpToPx(520);
                    int width = Math.min((int)(displayMetrics.widthPixels * 0.9f), maxWidth);
                    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // With nothing pending, versionsLoaded is cleared and no task runs, and the dialog
                // stays open with OK enabled. PollTask kind 1 only polls while versionsLoaded is
                // false.
                if (!updateMenuFragment.updating) {
                    VersionFragment.versionsLoaded = false;
                } else if (pending > 0 && taskCount > 0) {
                    VersionFragment.versionsLoaded = true;
                    ((UpdateItem)tasks.get(taskCount - 1)).done = true;
                    updateManager.fragment = (UpdateMenuFragment)managerFragment;
                    // progressListener is static on UpdateItem, so each start replaces it for all
                    // items. The manager's fragment and the listener are both set before
                    // runNextTask starts the queue.
                    UpdateItem.progressListener = new ProgressListener(19, updateMenuFragment);
                    updateManager.runNextTask();
                }
                return;
            }
            default:
                break;
        }
        // Same flow as case 0, but for fw, voice and db. It uses this fragment's latestFlags,
        // updateRunning, actionButton and updateDialog fields, and dp for sizing.
        WifiUpdateFragment wifiUpdateFragment = (WifiUpdateFragment)fragment;
        boolean[] latestFlags = wifiUpdateFragment.latestFlags;
        UpdateManager updateManager = wifiUpdateFragment.updateManager;
        String productFolder = Activity_RD_or_DVR.rdFolder;
        UpdateItem fwItem = new UpdateItem(updateManager, productFolder, "fw");
        UpdateItem voiceItem = new UpdateItem(updateManager, productFolder, "voice");
        UpdateItem dbItem = new UpdateItem(updateManager, productFolder, "db");
        updateManager.clear();
        UpdateManager.addTask(fwItem);
        UpdateManager.addTask(voiceItem);
        UpdateManager.addTask(dbItem);
        for (int i = 0; i < latestFlags.length; ++i) {
            latestFlags[i] = false;
        }
        int pending = 3;
        // A part stays queued only if its version is known and its slot pair differs. An unknown
        // version is treated like a current one and dropped. Example: voice unknown while fw and
        // db differ gives pending 2, with fw and db queued.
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
        ArrayList tasks = UpdateManager.tasks;
        int taskCount = tasks.size();
        boolean startUpdate = pending > 0 && taskCount > 0;
        // updateRunning locks the dialog and the OK button exactly as updating does in case 0.
        wifiUpdateFragment.updateRunning = startUpdate;
        Dialog dialog = new Dialog(wifiUpdateFragment.requireContext());
        dialog.setTitle(wifiUpdateFragment.getString(R.string.ru_downloading));
        dialog.setCancelable(!wifiUpdateFragment.updateRunning);
        dialog.setCanceledOnTouchOutside(!wifiUpdateFragment.updateRunning);
        LinearLayout linearLayout = new LinearLayout(wifiUpdateFragment.requireContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setMinimumWidth(wifiUpdateFragment.dp(320));
        int padding = wifiUpdateFragment.dp(20);
        linearLayout.setPadding(padding, padding, padding, padding);
        // Rows 0, 1 and 2 match the latestFlags positions for fw, voice and db.
        wifiUpdateFragment.addRow(linearLayout, 0, "FW");
        wifiUpdateFragment.addRow(linearLayout, 1, wifiUpdateFragment.getString(R.string.rd_control_voice));
        wifiUpdateFragment.addRow(linearLayout, 2, wifiUpdateFragment.getString(R.string.ru_db));
        LinearLayout linearLayout2 = new LinearLayout(wifiUpdateFragment.requireContext());
        linearLayout2.setGravity(Gravity.END);
        linearLayout2.setPadding(0, wifiUpdateFragment.dp(12), 0, 0);
        linearLayout.addView(linearLayout2);
        wifiUpdateFragment.actionButton = new Button(wifiUpdateFragment.requireContext());
        wifiUpdateFragment.actionButton.setText("OK");
        wifiUpdateFragment.actionButton.setEnabled(!wifiUpdateFragment.updateRunning);
        wifiUpdateFragment.actionButton.setOnClickListener(new ViewClickListener(7, wifiUpdateFragment));
        linearLayout2.addView(wifiUpdateFragment.actionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(linearLayout);
        wifiUpdateFragment.updateDialog = dialog;
        dialog.setCancelable(!wifiUpdateFragment.updateRunning);
        dialog.setCanceledOnTouchOutside(!wifiUpdateFragment.updateRunning);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics displayMetrics = wifiUpdateFragment.getResources().getDisplayMetrics();
            int maxWidth = wifiUpdateFragment.dp(520);
            int width = Math.min((int)(displayMetrics.widthPixels * 0.9f), maxWidth);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // updateRequested reflects whether an update started. PollTask's RdVersionFragment branch
        // skips its periodic work while it is true.
        if (!wifiUpdateFragment.updateRunning) {
            RdVersionFragment.updateRequested = false;
        } else if (pending > 0 && taskCount > 0) {
            RdVersionFragment.updateRequested = true;
            ((UpdateItem)tasks.get(taskCount - 1)).done = true;
            updateManager.fragment = (WifiUpdateFragment)managerFragment;
            UpdateItem.progressListener = new ProgressListener(20, wifiUpdateFragment);
            updateManager.runNextTask();
        }
    }
}
