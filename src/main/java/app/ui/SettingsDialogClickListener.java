/*
 * Dialog click listener whose effect depends on the kind given at construction. Kinds 5 and 7
 * dismiss the dialog, kinds 0 to 4, 6 and 8 to 12 do nothing, and any other kind stores the
 * clicked position in RdVersionFragment.modelIndex.
 */
package app.ui;

import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public SettingsDialogClickListener(int kind) {
        this.kind = kind;
    }

    private void ignoreCase0Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase1Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase2Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase3Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase4Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase6Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase8Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase9Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase10Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase11Click(DialogInterface dialog, int which) {
    }

    private void ignoreCase12Click(DialogInterface dialog, int which) {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                dialog.dismiss();
                break;
            // Case 7 has no break, so after dismissing it falls through to case 6, whose break
            // ends the switch.
            case 7:
                dialog.dismiss();
            case 6:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            default:
                // For example, a listener made with kind 13 and a click on position 2 sets
                // modelIndex to 2 and leaves the dialog open.
                RdVersionFragment.modelIndex = which;
        }
    }
}
