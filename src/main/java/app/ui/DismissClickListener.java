/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class DismissClickListener extends AbstractDialogClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
