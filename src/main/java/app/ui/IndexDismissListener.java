/*
 * Puts RdVersionFragment.modelIndex back to the index captured at construction when a dialog
 * closes unconfirmed. confirmed is a one-slot flag shared with SaveIndexClickListener, which sets
 * it on click.
 */
package app.ui;

import android.content.DialogInterface;

public final class IndexDismissListener implements DialogInterface.OnDismissListener {
    public final boolean[] confirmed;
    public final int index;

    public IndexDismissListener(boolean[] confirmed, int index) {
        this.confirmed = confirmed;
        this.index = index;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!confirmed[0]) {
            RdVersionFragment.modelIndex = this.index;
        }
    }
}
