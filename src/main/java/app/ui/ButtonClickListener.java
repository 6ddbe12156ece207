package app.ui;

import android.content.DialogInterface;

import java.net.URL;

/**
 * Dialog button handler chosen by kind. kind 0 expects a DispatchTask wrapping the DVR settings
 * page, kind 1 a DownloadTask, and other kinds a DispatchTask wrapping a RadarControlFragment.
 * Other types throw ClassCastException. Which button was pressed is ignored.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener
{
    public final Object target;
    public final int kind;

    public ButtonClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            default: {
                new MultiModeTask((RadarControlFragment)(((DispatchTask)this.target).target), 1).execute(new URL[0]);
                return;
            }
            case 1: {
                final DownloadTask downloadTask = (DownloadTask)this.target;
                downloadTask.cancelled = true;
                downloadTask.fragment.videoAdapter.notifyDataSetChanged();
                dialog.dismiss();
                return;
            }
            case 0: {
                new UpdateAsyncTask(0, (ControlMenuFragment)(((DispatchTask)this.target).target)).execute(new URL[0]);
                return;
            }
        }
    }
}
