package app.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisaro.dashcam.R;

import app.camera.CameraHttpClient;
import app.model.DownloadItem;

import java.net.URL;
import java.util.ArrayList;

/**
 * The type of object depends on version: ControlMenuFragment for 0, BrowserLoadTask for 1 and
 * DownloadFragmentA otherwise. A mismatch throws ClassCastException.
 */
public final class UpdateAsyncTask extends AsyncTask {

    /*
     * version 0     - applies the control menu settings
     *         1     - loads the next part of the playback list
     *         other - reads the SD card status
     */
    public final int version;
    public final Object object;

    public UpdateAsyncTask(final int version, final Object object) {
        this.version = version;
        this.object = object;
    }

    @Override
    public void onPreExecute() {
        switch (this.version) {
            default: {
                super.onPreExecute();
                break;
            }
            case 0:{
                // The control values are copied here because onPreExecute runs on the UI thread
                // and doInBackground must not read views. Each slot's index is its position in the
                // APPLY string, so the mapping must not be reordered, and spinnerLabels needs at
                // least 23 entries. Spinners fill slots 0, 3-6, 8, 9 and 14-22, seek bars fill 1,
                // 2, 12 and 13, and switches fill 7, 10 and 11.
                final SettingsPageA controlMenuFragment = (SettingsPageA) this.object;
                final String[] spinners = controlMenuFragment.spinnerLabels;
                Spinner[] spinners1;
                SeekBar[] seekBars;
                Switch[] switches;
                spinners1 = controlMenuFragment.spinners;
                spinners[0] = String.valueOf(spinners1[0].getSelectedItemPosition());
                spinners[3] = String.valueOf(spinners1[1].getSelectedItemPosition());
                spinners[4] = String.valueOf(spinners1[2].getSelectedItemPosition());
                spinners[5] = String.valueOf(spinners1[3].getSelectedItemPosition());
                spinners[6] = String.valueOf(spinners1[4].getSelectedItemPosition());
                spinners[8] = String.valueOf(spinners1[5].getSelectedItemPosition());
                spinners[9] = String.valueOf(spinners1[6].getSelectedItemPosition());
                spinners[14] = String.valueOf(spinners1[7].getSelectedItemPosition());
                spinners[15] = String.valueOf(spinners1[8].getSelectedItemPosition());
                spinners[16] = String.valueOf(spinners1[9].getSelectedItemPosition());
                spinners[17] = String.valueOf(spinners1[10].getSelectedItemPosition());
                spinners[18] = String.valueOf(spinners1[11].getSelectedItemPosition());
                spinners[19] = String.valueOf(spinners1[12].getSelectedItemPosition());
                // This spinner is sent offset by 12, so position 0 becomes "12".
                spinners[20] = String.valueOf(spinners1[13].getSelectedItemPosition() + 12);
                spinners[21] = String.valueOf(spinners1[14].getSelectedItemPosition());
                spinners[22] = String.valueOf(spinners1[15].getSelectedItemPosition());

                seekBars = controlMenuFragment.seekBars;
                spinners[1] = String.valueOf(seekBars[0].getProgress());
                spinners[2] = String.valueOf(seekBars[1].getProgress());
                spinners[12] = String.valueOf(seekBars[2].getProgress());
                spinners[13] = String.valueOf(seekBars[3].getProgress());

                switches = controlMenuFragment.switches;
                // Switches are sent as "1" or "0".
                spinners[7] = switches[0].isChecked()?"1":"0";
                spinners[10] = switches[1].isChecked()?"1":"0";
                spinners[11] = switches[2].isChecked()?"1":"0";

                super.onPreExecute();
                break;
            }
            // Case 2 behaves the same as default.
            case 2: {
                super.onPreExecute();
            }
        }
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        switch (this.version) {
            default: {
                // The URL arguments are not used, because the request URL is built here. Returns
                // the response, or null when no URL could be built.
                final URL[] array2 = (URL[])array;
                URL url = null;
                final String b = CameraHttpClient.property("Camera.Menu.SD0");
                String[] array3 = new String[1];
                array3[0] = b;
                final URL d = CameraHttpClient.buildUrl("get", CameraHttpClient.joinParams(array3));
                if (d != null) {
                    Log.d("getSdcard_status", "ret1");
                    url = d;
                    return CameraHttpClient.send(url);
                }
                else {
                    Log.d("getSdcard_status", "ret2");
                }
                return url;
            }
            case 1: {
                final Object[] array4;
                array4 = array;
                final ListResult[] array5 = (ListResult[])array4;
                final PlaybackBoxFragment box_fragment = ((BrowserLoadTask)this.object).owner;
                // Only the first ListResult is used. listOffset is updated on the background
                // thread.
                final ListResult currentFolder = array5[0];

                final String default_folder = PlaybackBoxFragment.currentFolderName;

                box_fragment.listOffset = currentFolder.load(box_fragment.listOffset, default_folder);

                return array5[0];
            }
            case 0: {
                // Joins every slot with "-", so ["0","5","1"] becomes "0-5-1" and is sent as the
                // Hurio.Control value APPLY-0-5-1. An empty array sends "APPLY-", and a null slot
                // is appended as "null".
                final URL[] array2 = (URL[])array;
                final String[] array6 = ((SettingsPageA)this.object).spinnerLabels;
                final StringBuilder sb = new StringBuilder();
                if (array6.length > 0) {
                    sb.append((CharSequence)array6[0]);
                    for (int n = 1; n < array6.length; ++n) {
                        sb.append("-");
                        sb.append((CharSequence)array6[n]);
                    }
                }
                URL url2 = CameraHttpClient.buildUrl("set", CameraHttpClient.joinParams(new String[] { CameraHttpClient.keyValue("Hurio.Control", "APPLY-" + sb.toString()) }));
                if (url2 != null) {
                    Log.d("FindDeviceType", "ret1");
                    CameraHttpClient.send(url2);
                }
                // The response is discarded.
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        switch (this.version) {
            case 0: {
                super.onPostExecute((String)o);
                break;
            }
            case 1: {
                final ListResult listResult = (ListResult) o;
                final BrowserLoadTask browser_task = (BrowserLoadTask) this.object;

                final PlaybackBoxFragment playback_box_fragment = browser_task.owner;
                // When g() is null the page is dropped and no further page is requested.
                if (playback_box_fragment.getActivity() != null) {
                    final ArrayList list = listResult.files;
                    // The items are detached and replaced with an empty list. This lets the same
                    // ListResult go to the next task without its earlier items being added again.
                    listResult.files = new ArrayList();
                    BrowserLoadTask.markLocalFiles(list);

                    for (int i = 0; i < list.size(); ++i) {
                        final DownloadItem e = (DownloadItem) list.get(i);
                        playback_box_fragment.videoAdapter.items.add(e);
                    }

                    // Fetching continues while the result is not done and the last page had items.
                    // An empty page ends it even if done is false. The chained task is kept in
                    // nextPageTask.
                    if (!listResult.complete && !list.isEmpty()) {
                        (playback_box_fragment.nextPageTask = new UpdateAsyncTask(1, browser_task)).execute(new ListResult[] { listResult });
                    }
                    else {
                        // The adapter is set once, after the last page. Select-all is enabled only
                        // if something was loaded.
                        playback_box_fragment.playbackRecycler.setAdapter(playback_box_fragment.videoAdapter);
                        if (playback_box_fragment.videoAdapter.items.size() == 0) {
                            PlaybackBoxFragment.selectAllCheckBox.setEnabled(false);
                        }
                        else {
                            PlaybackBoxFragment.selectAllCheckBox.setEnabled(true);
                        }

                        playback_box_fragment.setPlaybackMode(false);
                        PlaybackBoxFragment.pendingLoad = false;
                    }
                }
                break;
            }
            default: {
                final String s = (String) o;
                final DownloadFragmentA download_fragment_a = (DownloadFragmentA) this.object;
                if (s != null) {
                    try {
                        // Takes the text after "Camera.Menu.SD0=". A response without it makes [1]
                        // throw, which lands in the catch and shows no dialog.
                        final String trim = s.split("Camera.Menu.SD0=")[1].trim();
                        Log.i("Fragment_UpdateMenu", "onPostExecute: status = " + trim);
                        // Only an exact READY after trimming goes on to BackgroundTask 3. Any
                        // other status shows the SD card error.
                        if ("READY".compareTo(trim) == 0) {
                            Log.i("Fragment_UpdateMenu", "READY");
                            new CommandTask(3, download_fragment_a).execute(new URL[0]);
                        }
                        else {
                            Log.i("Fragment_UpdateMenu", "NONE");
                            VersionFragment.versionsLoaded = false;
                            this.showSdCardError();
                        }
                    }
                    catch (final Exception ex) {
                        VersionFragment.versionsLoaded = false;
                    }
                }
                else {
                    // With no response the flag is cleared and no dialog is shown.
                    VersionFragment.versionsLoaded = false;
                }
                super.onPostExecute((String)o);
            }
        }
    }

    public void showSdCardError() {
        final DownloadFragmentA downloadFragmentA = (DownloadFragmentA) this.object;
        // No dialog is shown when p() is false.
        if (!downloadFragmentA.isAdded()) {
            return;
        }

        final AlertDialog create = new AlertDialog.Builder(downloadFragmentA.getContext()).create();
        create.setTitle(downloadFragmentA.getString(R.string.ru_sd_card_error));
        final String message = downloadFragmentA.getString(R.string.ru_check_sd_card);
        create.setMessage(message);
        create.setButton(AlertDialog.BUTTON_POSITIVE, "\u041e\u041a", new SettingsDialogClickListener(7));
        create.show();
    }
}
