/*
 * Handles the share and delete buttons of the local playback list, reading which rows are checked
 * from the fragment's adapter and the file paths from the fragment's item list. Action 0 sends one
 * checked file to other apps through a FileProvider content URI. Any other action deletes the
 * checked files and drops their rows, then clears selection mode and refreshes the buttons, the
 * select-all box and the list.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.model.DownloadItem;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class FileShareDeleteListener extends ActionItem {
    public final int action;
    public final LocalPlaybackFragment fragment;

    public FileShareDeleteListener(LocalPlaybackFragment fragment, int action) {
        super();

        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        switch (action) {
            case 0:
                // indexOfValue(true) gives the first position in the sparse selection array whose
                // value is true, and that number is used as the index into items.
                String targetVideo = ((DownloadItem) fragment.items.get(fragment.adapter.selectedItems.indexOfValue(true))).path;
                File videoFile = new File(targetVideo);
                // The authority is the package name plus .provider; it must match a FileProvider
                // declared for the app, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(fragment.activity.getApplicationContext(), fragment.activity.getApplicationContext().getPackageName() + ".provider", videoFile);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The type follows the file's extension, e.g. image/jpeg for a .jpg.
                    shareIntent.setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(targetVideo.substring(targetVideo.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    fragment.startActivity(Intent.createChooser(shareIntent, "share"));

                break;

            default:
                // Builds a comma-separated list of checked positions: checks at 1 and 3 give
                // "1,3," with a trailing comma, which split turns into the two strings 1 and 3.
                String selectedItems = "";

                for (int i = 0; i < fragment.adapter.videos.size(); i++) {
                    if (fragment.adapter.selectedItems.get(i)) {
                        selectedItems = selectedItems + String.valueOf(i) + ",";
                    }
                }

                String[] splitItems = selectedItems.split(",");

                int selectedItemCount = 0;

                // Counts the same checks again; with nothing checked the string is empty, the
                // count is 0 and the delete loop below does not run.
                for (int i = 0; i < fragment.adapter.videos.size(); i++) {
                    if (fragment.adapter.selectedItems.get(i)) {
                        selectedItemCount++;
                    }
                }

                // delete from the highest index down so earlier indices stay valid
                for (int i = selectedItemCount - 1; i >= 0; i--) {
                    int splitNum = Integer.valueOf(splitItems[i]);
                    Log.d("button_delete", ((DownloadItem) fragment.items.get(splitNum)).path);
                    String targetFile = ((DownloadItem) fragment.items.get(splitNum)).path;
                    File file = new File(targetFile);
                    file.delete();
                    // A file that could not be deleted keeps its row.
                    if (!file.exists()) {
                        fragment.items.remove(splitNum);
                    }
                }

                // Selection mode is set back to 0 before the state calls, so the share and delete
                // buttons, their labels and the select-all box all take the mode-0 look.
                fragment.adapter.selectionMode = 0;

                fragment.setButtonState(fragment.shareButton, fragment.adapter.selectionMode);
                fragment.setTextState(fragment.shareButtonText, fragment.getContext(), fragment.adapter.selectionMode);

                fragment.setButtonState(fragment.deleteButton, fragment.adapter.selectionMode);
                fragment.setTextState(fragment.deleteButtonText, fragment.getContext(), fragment.adapter.selectionMode);

                LocalPlaybackFragment.selectAllBox.setChecked(false);
                LocalPlaybackFragment.updateCheckBox(LocalPlaybackFragment.selectAllBox, fragment.adapter.selectionMode);

                // Redraws the list after rows were removed from items.
                fragment.adapter.notifyDataSetChanged();

                break;
        }
    }
}
