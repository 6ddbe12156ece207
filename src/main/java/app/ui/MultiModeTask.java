/*
 * Runs two separate jobs behind one AsyncTask, chosen by mode and by the constructor that built
 * it. Mode 0, built from a playback fragment, copies the selected row indices into an int array
 * before starting and deletes each matching file on the camera in the background. Afterwards it
 * removes the rows whose delete succeeded, while a progress dialog blocks the screen. The radar
 * constructor prepares a NetworkWorker thread. Mode 1 first copies the control widgets into the
 * fragment's settingFlags, then both radar modes store the camera IP in payload and start the
 * worker. doInBackground returns null for every mode.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.brisaro.dashcam.R;

import app.net.NetworkWorker;
import app.camera.CameraHttpClient;
import app.model.DownloadItem;
import app.util.FileNameChecker;

import java.io.Serializable;
import java.net.URL;

public final class MultiModeTask extends AsyncTask {
    /**
     * Holds the ProgressDialog in mode 0, created in onPreExecute, and the NetworkWorker in the
     * radar modes, created by the constructor. Each branch casts it to the type it expects.
     */
    public Object dialogOrThread;
    /**
     * An int array of row indices in mode 0; in the radar modes it is replaced by the camera IP
     * before the worker starts.
     */
    public Serializable payload;
    public final Fragment owner;
    public final int mode;

    /**
     * Sizes payload to the number of selected rows, testing the static selectedItems only for
     * positions 0 to items.size() - 1. With nothing selected the array is empty and no delete is
     * sent.
     */
    public MultiModeTask(PlaybackBoxFragment box) {
        this.mode = 0;
        this.owner = box;
        int checkedCount = 0;
        final PlaybackListAdapter adapter = box.videoAdapter;
        for (int i = 0; i < adapter.items.size(); i++) {
            if (PlaybackListAdapter.selectedItems.get(i)) {
                checkedCount++;
            }
        }
        this.payload = new int[checkedCount];
    }

    /**
     * Mode 2 gets worker type 3 and every other mode gets type 2; the worker is given this task.
     */
    public MultiModeTask(RadarControlFragment radar, int mode) {
        this.mode = mode;
        this.owner = radar;
        switch (mode) {
            case 2:
                this.dialogOrThread = new NetworkWorker(3, this);
                break;
            default:
                this.dialogOrThread = new NetworkWorker(2, this);
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0: {
                final PlaybackBoxFragment box = (PlaybackBoxFragment) this.owner;
                box.setPlaybackMode(true);
                // Shows a progress dialog with no title that cannot be cancelled; onPostExecute
                // dismisses it.
                this.dialogOrThread = ProgressDialog.show(box.activity, "", box.getString(R.string.ru_deleting_files), false, false);
                Log.d("items size[0]", Integer.toString(box.videoAdapter.items.size()));
                // getSelectedIndices must give at least as many comma-separated integers as the
                // array holds; for example, "0,3,5" fills it with 0, 3 and 5. Fewer entries or
                // non-numbers throw here.
                final String[] checkedIndices = box.videoAdapter.getSelectedIndices().split(",");
                final int[] checked = (int[]) this.payload;
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = Integer.parseInt(checkedIndices[i]);
                }
                super.onPreExecute();
                break;
            }
            case 1: {
                final RadarControlFragment radar = (RadarControlFragment) this.owner;
                // Flags are written only when the array has exactly flagCount slots; otherwise
                // every slot keeps its previous value. Slots 0 to 2 are the same for every model.
                if (radar.settingFlags.length == radar.flagCount) {
                    radar.settingFlags[0] = radar.detectModeSpinner
                            .getSelectedItemPosition();
                    radar.settingFlags[1] = radar.brightModeSpinner
                            .getSelectedItemPosition();
                    radar.settingFlags[2] = radar.muteModeSpinner
                            .getSelectedItemPosition();
                    // Four layouts follow: new or old hardware, each for the RUS or UZB model
                    // name. Any other name writes nothing past slot 2.
                    if (FileNameChecker.isNewModel(radar.homeActivity.modelVariant)) {
                        if (radar.homeActivity.modelName.equals("RUS")) {
                            radar.settingFlags[3] = radar.kBandSwitchRus
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[4] = radar.strelkaSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[5] = radar.strelkaMSpinner
                                    .getSelectedItemPosition();
                            radar.settingFlags[6] = radar.laserSwitchRus
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[7] = radar.robotSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[8] = radar.gpsSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[9] = radar.voiceSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[10] = radar.spdwaySensSeekBar
                                    .getProgress();
                            radar.settingFlags[11] = 0;
                            radar.settingFlags[12] = radar.smartGpsSpinner
                                    .getSelectedItemPosition();
                            // Speed limits are stored as the spinner position times 5, so position
                            // 4 gives 20.
                            radar.settingFlags[13] = radar.aospdSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[14] = radar.amspdSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[15] = radar.acspdSpinner
                                    .getSelectedItemPosition() * 5;
                            // Slots 11 and 16 are fixed at 0 in this layout. The old RUS layout
                            // fills them from the highway sensitivity bar and atspdSpinner.
                            radar.settingFlags[16] = 0;
                            // asspdSpinner starts 12 steps up: position 0 gives 60, and position 2
                            // gives (2 + 12) * 5 = 70.
                            radar.settingFlags[17] = (radar.asspdSpinner
                                    .getSelectedItemPosition() + 12) * 5;
                            radar.settingFlags[18] = radar.aemspdSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[19] = radar.aemspdGpsSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[20] = radar.overSpeedSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[21] = radar.overSpeedLimitSpinner
                                    .getSelectedItemPosition();
                            radar.settingFlags[22] = radar.distanceVoiceSwitch
                                    .isChecked() ? 1 : 0;
                        } else if (radar.homeActivity.modelName.equals("UZB")) {
                            // The new UZB layout puts the shared speed settings three slots later
                            // than RUS, ending at slot 25. It reads hikvision and skat as on/off
                            // switches.
                            radar.settingFlags[3] = radar.kBandSwitchUzb
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[4] = radar.hikvisionSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[5] = radar.lochinSpinner
                                    .getSelectedItemPosition();
                            radar.settingFlags[6] = radar.autoconSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[7] = radar.cordonMSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[8] = radar.megacamSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[9] = radar.skatSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[10] = radar.laserSwitchUzb
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[11] = radar.gpsSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[12] = radar.voiceSwitch
                                    .isChecked() ? 1 : 0;
                            radar.settingFlags[13] = radar.spdwaySensSeekBar
                                    .getProgress();
                            // Slots 14 and 19 are fixed at 0, matching the zeroed slots 11 and 16
                            // of the new RUS layout.
                            radar.settingFlags[14] = 0;
                            radar.settingFlags[15] = radar.smartGpsSpinner
                                    .getSelectedItemPosition();
                            radar.settingFlags[16] = radar.aospdSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[17] = radar.amspdSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[18] = radar.acspdSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[19] = 0;
                            radar.settingFlags[20] = (radar.asspdSpinner
                                    .getSelectedItemPosition() + 12) * 5;
                            radar.settingFlags[21] = radar.aemspdSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[22] = radar.aemspdGpsSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[23] = radar.overSpeedSpinner
                                    .getSelectedItemPosition() * 5;
                            radar.settingFlags[24] = radar.overSpeedLimitSpinner
                                    .getSelectedItemPosition();
                            radar.settingFlags[25] = radar.distanceVoiceSwitch
                                    .isChecked() ? 1 : 0;
                        }
                    } else if (radar.homeActivity.modelName.equals("RUS")) {
                        radar.settingFlags[3] = radar.kBandSwitchRus
                                .isChecked() ? 1 : 0;
                        radar.settingFlags[4] = radar.strelkaSwitch
                                .isChecked() ? 1 : 0;
                        radar.settingFlags[5] = radar.strelkaMSpinner
                                .getSelectedItemPosition();
                        radar.settingFlags[6] = radar.laserSwitchRus
                                .isChecked() ? 1 : 0;
                        radar.settingFlags[7] = radar.robotSwitch
                                .isChecked() ? 1 : 0;
                        radar.settingFlags[8] = radar.gpsSwitch.isChecked() ? 1
                                : 0;
                        radar.settingFlags[9] = radar.voiceSwitch.isChecked() ? 1
                                : 0;
                        // Old hardware offsets the sensitivity bars, so speedway progress 0 is
                        // sent as 4 and highway progress 0 as 1. New hardware sends speedway
                        // progress unchanged.
                        radar.settingFlags[10] = 4 + radar.spdwaySensSeekBar
                                .getProgress();
                        radar.settingFlags[11] = 1 + radar.highwaySensSeekBar
                                .getProgress();
                        radar.settingFlags[12] = radar.smartGpsSpinner
                                .getSelectedItemPosition();
                        radar.settingFlags[13] = radar.aospdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[14] = radar.amspdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[15] = radar.acspdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[16] = radar.atspdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[17] = (radar.asspdSpinner
                                .getSelectedItemPosition() + 12) * 5;
                        radar.settingFlags[18] = radar.aemspdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[19] = radar.aemspdGpsSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[20] = radar.overSpeedSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[21] = radar.overSpeedLimitSpinner
                                .getSelectedItemPosition();
                        radar.settingFlags[22] = radar.distanceVoiceSwitch
                                .isChecked() ? 1 : 0;
                    } else if (radar.homeActivity.modelName.equals("UZB")) {
                        radar.settingFlags[3] = radar.kBandSwitchUzb
                                .isChecked() ? 1 : 0;
                        // Old UZB hardware reads hikvision and skat from spinners, so these slots
                        // hold a list position rather than 0 or 1.
                        radar.settingFlags[4] = radar.hikvisionSpinner
                                .getSelectedItemPosition();
                        radar.settingFlags[5] = radar.lochinSpinner
                                .getSelectedItemPosition();
                        radar.settingFlags[6] = radar.autoconSwitch
                                .isChecked() ? 1 : 0;
                        radar.settingFlags[7] = radar.cordonMSwitch
                                .isChecked() ? 1 : 0;
                        radar.settingFlags[8] = radar.megacamSwitch
                                .isChecked() ? 1 : 0;
                        radar.settingFlags[9] = radar.skatSpinner
                                .getSelectedItemPosition();
                        radar.settingFlags[10] = radar.laserSwitchUzb
                                .isChecked() ? 1 : 0;
                        radar.settingFlags[11] = radar.gpsSwitch.isChecked() ? 1
                                : 0;
                        radar.settingFlags[12] = radar.voiceSwitch.isChecked() ? 1
                                : 0;
                        radar.settingFlags[13] = 4 + radar.spdwaySensSeekBar
                                .getProgress();
                        radar.settingFlags[14] = 1 + radar.highwaySensSeekBar
                                .getProgress();
                        radar.settingFlags[15] = radar.smartGpsSpinner
                                .getSelectedItemPosition();
                        radar.settingFlags[16] = radar.aospdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[17] = radar.amspdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[18] = radar.acspdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[19] = radar.atspdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[20] = (radar.asspdSpinner
                                .getSelectedItemPosition() + 12) * 5;
                        radar.settingFlags[21] = radar.aemspdSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[22] = radar.aemspdGpsSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[23] = radar.overSpeedSpinner
                                .getSelectedItemPosition() * 5;
                        radar.settingFlags[24] = radar.overSpeedLimitSpinner
                                .getSelectedItemPosition();
                        radar.settingFlags[25] = radar.distanceVoiceSwitch
                                .isChecked() ? 1 : 0;
                    }
                }
                // The flags are written and the IP read on the UI thread, before doInBackground
                // starts the worker.
                this.payload = CameraHttpClient.getCameraIp();
                Log.d("Get Camera IP", "IP=" + this.payload);
                super.onPreExecute();
                break;
            }

            default: {
                // Any mode other than 0 and 1 only fetches the camera IP.
                this.payload = CameraHttpClient.getCameraIp();
                Log.d("Get Camera IP", "IP=" + this.payload);
                super.onPreExecute();
                break;
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                try {
                    // Waits one second before deleting; an interruption is only logged.
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final int[] checked = (int[]) this.payload;
                for (int i = checked.length - 1; i >= 0; --i) {
                    final PlaybackBoxFragment box = (PlaybackBoxFragment) this.owner;
                    // Indices are looked up in box.videoList, so they must still match that list
                    // while the task runs.
                    final DownloadItem item = box.videoList
                            .get(checked[i]);
                    // The camera path is sent with every slash replaced by a dollar sign, e.g.
                    // /SD/Normal/A.MP4 becomes $SD$Normal$A.MP4. A null URL or a failed or
                    // refused delete keeps that row (its index becomes -1) without stopping the
                    // loop.
                    final URL url = CameraHttpClient.buildUrl("del",
                            CameraHttpClient.joinParams(
                                    new String[] { CameraHttpClient
                                            .property(item.path.replaceAll("/",
                                                    "\\$")) }));
                    if (url == null || CameraHttpClient.send(url) == null) {
                        checked[i] = -1;
                    }
                }
                break;
            }
            case 1: {
                final NetworkWorker networkWorker = (NetworkWorker)this.dialogOrThread;
                // Starts the worker at the lowest Java thread priority, and returns
                // without waiting for it. A Thread can be started only once, so the same worker
                // cannot be run again.
                networkWorker.setPriority(Thread.MIN_PRIORITY);
                networkWorker.start();
                break;
            }
            default: {
                final NetworkWorker networkWorker = (NetworkWorker)this.dialogOrThread;
                networkWorker.setPriority(Thread.MIN_PRIORITY);
                networkWorker.start();
                break;
            }
        }
        // Every mode returns null. The radar worker runs on its own thread and reports nothing
        // back through this return value.
        return null;
    }
    
    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0: {
                // response is always null here because doInBackground returns null, so the log
                // shows null.
                final String response = (String) result;
                final PlaybackBoxFragment box = (PlaybackBoxFragment) this.owner;
                Log.d("Fragment_PlaybackBox",
                        "delete file response:" + response);
                final int[] checked = (int[]) this.payload;
                // Remove from the end so the lower indices stay valid
                for (int i = checked.length - 1; i >= 0; --i) {
                    // Indices marked -1 are skipped, so only files the camera accepted deleting
                    // leave the list.
                    if (checked[i] < 0) {
                        continue;
                    }
                    box.videoList.remove(checked[i]);
                }
                // The adapter is told to redraw once, after all removals, and then the dialog
                // opened in onPreExecute is closed.
                box.videoAdapter.notifyDataSetChanged();
                ((ProgressDialog) this.dialogOrThread).dismiss();
                super.onPostExecute(response);
                break;
            }
            case 1: {
                // Mode 1 does nothing more here, as the worker thread may still be running.
                super.onPostExecute(result);
                break;
            }
            default: {
                final String response = (String) result;
                Log.i("RD_Fragment_ControlBox", "FindDeviceType : result = "
                        + response);
                super.onPostExecute(response);
                break;
            }
        }
    }
}
