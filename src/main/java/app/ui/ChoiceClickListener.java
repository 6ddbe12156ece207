package app.ui;

import android.content.DialogInterface;

import java.net.URL;
import java.util.ArrayList;

public final class ChoiceClickListener extends AbstractDialogClickListener {
    public final int mode;
    public final PlaybackBoxFragment host;
    public final boolean[] toDownload;
    public final int[] itemIndexes;
    public final ArrayList alreadyDownloaded;
    public final int[] position;

    public ChoiceClickListener(PlaybackBoxFragment host, boolean[] toDownload, ArrayList alreadyDownloaded, int[] position, int[] itemIndexes, int mode) {
        this.mode = mode;
        this.host = host;
        this.toDownload = toDownload;
        this.alreadyDownloaded = alreadyDownloaded;
        this.position = position;
        this.itemIndexes = itemIndexes;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                dialog.dismiss();
                // alreadyDownloaded must hold Integer indexes into toDownload. A counter at or past
                // alreadyDownloaded.size() throws.
                int item = ((Integer)alreadyDownloaded.get(position[0])).intValue();
                // Mode 0 sets the flag and the other branch clears it; apart from that, both
                // branches are the same.
                toDownload[item] = true;
                // For an alreadyDownloaded of size 3, the answers at counter 0 and 1 only set
                // flags, and the answer at counter 2 equals size - 1, so it starts the download;
                // the counter then becomes 3.
                if(position[0] == alreadyDownloaded.size() - 1)
                {
                    new DownloadTask(host, itemIndexes, toDownload).execute(new URL[0]);
                }
                // Incremented after the check, so the last answer is compared using its own index.
                position[0]++;
                break;
            }
            default: {
                dialog.dismiss();
                int item = ((Integer)alreadyDownloaded.get(position[0])).intValue();
                toDownload[item] = false;
                if(position[0] == alreadyDownloaded.size() - 1)
                {
                    new DownloadTask(host, itemIndexes, toDownload).execute(new URL[0]);
                }
                position[0]++;
                break;
            }
        }
    }
}
