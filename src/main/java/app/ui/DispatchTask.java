/*
 * Runs one of several click actions, chosen by a numeric task id, against a target object that is
 * cast to the expected screen type only when the click fires. Id 0 leaves the splash screen. Ids 1
 * and 4 ask for confirmation before applying a setting. Id 2 starts a command task on a preview
 * screen. Id 3 and every other id queue three update items in the shared update manager, set a
 * static flag, and start a background task. Because the target is untyped, pairing an id with a
 * target of the wrong class fails with a ClassCastException at click time.
 */
package app.ui;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.Activity_SplashPage;
import com.brisaro.dashcam.R;

import java.net.URL;

public final class DispatchTask extends ActionItem {

    public final Object target;   // typed holder — cast at dispatch time
    /**
     * Selects the switch branch below. 0 to 4 have their own branch, and any other value falls to
     * the Wi-Fi update branch.
     */
    public final int taskId;

    public DispatchTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void onDebouncedClick() {
        // Each branch returns on its own, so no case falls through into the next.
        switch (taskId) {
            case 0: {
                Activity_SplashPage splash = (Activity_SplashPage) target;
                // Removes the pending move-on task so it cannot fire on a finished splash.
                splash.handler.removeCallbacks(splash.runnable);
                // finish() only marks the splash as closing, so startActivity() on the next line
                // still launches the chooser screen from it.
                splash.finish();
                splash.startActivity(new Intent(splash, Activity_RD_or_DVR.class));
                return;
            }
            case 1: {
                ControlMenuFragment fragment = (ControlMenuFragment) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.homeActivity);
                builder.setMessage(fragment.getString(R.string.ru_apply_set_value));
                // The positive listener gets this DispatchTask, so it can reach the same target
                // through the public field.
                builder.setPositiveButton("\u041e\u041a", new ButtonClickListener(0, this));
                // The negative listener's code (4 here, 10 in the radar branch) is separate from
                // the positive listener's code.
                builder.setNegativeButton(fragment.getString(R.string.ru_cancel), new SettingsDialogClickListener(4));
                builder.create().show();
                return;
            }
            case 2: {
                // An empty URL array is passed because the task is built with its target and needs
                // no URLs.
                new CommandTask(2, (PreviewFragment) target).execute(new URL[0]);
                return;
            }
            case 3: {
                UpdateMenuFragment fragment = (UpdateMenuFragment) target;
                UpdateManager manager = fragment.updateManager;
                // All three items share the product folder that the version screen sets from the
                // device model.
                String productFolder = Activity_RD_or_DVR.rdFolder;
                UpdateItem fwItem = new UpdateItem(manager, productFolder, "fw");
                UpdateItem rdItem = new UpdateItem(manager, productFolder, "rd");
                UpdateItem dbItem = new UpdateItem(manager, productFolder, "db");
                // clear() runs after the items are built but before they are queued, so the new
                // items are added after whatever clear() removes.
                manager.clear();
                UpdateManager.addTask(fwItem);
                UpdateManager.addTask(rdItem);
                UpdateManager.addTask(dbItem);
                // This flag is set before the task starts, so the flag is already set once the
                // task is running.
                VersionFragment.versionsLoaded = true;
                new UpdateAsyncTask(2, fragment).execute(new URL[0]);
                return;
            }
            case 4: {
                RadarControlFragment fragment = (RadarControlFragment) target;
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.homeActivity);
                builder.setMessage(fragment.getString(R.string.ru_apply_set_value));
                builder.setPositiveButton("\u041e\u041a", new ButtonClickListener(2, this));
                builder.setNegativeButton(fragment.getString(R.string.ru_cancel), new SettingsDialogClickListener(10));
                builder.create().show();
                return;
            }
            // Catches every id other than 0 to 4. It differs from case 3 by queuing a voice item
            // instead of an rd item, setting RdVersionFragment.updateRequested, and starting the
            // radar upload task.
            default: {
                WifiUpdateFragment fragment = (WifiUpdateFragment) target;
                UpdateManager manager = fragment.updateManager;
                String productFolder = Activity_RD_or_DVR.rdFolder;
                UpdateItem fwItem = new UpdateItem(manager, productFolder, "fw");
                UpdateItem voiceItem = new UpdateItem(manager, productFolder, "voice");
                UpdateItem dbItem = new UpdateItem(manager, productFolder, "db");
                manager.clear();
                UpdateManager.addTask(fwItem);
                UpdateManager.addTask(voiceItem);
                UpdateManager.addTask(dbItem);
                RdVersionFragment.updateRequested = true;
                new RadarFirmwareUploadTask(fragment).execute();
                return;
            }
        }
    }
}
