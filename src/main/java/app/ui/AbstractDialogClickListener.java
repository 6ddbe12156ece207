/*
 * Empty abstract base for dialog button click listeners, adding nothing to the interface.
 */
package app.ui;

import android.content.DialogInterface;

public abstract class AbstractDialogClickListener implements DialogInterface.OnClickListener {
}
