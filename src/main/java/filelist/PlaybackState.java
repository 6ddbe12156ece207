package filelist;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the camera property list. loadState 1 means it must be fetched; resultHandler
 * gets a message when FileListDownloader is done.
 */
public final class PlaybackState {
    public static Handler resultHandler;
    public static int loadState = 1;
    public static List fileEntries = new ArrayList();
}
