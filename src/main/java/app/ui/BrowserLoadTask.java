/*
 * Runs the camera's playback browsing steps as a chain of background tasks, with mode picking the
 * step. The default mode asks the camera for its SD card state. A READY reply starts mode 1, which
 * switches the camera into playback, and its completion starts mode 0, which loads a page of the
 * file list from the camera address plus configPath. Each loaded page is checked against local
 * files and appended to the fragment's adapter, and UpdateAsyncTask is started for the next page
 * until the list is complete. Mode 2 switches playback off, and both the last list page and mode 2
 * clear the fragment's playback mode.
 */
package app.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.brisaro.dashcam.Activity_RD_or_DVR;

import app.camera.CameraHttpClient;
import app.model.DownloadItem;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class BrowserLoadTask extends AsyncTask {
    public final PlaybackBoxFragment owner;
    /**
     * Selects the step: 0 loads a list page, 1 enters playback, 2 exits playback, and any other
     * value queries the SD card.
     */
    public final int mode;

    public BrowserLoadTask(PlaybackBoxFragment box, int mode) {
        this.mode = mode;
        this.owner = box;
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0: {
                final PlaybackBoxFragment box = this.owner;
                box.setPlaybackMode(true);
                // Clearing the items and resetting listOffset makes the list rebuild from the
                // first page.
                box.videoAdapter.items.clear();
                box.listOffset = 0;
                super.onPreExecute();
                break;
            }
            case 1: {
                super.onPreExecute();
                break;
            }
            case 2: {
                final PlaybackBoxFragment box = this.owner;
                // Leaving playback also sets playback mode first; onPostExecute for mode 2 clears
                // it when the camera replies.
                box.setPlaybackMode(true);
                super.onPreExecute();
                break;
            }
            default:
                super.onPreExecute();
                break;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                // params must be a ListResult array. Only its first element is loaded and
                // returned, so onPostExecute receives that same object.
                final ListResult[] results = (ListResult[]) params;
                try {
                    // Waits one second before loading; an interruption is only logged and the load
                    // still runs.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final PlaybackBoxFragment box = this.owner;
                box.setPlaybackMode(true);
                // Logs the offset from before this page; the value returned by load becomes the
                // new listOffset.
                Log.i("Browser", "From" + box.listOffset);
                box.listOffset = results[0].load(0, PlaybackBoxFragment.currentFolderName);
                return results[0];
            }
            case 1: {
                // Builds a set request with the Playback key set to enter. A null URL from
                // buildUrl gives a null result and no request is sent.
                final URL url = CameraHttpClient.buildUrl("set", CameraHttpClient
                        .joinParams(new String[] { CameraHttpClient.keyValue("Playback",
                                "enter") }));
                if (url != null) {
                    return CameraHttpClient.send(url);
                }
                return null;
            }
            case 2: {
                final URL url = CameraHttpClient.buildUrl("set", CameraHttpClient
                        .joinParams(new String[] { CameraHttpClient.keyValue("Playback", "exit") }));
                if (url != null) {
                    return CameraHttpClient.send(url);
                }
                return null;
            }
            default: {
                // Asks the camera for the Camera.Menu.SD0 property; onPostExecute parses the state
                // out of the reply text.
                final URL url = CameraHttpClient.buildUrl("get", CameraHttpClient
                        .joinParams(new String[] { CameraHttpClient.property("Camera.Menu.SD0")}));
                if (url != null) {
                    Log.d("getSdcard_status", "ret1");
                    return CameraHttpClient.send(url);
                }
                Log.d("getSdcard_status", "ret2");
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        final PlaybackBoxFragment box = this.owner;
        switch (this.mode) {
            case 0: {
                final ListResult listResult = (ListResult) result;
                // If getActivity() returns null, the page is dropped and the loading state is left as
                // is.
                if (box.getActivity() == null) {
                    return;
                }
                // Takes this page's items and gives the ListResult a fresh empty list, so the
                // object handed to the next-page task no longer carries them.
                final ArrayList<DownloadItem> media = listResult.files;
                listResult.files = new ArrayList<>();

                // Only an empty page closes the loading dialog here; a page with items leaves it
                // open.
                if (media.isEmpty()) {
                    PlaybackBoxFragment.loadingDialog.dismiss();
                }

                // Local copies are marked before the items reach the adapter.
                markLocalFiles(media);

                for (int k = 0; k < media.size(); ++k) {
                    box.videoAdapter.items.add(media.get(k));
                }

                // Another page is requested only while the list is incomplete and this page had
                // items, so an empty page ends the chain even when complete is false. The same
                // ListResult is passed on, so the next task continues from its state.
                if (!listResult.complete && media.size() > 0) {
                    box.nextPageTask = new UpdateAsyncTask(1, this);
                    box.nextPageTask.execute(new ListResult[] { listResult });
                } else {
                    // On the last page the adapter is attached and select-all is enabled only if
                    // at least one item was loaded. Playback mode is then cleared and pendingLoad
                    // reset, so a later mode 1 starts a plain load.
                    box.playbackRecycler.setAdapter(box.videoAdapter);
                    if (box.videoAdapter.items.size() == 0) {
                        PlaybackBoxFragment.selectAllCheckBox
                                .setEnabled(false);
                    } else {
                        PlaybackBoxFragment.selectAllCheckBox.setEnabled(true);
                    }
                    box.setPlaybackMode(false);
                    PlaybackBoxFragment.pendingLoad = false;
                }

                return;
            }
            case 1: {
                box.setPlaybackMode(true);
                final String cfg = box.configPath;
                if (box.getActivity() != null) {
                    try {
                        // pendingLoad tells whether a list load is under way. If it is, both
                        // running tasks are cancelled without interrupting their threads before a
                        // fresh load replaces them. Either way the new mode 0 task is stored in
                        // fileListTask.
                        if (!PlaybackBoxFragment.pendingLoad) {
                            PlaybackBoxFragment.pendingLoad = true;
                            box.fileListTask = new BrowserLoadTask(box, 0);
                            box.fileListTask.execute(new ListResult[]{ new ListResult(new URL("http://" + PlaybackBoxFragment.cameraIp + cfg)) });
                        } else {
                            if (box.fileListTask != null) {
                                box.fileListTask.cancel(false);
                            }
                            if (box.nextPageTask != null) {
                                box.nextPageTask.cancel(false);
                            }
                            box.fileListTask = new BrowserLoadTask(box, 0);
                            box.fileListTask.execute(new ListResult[]{ new ListResult(new URL("http://" + PlaybackBoxFragment.cameraIp + cfg)) });
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                super.onPostExecute(result);
                break;
            }
            case 2: {
                box.setPlaybackMode(false);
                super.onPostExecute(result);
                break;
            }
            default: {
                try {
                    // The reply must contain Camera.Menu.SD0= followed by the state, e.g.
                    // Camera.Menu.SD0=READY with a trailing newline gives READY. No reply, or a
                    // reply without the marker, gives an empty state.
                    final String[] parts = result == null ? new String[0] : ((String)result).split("Camera.Menu.SD0=");
                    final String state = parts.length > 1 ? parts[1].trim() : "";
                    Log.i("Fragment_PlaybackBox", "onPostExecute: status = " + state);
                    // Only an exact, case-sensitive READY starts the enter-playback step. Anything
                    // else, including an empty state, closes the loading dialog and shows the SD
                    // card error.
                    if ("READY".compareTo(state) == 0) {
                        Log.i("Fragment_PlaybackBox", "READY");
                        new BrowserLoadTask(box, 1).execute(new URL[0]);
                    } else {
                        Log.i("Fragment_PlaybackBox", "NONE");
                        PlaybackBoxFragment.loadingDialog.dismiss();
                        box.showSdCardError();
                    }
                }
                catch (Exception ignored) {}
                super.onPostExecute(result);
                break;
            }
        }
    }

    /**
     * Sets downloaded on each item by looking for a file of the same name in the local folder for
     * the current folderMode; a match also sets localPath. The list is changed in place, and an
     * empty list does nothing.
     */
    public static void markLocalFiles(List<DownloadItem> downloadItemList) {

        String localDir = LocalPlaybackFragment.folderName(PlaybackBoxFragment.folderMode);

        for (DownloadItem item : downloadItemList) {

            // File name after the last slash
            String fileName = item.path.substring(item.path.lastIndexOf("/") + 1);

            // Check if file exists in local directory
            File file = new File(localDir, fileName);

            if (file.exists()) {
                item.downloaded = true;
                // localPath joins buildFolderPath(), currentFolderName, a separator and the file
                // name. For example, /SD/Normal/A.MP4 ends in A.MP4.
                item.localPath = Activity_RD_or_DVR.buildFolderPath() + PlaybackBoxFragment.currentFolderName
                        + File.separator
                        + item.path.substring(item.path.lastIndexOf("/") + 1);
            } else {
                // A missing file sets downloaded to false but leaves localPath as it was.
                item.downloaded = false;
            }
        }
    }
}
