package app.ui;

import android.content.DialogInterface;

import java.net.URL;
import java.util.ArrayList;

/**
 * Records one yes/no answer per dialog: mode 0 sets the current item's flag to true, other modes
 * to false. position is a one-element array so the counter can be shared.
 */
public final class ChoiceClickListener extends AbstractDialogClickListener {
    public final int mode;
    public final PlaybackBoxFragment host;
    public final boolean[] checked;
    public final int[] codes;
    public final ArrayList items;
    public final int[] position;

    public ChoiceClickListener(PlaybackBoxFragment host, boolean[] checked, ArrayList items, int[] position, int[] codes, int mode) {
        this.mode = mode;
        this.host = host;
        this.checked = checked;
        this.items = items;
        this.position = position;
        this.codes = codes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                // items must hold Integer indexes into checked. A counter at or past items.size()
                // throws.
                int item = ((Integer)items.get(position[0])).intValue();
                checked[item] = true;
                // DownloadTask starts only when the last item is answered. The counter moves on
                // after this test, so the test compares the index just answered.
                if(position[0] == items.size() - 1)
                {
                    new DownloadTask(host, codes, checked).execute(new URL[0]);
                }
                position[0]++;
                break;
            }
            default: {
                dialog.dismiss();
                int item = ((Integer)items.get(position[0])).intValue();
                checked[item] = false;
                if(position[0] == items.size() - 1)
                {
                    new DownloadTask(host, codes, checked).execute(new URL[0]);
                }
                position[0]++;
                break;
            }
        }
    }
}
