package filelist;

import android.os.AsyncTask;

/**
 * Fetches the camera's property list for PlaybackState. The request is not known, so nothing is
 * fetched: it only marks the list loaded and messages resultHandler, which ignores the message.
 */
public final class FileListDownloader extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] urls) {
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        PlaybackState.loadState = 0;
        PlaybackState.resultHandler.sendMessage(PlaybackState.resultHandler.obtainMessage());
    }
}
