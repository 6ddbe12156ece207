/*
 * Uploads a queued list of update files to the dash camera over Wi-Fi while showing a dialog with
 * three progress rows. onPreExecute builds the dialog and fills the shared view arrays through
 * addProgressRow. doInBackground walks the list using the fragment's state field as its index; for
 * each file it puts the camera into update mode and POSTs the file as multipart data. Each chunk
 * calls publishProgress, which onProgressUpdate applies to the row chosen by the file's index.
 * After the last file succeeds, the camera is sent the FLASH command, and onPostExecute unlocks
 * the dialog, clears the list and resets the fragment's counter.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;

import app.camera.CameraHttpClient;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 韧件上传
 */
public final class CameraFirmwareUploadTask extends AsyncTask<URL, Long, String> {
    /**
     * Supplies the context, strings, per-row skip flags and the shared state counter.
     * requireContext is used throughout, so the fragment must be attached; onPreExecute checks
     * this.
     */
    public final UpdateMenuFragment fragment;

    /**
     * Written on the background thread and read in onPostExecute. It ends true only if the list
     * was empty or every file got a 2xx reply.
     */
    public boolean uploadSucceeded = false;
    /**
     * When true, the dialog is locked while uploading: it cannot be cancelled, OK is disabled and
     * a warning is shown. onPostExecute undoes the lock.
     */
    public boolean hasFiles = false;
    public Dialog progressDialog = null;
    public Button okButton = null;

    /**
     * The view arrays are indexed by row (0 FW, 1 RD, 2 DB) and filled by addProgressRow.
     * onProgressUpdate skips any slot that is still null.
     */
    public final ProgressBar[] progressBars = {null, null, null};
    public final TextView[] statusViews = {null, null, null};
    public final TextView[] percentViews = {null, null, null};
    public final TextView[] sizeViews = {null, null, null};
    /**
     * Holds IndexedLabel entries, read with casts. onPostExecute clears it, so the caller's list
     * is emptied after every run.
     */
    public final ArrayList files;

    /**
     * 建構子
     */
    public CameraFirmwareUploadTask(UpdateMenuFragment fragment, ArrayList files) {
        this.fragment = fragment;
        this.files = files;
    }

