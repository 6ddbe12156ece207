/*
 * Uploads radar update files to a slave device over Wi-Fi in the background, while a dialog shows
 * one progress row per update type. onPreExecute builds the list of pending types and the dialog.
 * doInBackground then walks that list: it reads each type's version file to find the update file
 * and streams it in checksummed blocks, sending each block only after the device replies HR:ACK.
 * Progress goes through publishProgress to onProgressUpdate, and status text goes through the
 * main-thread handler or setStatusText; all of these are indexed by type 0 (FW), 1 (voice) and 2
 * (DB). onPostExecute unlocks the dialog and clears RdVersionFragment.updateRequested.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brisaro.dashcam.Activity_RD_or_DVR;
import com.brisaro.dashcam.R;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
// RD 슬레이브 업데이트 파일 업로드 (DB → VOICE → FW 순서).
// 소켓 전송과 진행 다이얼로그를 담당.
public final class RadarFirmwareUploadTask extends AsyncTask<Void, Long, Void> {

    /**
     * Supplies the Context, strings, resources and the shared skippedTypes flags, and is the
     * target of the pending-type checks.
     */
    public final WifiUpdateFragment owner;

    // 진행률/업로드 상태
    public int totalBlocks = 0;
    /**
     * Despite its name, totalBlocks holds the zero-based index of the last block, and sentBlocks
     * holds the number of the next block to send; both are reset for each type.
     */
    public int sentBlocks = 0;
    /**
     * Starts at the number of pending types minus one and drops by one after each type finishes,
     * so each type's header label carries a smaller count.
     */
    public int pendingIndex = 0;
    /**
     * Holds the first line of the current type's version file, which names the update file; the
     * handler also shows it as the row's status.
     */
    public String versionText = null;
    public StringBuilder fwTypeLabel;
    /**
     * Filled in onPreExecute and read in doInBackground, so the list is not changed while the
     * upload runs.
     */
    public final ArrayList<Byte> pendingTypes = new ArrayList<>();
    public Dialog uploadDialog;
    /**
     * Indexed by type number 0 to 2 and filled by addRow; an entry stays null until its row is
     * built, which is why the updaters check for null.
     */
    public final ProgressBar[] progressBars = new ProgressBar[3];
    public final TextView[] statusViews = new TextView[3];
    public final TextView[] percentViews = new TextView[3];
    public final TextView[] sizeViews = new TextView[3];
    public Button okButton = null;
    /**
     * When true, the dialog cannot be dismissed and OK stays disabled until onPostExecute.
     */
    public boolean hasPending = false;

    /**
     * Starts at -1 so setStatusText ignores any status until doInBackground assigns the first real
     * type.
     */
    public byte currentType = -1;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A type has started: its row shows the name of the file being sent until the
            // progress arrives.
            setStatusText(currentType, versionText);
        }
    };

    public RadarFirmwareUploadTask(WifiUpdateFragment owner) {
        this.owner = owner;
    }

    // 슬레이브의 "HR:ACK" 상태 정보가 여러 TCP 세그먼트로 나뉘어 들어올 수 있으므로,
    // 완성된 응답을 찾기 위해 누적 후 처리한다.
    public static String readReply(DataInputStream in) throws IOException {
        // Reads at most 20 bytes at a time. Only the replies HR:ACK or HR:NACK end the loop; any
        // other bytes are dropped apart from a short tail.
        byte[] chunk = new byte[20];
        StringBuilder reply = new StringBuilder();
        int readCount;
        String text;
        while (true) {
            readCount = in.read(chunk);
            if (readCount == -1)
                throw new IOException("RD update socket closed before completion");

            reply.append(new String(chunk, 0, readCount));
            text = reply.toString();
            // ACK is checked first, and HR:NACK cannot match it because of the N, so each reply
            // maps to exactly one result.
            if (text.contains("HR:ACK"))
                return "HR:ACK";
            if (text.contains("HR:NACK"))
                return "HR:NACK";

            // 응답이 읽기 경계에 걸쳐도 찾을 수 있도록 마지막 몇 바이트만 남긴다
            int maxReplyLen = Math.max("HR:ACK".length(), "HR:NACK".length());
            // Keeps 6 characters, one fewer than HR:NACK. For example, if one read ends with
            // "HR:NAC" and the next starts with "K", the kept tail plus the new byte still gives
            // HR:NACK.
            int keepLen = maxReplyLen - 1;
            if (reply.length() > keepLen)
                reply.delete(0, reply.length() - keepLen);
        }
    }

    /**
     * Builds one row with a title, a status label, a progress bar and a text line for percent and
     * size, then stores its views in the arrays at typeIndex. A type flagged in skippedTypes
     * starts at 100% and shows the latest-version text instead of waiting.
     */
    public final void addRow(LinearLayout parent, int typeIndex, String title) {
        boolean[] skippedTypes = owner.skippedTypes;
        LinearLayout row = new LinearLayout(owner.requireContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // The DB row (index 2) is added last, so it gets less bottom padding before the warning
        // and buttons.
        row.setPadding(0, 0, 0, dp(typeIndex == 2 ? 12 : 28));
        parent.addView(row, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout titleRow = new LinearLayout(owner.requireContext());
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(titleRow);

        TextView name = new TextView(owner.requireContext());
        name.setText(title);
        name.setTextSize(15);
        name.setGravity(Gravity.START);
        titleRow.addView(name, new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1));

        TextView status = new TextView(owner.requireContext());
        status.setText(owner.getString(skippedTypes[typeIndex]
                ? R.string.ru_latest_version
                : R.string.ru_waiting));
        status.setGravity(Gravity.END);
        titleRow.addView(status);
        statusViews[typeIndex] = status;

        ProgressBar progress = new ProgressBar(owner.requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        progress.setProgress(skippedTypes[typeIndex] ? 100 : 0);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dp(10));
        row.addView(progress, progressParams);
        progressBars[typeIndex] = progress;

        LinearLayout metaRow = new LinearLayout(owner.requireContext());
        metaRow.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(metaRow);

        TextView percent = new TextView(owner.requireContext());
        percent.setText(skippedTypes[typeIndex] ? "100%" : "0%");
        metaRow.addView(percent, new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1));
        percentViews[typeIndex] = percent;

        TextView size = new TextView(owner.requireContext());
        size.setText("0 KB / 0 KB");
        size.setGravity(Gravity.END);
        metaRow.addView(size, new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1));
        sizeViews[typeIndex] = size;
    }

    public final int dp(int value) {
        float density = owner.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5, which
        // is 28 px.
        return (int) (value * density + 0.5f);
    }

    public final String formatSize(long bytes) {
        // Rounds up to whole kilobytes, so 1500 bytes becomes (1500 + 1023) / 1024 = 2 KB. Zero or
        // negative sizes show as 0.
        long kb = bytes > 0 ? (bytes + 1023) / 1024 : 0;
        return kb + " " + owner.getString(R.string.ru_kb);
    }


    @Override
    @SuppressWarnings("deprecation")
    public final Void doInBackground(Void... params) {
        // onPreExecute cancels the task when nothing can be uploaded, so this returns before any
        // file or socket is touched.
        if (isCancelled())
            return null;

        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        // The loop variable shadows the currentType field. The field is set only once the version
        // file has been read, so the handler and the error handlers see the type being worked on.
        for (byte currentType: pendingTypes) {

            totalBlocks = 0;
            sentBlocks = 0;

            //ready to send update file
            fwTypeLabel = new StringBuilder("Hurio.FwType.");
            String typeSuffix;
            switch (currentType) {
                case 0:
                    typeSuffix = "fw";
                    break;
                case 1:
                    typeSuffix = "voice";
                    break;
                case 2:
                    typeSuffix = "db";
                    break;
                default:
                    typeSuffix = "none";
                    break;
            }

            // 마지막 블록의 최종 ACK 까지 받았는지 여부
            boolean sent = false;

            try {
                // The version file for a type, such as rd_wifi_db_version.txt, lives in the same
                // folder as the update file it names.
                File versionFile = new File(Activity_RD_or_DVR.buildFolderPath() + "rd_wifi_" + typeSuffix + "_version.txt");
                BufferedReader reader = new BufferedReader(new FileReader(versionFile));
                versionText = reader.readLine();
                reader.close();

                this.currentType = currentType;
                // The field assignments above must come before this send, because handleMessage
                // reads currentType and versionText on the main thread.
                handler.sendMessage(handler.obtainMessage());

                File fwFile = new File(Activity_RD_or_DVR.buildFolderPath() + versionText);

                ConnectivityManager cm = (ConnectivityManager) owner.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null)
                    // 네트워크 관리자 획득 실패 — 업로드 중단
                    break;

                // 모든 active network 중 WIFI + connected 인 것으로 새 소켓을 만든다
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo info = cm.getNetworkInfo(network);
                    if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI || !info.isConnected())
                        continue;

                    // Each matching Wi-Fi network gets its own socket, which closes together with
                    // its streams at the end of this block. The host comes from the dashcam.radar
                    // system property, with a built-in default.
                    try (Socket socket = network.getSocketFactory().createSocket()) {
                        socket.connect(new InetSocketAddress(System.getProperty("dashcam.radar", "192.168.4.1"), 333), 10000);
                        socket.setSoTimeout(15000);
                        socket.setTcpNoDelay(true);

                        try (DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                             DataInputStream in = new DataInputStream(socket.getInputStream());
                             DataInputStream fwIn = new DataInputStream(new FileInputStream(fwFile))) {
                            // A missing file also reports length 0, so it fails here, which sends
                            // it to the general exception handler.
                            long fileSize = (int) fwFile.length();
                            if (fileSize <= 0)
                                throw new IOException("empty RD update file: " + fwFile.getName());

                            // Values are type, total size and bytes sent, matching the order
                            // onProgressUpdate reads them in.
                            publishProgress((long) currentType, fileSize, 0L);

                            // Example: type 2 with pendingIndex 2 gives the header
                            // "Hurio.FwType.3.2", sent once before any block.
                            fwTypeLabel.append((currentType + 1)).append(".").append(String.valueOf(pendingIndex));
                            byte[] labelBytes = String.valueOf(fwTypeLabel).getBytes();
                            out.write(labelBytes, 0, fwTypeLabel.length());
                            out.flush();

                            // 패킷: 전체 블록 수(2) + 블록 번호(2) + 데이터(최대 1024) + XOR 체크섬(1)
                            final int updateBlockSize = 1024;
                            byte[] block = new byte[updateBlockSize];
                            byte[] chunk = new byte[updateBlockSize + 5];
                            byte checksum;
                            long sentBytes = 0;
                            boolean blockRetry = false;
                            int blockLength = 0;
                            int lastBlockNo = -1;

                            // A 2048-byte file gives (2047) / 1024 = 1, so blocks 0 and 1 are
                            // sent. A 1024-byte file gives 0, so it has one block.
                            totalBlocks = (int) (fileSize - 1) / updateBlockSize;
                            // The big-endian last-block index is written once into the frame
                            // header and reused, unchanged, for every block.
                            chunk[0] = (byte) (totalBlocks >> 8 & 0xFF);
                            chunk[1] = (byte) (totalBlocks & 0xFF);

                            while (true) {
                                // The loop ends only after the extra ACK that follows the last
                                // block has pushed sentBlocks past totalBlocks.
                                if (sentBlocks > totalBlocks)
                                    break;

                                String reply = readReply(in);

                                if (reply.contains("HR:ACK")) {
                                    // Trace for two blocks: block 1 is sent and sentBlocks goes 1
                                    // to 0 and back to 1 with blockRetry set. The next ACK lands
                                    // here, raising sentBlocks to 2 and marking the type as sent.
                                    if (blockRetry) {
                                        blockRetry = false;
                                        sentBlocks++;
                                        sent = true;
                                    }
                                    else {
                                        int finalBlockNo = totalBlocks;

                                        // Records the block number in the frame now being built,
                                        // so a later NACK resends this frame rather than the
                                        // header.
                                        lastBlockNo = sentBlocks;
                                        // The checksum XORs all four header bytes and every data
                                        // byte. It sits right after the data, so a frame is blockLength
                                        // + 5 bytes.
                                        checksum = (byte) (chunk[0] ^ chunk[1]);
                                        chunk[2] = (byte) (sentBlocks >> 8 & 0xFF);
                                        chunk[3] = (byte) (sentBlocks & 0xFF);

                                        checksum ^= chunk[2];
                                        checksum ^= chunk[3];

                                        // The frame length follows whatever count this read
                                        // returns, and blockLength keeps that count for any
                                        // resend.
                                        blockLength = fwIn.read(block, 0, block.length);
                                        if (blockLength == -1)
                                            throw new IOException("unexpected end of RD update file: " + fwFile.getName());

                                        for (int i = 0; i < blockLength; i++) {
                                            chunk[i + 4] = block[i];
                                            checksum ^= chunk[i + 4];
                                        }

                                        chunk[blockLength + 4] = checksum;

                                        // Sets the wait for this block's reply before the write:
                                        // 300 seconds after block 0 and 15 seconds after any other
                                        // block.
                                        socket.setSoTimeout(sentBlocks == 0 ? 300000 : 15000);

                                        sentBytes += blockLength;

                                        out.write(chunk, 0, blockLength + 5);
                                        out.flush();
                                        // Reports the running byte total, so the row reaches 100%
                                        // once the last block has been written, before the final
                                        // ACK arrives.
                                        publishProgress((long) currentType,
                                                fwFile.length(),
                                                sentBytes);
                                        // 마지막 블록 뒤에는 최종 ACK 를 한 번 더 기다린다
                                        if (sentBlocks == finalBlockNo) {
                                            // The decrement cancels the increment below, so
                                            // sentBlocks stays at the last index until the retry
                                            // branch counts the final ACK.
                                            sentBlocks--;
                                            blockRetry = true;
                                        }
                                        sentBlocks++;
                                    }
                                }
                                else if (reply.contains("HR:NACK")) {
                                    // A NACK before any block is sent asks for the header again.
                                    // lastBlockNo stays -1 until the first block is sent; after that
                                    // a NACK resends the block, even a single file's only block.
                                    if (lastBlockNo < 0) {
                                        out.write(labelBytes, 0, fwTypeLabel.length());
                                        out.flush();
                                        socket.setSoTimeout(15000);
                                    }
                                    else {
                                        // The resend reuses the frame still held in chunk, with
                                        // the same 300-second wait if it is block 0.
                                        socket.setSoTimeout(lastBlockNo == 0 ? 300000 : 15000);
                                        out.write(chunk, 0, blockLength + 5);
                                        out.flush();
                                    }
                                }
                            }
                        }
                    }
                }

                // sent stays false if no connected Wi-Fi network was found, and then the remaining
                // types are skipped.
                if (!sent)
                    break;
                // pendingIndex is lowered only after a completed type, so the next header label
                // reports one fewer remaining.
                if (pendingIndex != 0)
                    pendingIndex--;
            } catch (ConnectException e) {
                // A refused connection is reported in the current type's row; before the first
                // type is set, currentType is -1 and nothing is shown.
                System.out.println("ECONNREFUSED:" + e);
                if (uploadDialog != null)
                    setStatusText(this.currentType, e.toString());
                // All three handlers clear the request flag, show the error on the row and stop
                // the remaining types.
                RdVersionFragment.updateRequested = false;
                break;
            } catch (SocketTimeoutException e) {
                System.out.println("RD UPDATE TIMEOUT:" + e);
                if (uploadDialog != null)
                    setStatusText(this.currentType, e.toString());
                RdVersionFragment.updateRequested = false;
                break;
            } catch (Exception e) {
                System.out.println("POST FAILED:" + e);
                if (uploadDialog != null)
                    setStatusText(this.currentType, e.toString());
                RdVersionFragment.updateRequested = false;
                e.printStackTrace();
                break;
            }
        }

        return null;
    }

    public final void setStatusText(int typeIndex, String status) {
        // Indices outside 0 to 2, including the initial -1, are ignored.
        if (typeIndex < 0 || typeIndex >= 3)
            return;
        TextView view = statusViews[typeIndex];
        if (view != null)
            // 백그라운드 스레드에서 호출되므로 UI 스레드에서 갱신한다
            view.post(() -> view.setText(status));
    }

    @Override
    public final void onProgressUpdate(Long... values) {
        // Expects exactly the three values sent by doInBackground; shorter calls are dropped.
        if (values == null || values.length < 3)
            return;

        int typeIndex = values[0].intValue();
        long totalSize = values[1].longValue();
        long sentSize = values[2].longValue();
        if (typeIndex < 0 || typeIndex >= 3)
            return;

        int percent = 0;
        if (totalSize > 0)
            percent = (int) Math.min(100, (sentSize * 100) / totalSize);

        ProgressBar progress = progressBars[typeIndex];
        if (progress != null)
            progress.setProgress(percent);

        TextView percentView = percentViews[typeIndex];
        if (percentView != null)
            percentView.setText(percent + "%");

        TextView sizeView = sizeViews[typeIndex];
        if (sizeView != null)
            sizeView.setText(formatSize(sentSize) + " / " + formatSize(totalSize));

        TextView status = statusViews[typeIndex];
        if (status != null)
            status.setText(owner.getString(percent >= 100 ? R.string.ru_complete : R.string.ru_uploading));
    }

    @Override
    public final void onPostExecute(Void result) {
        // Runs on success, on failure and after early breaks alike, so the dialog always becomes
        // dismissible and OK is enabled.
        if (uploadDialog != null) {
            uploadDialog.setCancelable(true);
            uploadDialog.setCanceledOnTouchOutside(true);
        }
        if (okButton != null)
            okButton.setEnabled(true);
        RdVersionFragment.updateRequested = false;
    }

    @Override
    public final void onPreExecute() {
        boolean[] skippedTypes = owner.skippedTypes;
        // A task whose fragment is detached is cancelled before it touches resources, and the
        // request flag is cleared.
        if (!owner.isAdded()) {
            cancel(true);
            RdVersionFragment.updateRequested = false;
            return;
        }

        pendingTypes.clear();
        // skippedTypes is cleared before the pending checks, which can set a type's flag, so skip
        // flags from an earlier run do not carry over.
        for (int i = 0; i < skippedTypes.length; i++)
            skippedTypes[i] = false;
        // The checks run in the order DB, voice, FW, so a type that is added earlier is uploaded
        // earlier.
        WifiUpdateFragment.addIfUpdatable(owner, pendingTypes, (byte) 2);
        WifiUpdateFragment.addIfUpdatable(owner, pendingTypes, (byte) 1);
        WifiUpdateFragment.addIfUpdatable(owner, pendingTypes, (byte) 0);

        // With nothing pending and at least one type not marked skipped, a local file is assumed
        // bad: a warning is shown and the task is cancelled. If all three types are skipped, the
        // dialog still opens, showing every row as already up to date.
        if (pendingTypes.isEmpty() && (!skippedTypes[0]
                || !skippedTypes[1]
                || !skippedTypes[2])) {
            String title = owner.getString(R.string.warning);
            String message = owner.getString(R.string.ru_local_file_error);
            if (owner.isAdded()) {
                AlertDialog.Builder adb = new AlertDialog.Builder(owner.getContext());
                adb.setTitle(title);
                adb.setMessage(message);
                adb.setPositiveButton("OK", new SettingsDialogClickListener(11));
                adb.create().show();
            }
            cancel(true);
            RdVersionFragment.updateRequested = false;
            return;
        }

        hasPending = !pendingTypes.isEmpty();
        // Example: three pending types give pendingIndex 2, so the labels end in 2, 1 and 0 as the
        // types complete.
        pendingIndex = pendingTypes.size() - 1;

        Dialog dialog = new Dialog(owner.requireContext());
        dialog.setTitle(owner.getString(R.string.ru_uploading));
        dialog.setCancelable(!hasPending);
        dialog.setCanceledOnTouchOutside(!hasPending);

        LinearLayout root = new LinearLayout(owner.requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setMinimumWidth(dp(320));
        int pad = dp(20);
        root.setPadding(pad, pad, pad, pad);

        addRow(root, 0, "FW");
        addRow(root, 1,
                owner.getString(R.string.rd_control_voice));
        addRow(root, 2, owner.getString(R.string.ru_db));

        if (hasPending) {
            TextView warning = new TextView(owner.requireContext());
            warning.setText(owner.getString(R.string.ru_dont_force_exit));
            warning.setGravity(Gravity.CENTER);
            warning.setPadding(0, dp(12), 0, 0);
            root.addView(warning);
        }

        LinearLayout buttons = new LinearLayout(owner.requireContext());
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(12), 0, 0);
        root.addView(buttons);

        okButton = new Button(owner.requireContext());
        okButton.setText("OK");
        // While uploads are pending, OK stays disabled until onPostExecute enables it.
        okButton.setEnabled(!hasPending);
        okButton.setOnClickListener(new com.google.android.material.datepicker.ViewClickListener(8, this));
        buttons.addView(okButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        uploadDialog = dialog;
        uploadDialog.setCancelable(!hasPending);
        uploadDialog.setCanceledOnTouchOutside(!hasPending);
        uploadDialog.show();

        Window window = uploadDialog.getWindow();
        if (window == null)
            return;
        // Uses 90% of the screen width, capped at 520 dp. For example, at 1080 px and density 3,
        // 972 px is below 1560 px, so 972 px is used.
        int width = (int) (owner.getResources().getDisplayMetrics().widthPixels * 0.9f);
        int maxWidth = dp(520);
        window.setLayout(Math.min(width, maxWidth), WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
