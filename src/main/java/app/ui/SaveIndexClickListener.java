package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.net.URL;

/**
 * Saves the chosen model index when a dialog button is clicked, then refreshes the owning
 * RdVersionFragment.
 */
public final class SaveIndexClickListener implements DialogInterface.OnClickListener {
    public final com.google.android.material.datepicker.ViewClickListener owner;
    public final boolean[] confirmed;

    public SaveIndexClickListener(com.google.android.material.datepicker.ViewClickListener owner, boolean[] confirmed) {
        this.owner = owner;
        this.confirmed = confirmed;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Setting the shared flag first stops IndexDismissListener from restoring the old
        // modelIndex when the dialog then closes. Any button saves, whatever the value of which.
        this.confirmed[0] = true;
        final RdVersionFragment fragment = (RdVersionFragment) this.owner.target;
        final SharedPreferences.Editor edit = fragment.voicePreferences.edit();
        edit.putInt("index", RdVersionFragment.modelIndex);
        // commit writes the preference synchronously; its boolean result is not checked.
        edit.commit();
        if (fragment.homeActivity.screenState == 1) {
            fragment.updateWifiControls();
        }
        // Only models below type 4 run CommandTask 5 and reset countdown to 0.
        if (fragment.homeActivity.modelType < 4) {
            new CommandTask(5, fragment).execute(new URL[0]);
            fragment.countdown = 0;
        }
    }
}
