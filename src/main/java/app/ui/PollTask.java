/*
 * Periodic work for three fragments, chosen by kind. run executes on the timer's thread, so UI
 * work is posted through runOnUiThread. Kind 0 posts on every tick. The other kinds count ticks
 * and act only on every tenth one.
 */
package app.ui;

import app.tasks.DispatchTask;
import androidx.fragment.app.Fragment;
import tasks.DeferredAction;

import java.util.TimerTask;

import com.brisaro.dashcam.Util;

public final class PollTask
extends TimerTask {
    public final int kind;
    public final Fragment target;

    public PollTask(int kind, Fragment fragment) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void run() {
        VersionFragment versionFragment;
        switch (this.kind) {
            case 0: {
                ((MenuFragment)this.target).activity.runOnUiThread(new DeferredAction(3));
                break;
            }
            case 1: {
                versionFragment = (VersionFragment)this.target;
                // countdown is incremented on the timer thread. Example: ticks 1 to 9 do nothing,
                // and tick 10 resets it to 0 and may post.
                if ((versionFragment.countdown = versionFragment.countdown + 1) >= 10) {
                    versionFragment.countdown = 0;
                    // The reset happens before this check, so a skipped tick still restarts the
                    // count. Nothing is posted once versions are loaded or the model type reaches
                    // Util.MODEL_MAX.
                    if (versionFragment.homeActivity.modelType >= Util.MODEL_MAX || VersionFragment.versionsLoaded) break;
                    versionFragment.homeActivity.runOnUiThread(new DispatchTask(29, this));
                }

                break;
            }
            default: {
                RdVersionFragment rdVersionFragment = (RdVersionFragment)this.target;
                if ((rdVersionFragment.countdown = rdVersionFragment.countdown + 1) >= 10) {
                    rdVersionFragment.countdown = 0;
                    // Skips the post for model types 4 and above, or while an RD update has been
                    // requested.
                    if (rdVersionFragment.homeActivity.modelType >= 4 || RdVersionFragment.updateRequested) break;
                    rdVersionFragment.homeActivity.runOnUiThread(new SettingsApplier(1, this));
                }
            }
        }
    }
}
