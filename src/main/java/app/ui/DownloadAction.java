package app.ui;

import android.app.AlertDialog;

import com.brisaro.dashcam.R;

import java.util.ArrayList;

import app.model.DownloadItem;

public final class DownloadAction extends ActionItem {
    public final PlaybackBoxFragment panel;
    /**
     * 0 runs the selection download with overwrite prompts; any other value starts a MultiModeTask
     * instead.
     */
    public final int mode;

    public DownloadAction(PlaybackBoxFragment panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onDebouncedClick() {
        // Both branches first return to selection mode 0, restyle the download and delete buttons and
        // hide select-all.
        switch (mode) {
            case 0:
                PlaybackListAdapter.selectionMode = 0;
                panel.setButtonEnabled(panel.downloadButton, PlaybackListAdapter.selectionMode);
                panel.setTextStyle(
                        panel.downloadButtonText, panel.getContext(),
                        PlaybackListAdapter.selectionMode);

                panel.setButtonEnabled(panel.deleteButton, PlaybackListAdapter.selectionMode);
                panel.setTextStyle(
                        panel.deleteButtonText, panel.getContext(),
                        PlaybackListAdapter.selectionMode);

                PlaybackBoxFragment.selectAllCheckBox.setChecked(false);
                panel.setCheckBoxVisible(
                        panel.selectAllCheckBox,
                        PlaybackListAdapter.selectionMode);

                // Counts the checked rows; selectedItems is read by position for every item in the
                // adapter, so it must cover that many entries.
                int count = 0;
                    for (int i = 0; i < panel.videoAdapter.items.size(); i++) {
                        if (PlaybackListAdapter.selectedItems.get(i))
                            count++;
                    }
                    int[] fileIndex = new int[count];
                    final boolean[] toDownload = new boolean[count];
                    final ArrayList<Integer> alreadyDownloaded = new ArrayList<Integer>();
                    // The adapter's selected indices arrive as one comma-separated string; its
                    // first count entries must parse as integers that index panel.videoList.
                    String[] selectedIndices = panel.videoAdapter.getSelectedIndices().split(",");
                    //다운로드 할 파일의 인덱스와 이미 있는 파일을 구함
                    count = 0;
                    // Every file starts as toDownload = true. alreadyDownloaded gathers the positions in
                    // fileIndex whose item is already downloaded.
                    for (int i = 0; i < toDownload.length; i++) {
                        toDownload[i] = true;
                        fileIndex[i] = Integer.parseInt(selectedIndices[i]);
                        if (panel.videoList.get(fileIndex[i]).downloaded) {
                            alreadyDownloaded.add(i);
                            count++;
                        }
                    }
                    // count now holds the number of already-downloaded files; with none, every
                    // flag stays true and the download starts at once. With nothing selected, both
                    // arrays are empty and DownloadTask still starts with them.
                    if (count == 0) {
                        new DownloadTask(panel, fileIndex, toDownload).execute();
                    }
                    else {
                        // A one-element array gives all the listeners one shared, mutable counter.
                        // Example: indices "2,5,7" with items 5 and 7 downloaded give fileIndex
                        // {2,5,7} and alreadyDownloaded {1,2}; the dialog for item 7 opens first
                        // and the one for item 5 opens over it.
                        final int[] index = new int[]{0};
                        String file = null;
                        // 중복 된 파일마다 덮어쓰기 여부를 묻는 대화상자를 띄움
                        for (int i = alreadyDownloaded.size() - 1; i >= 0; i--) {
                            // 리스트에서 중복을 제거할 파일들의 index를 가져옴
                            DownloadItem item = panel.videoList.get(fileIndex[alreadyDownloaded.get(i)]);
                            // Shows one dialog per already-downloaded file, all at once, the last
                            // first, so the one on top is the first the counter answers. No passes
                            // 1 to the listener and Yes passes 0.
                            AlertDialog dialog = new AlertDialog.Builder(panel.getContext()).create();
                            file = item.path;
                            // Titles the dialog with the text after the last '/', or with the
                            // whole path when it has none.
                            dialog.setTitle(file.substring(file.lastIndexOf("/") + 1));
                            dialog.setMessage(panel.getString(R.string.ru_overwrite));
                            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, panel.getString(R.string.ru_no),
                                    new ChoiceClickListener(panel, toDownload, alreadyDownloaded, index, fileIndex, 1));
                            dialog.setButton(AlertDialog.BUTTON_POSITIVE, panel.getString(R.string.ru_yes),
                                    new ChoiceClickListener(panel, toDownload, alreadyDownloaded, index, fileIndex, 0));
                            dialog.show();
                        }
                    }
                break;
            default:
                PlaybackListAdapter.selectionMode = 0;
                panel.setButtonEnabled(panel.downloadButton, PlaybackListAdapter.selectionMode);
                panel.setTextStyle(
                        panel.downloadButtonText, panel.getContext(),
                        PlaybackListAdapter.selectionMode);

                panel.setButtonEnabled(panel.deleteButton, PlaybackListAdapter.selectionMode);
                panel.setTextStyle(
                        panel.deleteButtonText, panel.getContext(),
                        PlaybackListAdapter.selectionMode);

                PlaybackBoxFragment.selectAllCheckBox.setChecked(false);
                panel.setCheckBoxVisible(
                        panel.selectAllCheckBox,
                        PlaybackListAdapter.selectionMode);
                // This mode skips the download flow entirely and only starts MultiModeTask, with
                // no URLs.
                new MultiModeTask(panel).execute(new java.net.URL[0]);
                break;
        }
    }
}
