package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Action 0 shares one selected video through FileProvider. Any other action deletes every selected
 * video and leaves selection mode.
 */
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
                String targetVideo = ((w5.VideoItem) fragment.items.get(fragment.adapter.selectedItems.indexOfValue(true))).path;
                File videoFile = new File(targetVideo);
                d0.h_2 fileProvider = FileProvider.c(fragment.activity.getApplicationContext(), fragment.activity.getApplicationContext().getPackageName() + ".provider");

                File parent = videoFile;

                String path;
                try {
                    // The canonical path makes the root match below compare resolved paths. A
                    // failure to resolve is rethrown as IllegalArgumentException.
                    path = parent.getCanonicalPath();
                } catch (IOException e) {
                    String parentText = String.valueOf(parent);
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + parentText);
                }

                Map.Entry mostSpecific = null;

                // pick the configured root with the longest path that contains the file
                for (Map.Entry entry : (Set<Map.Entry>) fileProvider.b.entrySet()) {
                    String rootPath = ((File) entry.getValue()).getPath();
                    if (d0.h_2.a(path, rootPath) && (mostSpecific == null || rootPath.length() > ((File) mostSpecific.getValue()).getPath().length())) {
                        mostSpecific = entry;
                    }
                }

                // A file under no configured root cannot be turned into a content URI, so this
                // throws.
                if (mostSpecific == null) {
                    throw new IllegalArgumentException(y.h_2.a("Failed to find configured root that contains ", path));
                } else {
                    String rootPath = ((File) mostSpecific.getValue()).getPath();
                    String subPath;
                    // Strips the root and its separator. Example: root /data/files and path
                    // /data/files/v/a.mov give v/a.mov. A root ending in "/" already includes the
                    // separator.
                    if (rootPath.endsWith("/")) {
                        subPath = path.substring(rootPath.length());
                    } else {
                        subPath = path.substring(rootPath.length() + 1);
                    }

                    // The root key is fully encoded, but "/" in the subpath is kept so nested
                    // directories stay separate path segments.
                    String encodedPath = Uri.encode((String) mostSpecific.getKey()) + '/' + Uri.encode(subPath, "/");
                    Uri uri = new Uri.Builder().scheme("content").authority(fileProvider.a).encodedPath(encodedPath).build();

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/mov");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    fragment.L(Intent.createChooser(shareIntent, "share"));
                }

                break;

            default:
                // Builds the selected indexes in ascending order as text. Items 1 and 4 give
                // "1,4,", and split drops the trailing empty part, leaving ["1","4"].
                String selectedItems = "";

                for (int i = 0; i < fragment.adapter.videos.size(); i++) {
                    if (fragment.adapter.selectedItems.get(i)) {
                        selectedItems = selectedItems + String.valueOf(i) + ",";
                    }
                }

                String[] splitItems = selectedItems.split(",");

                // With nothing selected the count is 0, so the single empty string from split is
                // never parsed.
                int selectedItemCount = 0;

                for (int i = 0; i < fragment.adapter.videos.size(); i++) {
                    if (fragment.adapter.selectedItems.get(i)) {
                        selectedItemCount++;
                    }
                }

                // delete from the highest index down so earlier indices stay valid
                for (int i = selectedItemCount - 1; i >= 0; i--) {
                    int splitNum = Integer.valueOf(splitItems[i]);
                    Log.d("button_delete", ((w5.VideoItem) fragment.items.get(splitNum)).path);
                    String targetFile = ((w5.VideoItem) fragment.items.get(splitNum)).path;
                    File file = new File(targetFile);
                    file.delete();
                    fragment.items.remove(splitNum);
                }

                // Mode 0 is set before refreshing share, delete and select-all, which are all
                // passed the new mode.
                fragment.adapter.selectionMode = 0;

                fragment.setButtonState(fragment.shareButton, fragment.adapter.selectionMode);
                fragment.setTextState(fragment.shareButtonText, fragment.i(), fragment.adapter.selectionMode);

                fragment.setButtonState(fragment.deleteButton, fragment.adapter.selectionMode);
                fragment.setTextState(fragment.deleteButtonText, fragment.i(), fragment.adapter.selectionMode);

                LocalPlaybackFragment.selectAllBox.setChecked(false);
                LocalPlaybackFragment.updateCheckBox(LocalPlaybackFragment.selectAllBox, fragment.adapter.selectionMode);

                fragment.adapter.c();

                break;
        }
    }
}