    /**
     * 在 LinearLayout 中新增單一檔案的進度區塊（標題列 + 進度條 + 百分比/大小列）。
     * 用於 onPreExecute() 建立初始 3 列。
     * @param parent   目標 LinearLayout
     * @param index    0=FW, 1=RD, 2=DB
     */
    public final void addProgressRow(LinearLayout parent, int index, String label) {
        // One flag per row. A skipped row starts at 100% with the latest-version text instead of
        // waiting at 0%.
        var skipFlag = fragment.skip_update;
        // 包覆區塊
        LinearLayout block = new LinearLayout(fragment.requireContext());
        block.setOrientation(LinearLayout.VERTICAL);
        // 上方的組件需要有比較下方的組件有更大的空隙
        block.setPadding(0, 0, 0, dpToPx((index == 2) ? 12 : 28));
        parent.addView(block, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 標題列
        LinearLayout titleRow = new LinearLayout(fragment.requireContext());
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        block.addView(titleRow);

        TextView tvName = new TextView(fragment.requireContext());
        tvName.setText(label);
        tvName.setTextSize(15.0f);
        tvName.setGravity(Gravity.START);
        titleRow.addView(tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        TextView statusTv = new TextView(fragment.requireContext());
        statusTv.setText(fragment.getString(skipFlag[index] ? R.string.ru_latest_version : R.string.ru_waiting));
        statusTv.setGravity(Gravity.END);
        titleRow.addView(statusTv);
        statusViews[index] = statusTv;

        // 進度條
        ProgressBar bar = new ProgressBar(fragment.requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setProgress(skipFlag[index] ? 100 : 0);
        int barH = dpToPx(10);
        block.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barH));
        progressBars[index] = bar;

        // 百分比 + 大小列
        LinearLayout infoRow = new LinearLayout(fragment.requireContext());
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        block.addView(infoRow);

        TextView pctTv = new TextView(fragment.requireContext());
        pctTv.setText(skipFlag[index] ? "100%" : "0%");
        infoRow.addView(pctTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        percentViews[index] = pctTv;

        TextView szTv = new TextView(fragment.requireContext());
        // Stays at zero even for skipped rows until a progress update arrives for this index.
        szTv.setText("0 KB / 0 KB");
        szTv.setGravity(Gravity.END);
        infoRow.addView(szTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        sizeViews[index] = szTv;
    }

    public final int dpToPx(int dp) {
        float d = fragment.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // so 28px.
        return (int) (dp * d + 0.5f);
    }

    /**
     * 將位元組數轉換為 KB 字串。
     * 非零值向上取整至 1 KB，確保不會顯示 "0 KB"（儘管有內容）。
     * 例：0→"0 KB"、512→"1 KB"、1536→"2 KB"
     */
    public final String formatSize(long bytes) {
        long kb = bytes > 0 ? (bytes + 1023) / 1024 : 0;
        return kb + " " + fragment.getString(R.string.ru_kb);
    }

    @Override
    public final void onPreExecute() {
        // Fragment 已 detach 則中止並重置旗標
        if (!fragment.isAdded()) {
            cancel(true);
            // Clearing this flag makes the version screen reload its data.
            VersionFragment.versionsLoaded = false;
            return;
        }
        // A null list and an empty list both leave the dialog unlocked.
        hasFiles = (files != null && !files.isEmpty());
        Dialog dialog = new Dialog(fragment.requireContext());
        dialog.setTitle(fragment.getString(R.string.ru_uploading));
        dialog.setCancelable(!hasFiles);
        dialog.setCanceledOnTouchOutside(!hasFiles);
        LinearLayout root = new LinearLayout(fragment.requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(dpToPx(320));
        int p = dpToPx(20);
        root.setPadding(p, p, p, p);

        // 建立 3 列進度列
        addProgressRow(root, 0, "FW");
        addProgressRow(root, 1, fragment.getString(R.string.ru_rd));
        addProgressRow(root, 2, fragment.getString(R.string.ru_db));

        if (hasFiles) {
            TextView warn = new TextView(fragment.requireContext());
            warn.setText(fragment.getString(R.string.ru_dont_force_exit));
            warn.setGravity(Gravity.CENTER);
            warn.setPadding(0, dpToPx(12), 0, 0);
            root.addView(warn);
        }

        // 按鈕列：OK 置於右側
        LinearLayout buttonRow = new LinearLayout(fragment.requireContext());
        buttonRow.setGravity(Gravity.END);
        buttonRow.setPadding(0, dpToPx(12), 0, 0);
        root.addView(buttonRow);

        okButton = new Button(fragment.requireContext());
        okButton.setText("OK");
        okButton.setEnabled(!hasFiles);
        okButton.setOnClickListener(new com.google.android.material.datepicker.ViewClickListener(6, this));
        buttonRow.addView(okButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        progressDialog = dialog;
        dialog.setCancelable(!hasFiles);
        dialog.setCanceledOnTouchOutside(!hasFiles);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // 寬度限定為螢幕的 90%（最大 520dp），高度由內容撐開
            int maxW = (int) (fragment.getResources().getDisplayMetrics().widthPixels * 0.9f);
            int maxW520 = dpToPx(520);
            window.setLayout(Math.min(maxW, maxW520), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(URL... urls) {
        // 檢查 Task 是否已被取消
        if (isCancelled()) {
            return null;
        }

        // 無檔案清單時不視為成功
        if (files == null) {
            return null;
        }

        // 若清單為空則立即返回成功
        if (files.isEmpty()) {
            uploadSucceeded = true;
            return null;
        }

        // The boundary already begins with "--". The part header therefore writes "--" +
        // boundary, and the closing line writes "--" + boundary + "--". Both must match the
        // boundary in the Content-Type header.
        final String boundary = "--5MKwmNX2vqLvM8l013GaVS-DW9trkA";
        // 設定上傳成功旗標
        uploadSucceeded = true;

        // The loop index lives in the fragment and is shared with it; onPostExecute resets it to
        // 0.
        for (fragment.state = 0; fragment.state < files.size(); fragment.state++) {
            // 發送指令讓韧件進入升級模式
            // ##region 1.要讓韧件進入後才開始上傳
            URL updateModeUrl = CameraHttpClient.buildUrl("set", CameraHttpClient.joinParams(new String[]{CameraHttpClient.keyValue("UIMode", "UPDATEFW")}));
            if (updateModeUrl != null) {
                Log.d("commandEnterUpdateMode", "ret1");
                CameraHttpClient.send(updateModeUrl);
            }
            Log.d("commandEnterUpdateMode", "ret2");
            //##endregion

            //##region 2. 開始上傳
            String end = "\r\n--" + boundary + "--\r\n";
            // 本檔是否上傳成功
            boolean fileUploaded = false;
            HttpURLConnection connection = null;
            try {
                // 取得上傳目標
                URL uploadUrl = new URL("http://" + System.getProperty("dashcam.camera", "203.0.113.1") + "/cgi-bin/FWupload.cgi");

                // 取得 WiFi Network 並進行上傳
                ConnectivityManager cm = (ConnectivityManager) Activity_RD_or_DVR.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    for (Network network : cm.getAllNetworks()) {
                        NetworkInfo networkInfo = cm.getNetworkInfo(network);
                        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                            connection = (HttpURLConnection) network.openConnection(uploadUrl);// 從指定的 Network 取得實體
                            // 10 * 60 * 1000 ms is a ten-minute timeout for both connecting and
                            // reading.
                            connection.setReadTimeout(10 * 60 * 1000);//超時設定
                            connection.setConnectTimeout(10 * 60 * 1000);
                            connection.setDoOutput(true);//允許輸出
                            connection.setDoInput(true);//允許輸入
                            connection.setUseCaches(false);//不允許快取
                            connection.setRequestMethod("POST");//貼文方式
                            connection.setRequestProperty("Charsert", "UTF-8");//設定編碼
                            //設定貼文內容型別
                            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                            //建立集合流，以傳輸資料
                            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                            byte[] endData = end.getBytes();//定義最後資料分隔線，標記每個內容的結束

                            // The entry's label is a file name under buildFolderPath, and its
                            // index chooses the progress row. An index outside 0–2 uploads the
                            // file but onProgressUpdate ignores its progress.
                            IndexedLabel upload = (IndexedLabel) files.get(fragment.state);
                            String path = Activity_RD_or_DVR.buildFolderPath();

                            String fileName = upload.label;
                            int labelIndex = upload.index;
                            path += fileName;
                            File file = new File(path);
                            if (file.exists() && file.isFile()) {
                                //更新進度列以顯示上傳狀態
                                Long row = (long) labelIndex;
                                // The first update shows 0% together with the file's total size.
                                publishProgress(new Long[]{row, file.length(), 0L});
                                //循環讀取檔案內容，並寫入 POST 資料流
                                StringBuilder sb = new StringBuilder();
                                sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"");
                                sb.append(file.getName());
                                sb.append("\"\r\n");
                                String text = "--" + boundary + "\r\n"
                                        + sb.toString()
                                        + "Content-Type:application/octet-stream\r\n\r\n";
                                byte[] header = text.getBytes();
                                dos.write(header);
                                try (DataInputStream dis = new DataInputStream(new FileInputStream(file))) {
                                    byte[] buffer = new byte[2048];
                                    int count = 0;
                                    long uploaded = 0;
                                    // Progress is published after each read of at most 2048 bytes.
                                    // For example, a 5000-byte file reports 2048, 4096 and 5000.
                                    while ((count = dis.read(buffer)) != -1) {
                                        dos.write(buffer, 0, count);
                                        Log.d("@@@@@@@", "trans===" + count);
                                        uploaded += count;
                                        publishProgress(new Long[]{row, file.length(), uploaded});
                                    }
                                }

                                System.out.println(file.getName());
                                // The closing boundary must come after the file bytes and before
                                // close; the camera only replies after the body is complete.
                                dos.write(endData);
                                dos.flush();
                                dos.close();

                                // 取得 POST 回應碼
                                int resCode = connection.getResponseCode();
                                Log.d("@@@@@@@", "#############Response Code ===" + resCode);

                                // 解析回應碼：200–299 視為成功
                                boolean ok = resCode >= 200 && resCode < 300;
                                if (ok) {
                                    publishProgress(new Long[]{row, file.length(), file.length()});
                                    // 最後一個檔案上傳完成後通知韧件開始燒錄
                                    if (fragment.state == files.size() - 1) {
                                        URL url = CameraHttpClient.buildUrl("set", CameraHttpClient.joinParams(new String[]{CameraHttpClient.keyValue("Hurio.Control", "FLASH")}));
                                        if (url != null) {
                                            Log.d("Fragment_UpdateMenu", "ret1");
                                            CameraHttpClient.send(url);
                                        }
                                        Log.d("Fragment_UpdateMenu", "ret2");
                                        VersionFragment.versionsLoaded = false;
                                    }
                                    fileUploaded = true;
                                }
                            } else {
                                Log.e("Fragment_UpdateMenu", "upload file not found: " + path);
                            }
                            // Reached whether or not the file existed. In both cases the network
                            // loop ends here, so no other network is tried.
                            connection.disconnect();
                            // 只使用第一個已連線的 WiFi Network
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("POST FAILED:" + e);
                e.printStackTrace();
                // A failure skips the disconnect above; it also closes the connection's streams.
                if (connection != null)
                    connection.disconnect();
                uploadSucceeded = false;
                VersionFragment.versionsLoaded = false;
                return null;
            }
            // 未找到 WiFi、檔案不存在或回應失敗時中止
            if (!fileUploaded) {
                uploadSucceeded = false;
                return null;
            }
            //##endregion
        }

        return null;
    }

    @Override
    public final void onPostExecute(String result) {
        // If onPreExecute cancelled the task, the dialog was never built, so only the flag is
        // reset.
        if (isCancelled()) {
            // Task 已取消則重置旗標
            VersionFragment.versionsLoaded = false;
            return;
        }

        // Unlocks the dialog in both outcomes so the user can dismiss it. The dialog itself is not
        // closed here.
        if (progressDialog != null) {
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
        }
        if (okButton != null)
            okButton.setEnabled(true);

        // Both branches reset the counter, empty the list and clear versionsLoaded. Only the
        // success branch calls super.
        if (uploadSucceeded) {
            fragment.state = 0;
            files.clear();
            VersionFragment.versionsLoaded = false;
            super.onPostExecute(result);
        } else {
            fragment.state = 0;
            // A null list (nothing to send) has nothing to clear.
            if (files != null) {
                files.clear();
            }
            VersionFragment.versionsLoaded = false;
            return;
        }
    }

    /**
     * 根據 values[0]（欄位索引 0=FW/1=RD/2=DB）更新對應進度條、
     * 百分比文字、大小文字與狀態文字。
     * values[1] = 總位元組數，values[2] = 已傳送位元組數。
     * 當 uploaded >= total 時狀態變更為「完成」。
     */
    @Override
    public final void onProgressUpdate(Long... values) {
        // publishProgress is always called with three values {row, total, uploaded}; anything
        // shorter is ignored.
        if (values == null || values.length < 3) return;

        int index = values[0].intValue();
        long total = values[1].longValue();
        long uploaded = values[2].longValue();
        if (index < 0 || index >= 3) return;

        // Integer division, capped at 100, with 0 when the total is zero. For example, uploaded
        // 512 of total 1536 gives 51200 / 1536 = 33%.
        int percent = total > 0 ? (int) Math.min(100L, uploaded * 100L / total) : 0;

        ProgressBar bar = progressBars[index];
        if (bar != null) {
            bar.setProgress(percent);
        }

        TextView percentTv = percentViews[index];
        if (percentTv != null) {
            percentTv.setText(percent + "%");
        }

        TextView sizeTv = sizeViews[index];
        if (sizeTv != null) {
            sizeTv.setText(formatSize(uploaded) + " / " + formatSize(total));
        }

        TextView status = statusViews[index];
        if (status != null) {
            // The status switches to complete as soon as all bytes are written, before the
            // response code is read.
            status.setText(fragment.getString(percent >= 100 ? R.string.ru_complete : R.string.ru_uploading));
        }
    }
}
