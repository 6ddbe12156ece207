/*
 * Keeps update downloads as one shared queue. The static tasks list holds UpdateItems, and the
 * INSTANCE singleton tracks the current position with taskIndex and the UI that owns the run with
 * fragment. runNextTask starts an UpdateDownloadTask for the current index when it can. Otherwise
 * it ends the run through resetUpdateState, which resets the index and clears a flag that depends
 * on the device type. reset and clear empty the queue and put the index back to 0.
 */
package app.ui;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.Util;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

public final class UpdateManager
{
    public static final UpdateManager INSTANCE = new UpdateManager();
    public UpdateItem currentTask;
    public String currentUrl;
    public String currentDestination;
    public Fragment fragment;
    /**
     * Static, so every user of UpdateManager, including addTask and removeTasks, works on the same
     * list.
     */
    public static final ArrayList tasks = new ArrayList();
    public int taskIndex;

    public final void reset() {
        this.fragment = null;
        tasks.clear();
        listLocalFiles(Activity_RD_or_DVR.buildFolderPath());
        this.taskIndex = 0;
    }

    public final void clear() {
        tasks.clear();
        this.taskIndex = 0;
        this.currentTask = null;
    }

    public static void addTask(final UpdateItem item) {
        tasks.add(item);
    }

    public static void removeTasks(final String key) {
        final ArrayList tasks = UpdateManager.tasks;
        // Walking from the end means a removal never shifts an entry that is still to be checked.
        // For example, matches at 1 and 2 are both removed. A null key throws
        // NullPointerException.
        for (int i = tasks.size() - 1; i >= 0; --i) {
            if (key.equals(((UpdateItem)tasks.get(i)).key)) {
                tasks.remove(i);
            }
        }
    }

    public static ArrayList listLocalFiles(final String folder) {
        // listFiles returns null when the folder is missing or cannot be listed, and then an empty
        // list is returned.
        final File[] files = new File(folder).listFiles(new BinFileFilter());
        final ArrayList binNames = new ArrayList();
        if (files != null) {
            int i = 0;
            try {
                while (i < files.length) {
                    binNames.add(files[i].getName());
                    ++i;
                }
            }
            catch (Exception ex) {
                Log.e("update", "Local files don't exist.");
            }
        }
        return binNames;
    }

    public final void runNextTask() {
        // Starts a download only when a fragment is set and added, and taskIndex points inside
        // tasks. Otherwise the run counts as finished. This method never advances taskIndex.
        if (this.fragment != null && this.fragment.isAdded() && !tasks.isEmpty() && this.taskIndex >= 0 && this.taskIndex < tasks.size()) {
            new UpdateDownloadTask(this).execute(new URL[0]);
            return;
        }
        this.resetUpdateState();
    }

    public final void resetUpdateState() {
        this.taskIndex = 0;
        // deviceType 1 clears the RD request flag and 2 clears versionsLoaded. Any other value
        // only resets the index.
        final byte deviceType = Activity_RD_or_DVR.deviceType;
        if (deviceType == Util.APP_SCENARIO_TYPE_RD) {
            RdVersionFragment.updateRequested = false;
            return;
        }
        if (deviceType == Util.APP_SCENARIO_TYPE_COMBO) {
            VersionFragment.versionsLoaded = false;
        }
    }
}
