/*
 * Shows a RecyclerView list of dashcam videos: each row gets a title, a thumbnail and a downloaded
 * sticker. The first onCreateViewHolder call starts one background task per adapter. That task
 * fills a Bitmap array with one slot per item, reusing the Activity_Home cache for the current
 * category and fetching missing frames from the camera over HTTP. It refreshes each row as its
 * slot is done, then writes the array back to the cache. The static modeState picks play mode (0),
 * check mode (1) or all-selected drawing (2), and check-mode selections live in the static
 * sSelectedItems and videoSelectedCount, which are reported through mCallback.
 */
package com.brisaro.dashcam;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisaro.dashcam.Model.FileNode;

import java.io.File;
import java.util.ArrayList;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class Recycler_PlaybackViewAdapter extends RecyclerView.Adapter<Recycler_PlaybackViewAdapter.ViewHolder> {
    private class SetVideoThumbnailTask extends AsyncTask<Uri, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs on the main thread inside execute(), so taskBitmap is set before
            // onCreateViewHolder returns; a cached array lets slots filled by an earlier task be
            // skipped.
            taskBitmap = Activity_Home.returnThumbnailArray(Fragment_PlaybackBox.getBlackboxDirectory());

            //Bitmap 객체 배열을 ThumbnailArray에 할당할 수 없는 경우 taskBitmap을 새로 만들고 할당
            //모든 파일에 대해 썸네일을 새로 만들어야 하는 상황을 의미
            if (taskBitmap == null) {
                // Sized to the item count when the task starts, so rows added later fall past its
                // length; onBindViewHolder clears the image for those rows.
                taskBitmap = new Bitmap[items.size()];
            }

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Uri... uri) {
            // Read once, so the loop covers only the items present at this moment; index i is both
            // the taskBitmap slot and the adapter position.
            int itemSize = items.size();

            for (int i = 0; i < itemSize; i++) {
                FileNode item = items.get(i);

                //item이 다운정보를 가지고 있을 때 item의 ThumbnailBitmap을 taskBitmap에 할당하고 즉시 publish, 없을 때는 다운로드 진행
                if (item.downloaded)
                    taskBitmap[i] = item.mTmb;
                    //taskBitmap에 할당된 적이 없을 때
                else if (taskBitmap[i] == null)
                    taskBitmap[i] = getVideoFrame("http://" + CameraCommand.getCameraIp() + items.get(i).mName);
                // Published for every index, even when the fetch gave null, so each row is rebound
                // once its slot is final; onProgressUpdate runs on the main thread.
                publishProgress(i);
            }
            // onPostExecute ignores this result.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean unused) {
            // Saves the array under the current category so the next task for it starts from these
            // frames, then clears the camera-menu HTTP busy flag and closes the loading dialog.
            setThumbnailArray(Fragment_PlaybackBox.getBlackboxDirectory(), taskBitmap);
            Fragment_CameraMenu.cameraMenuHttpActive = false;
            Fragment_PlaybackBox.loadingDialog.dismiss();
            super.onPostExecute(unused);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            notifyItemChanged(values[0]);
            super.onProgressUpdate(values);
        }

        /**
         * Returns a 320x180 frame taken at time 0, or null when no connected Wi-Fi network is
         * found or the retriever throws; a single connected Wi-Fi network among all networks is
         * enough.
         */
        private Bitmap getVideoFrame(String uri) {
            FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();

            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) Activity_RD_or_DVR.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isWifiConnected = false;

                if (connectivityManager != null) {
                    Network[] networks = connectivityManager.getAllNetworks();
                    NetworkInfo networkInfo;

                    for (Network network : networks) {
                        networkInfo = connectivityManager.getNetworkInfo(network);

                        if (networkInfo != null) {
                            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                if (networkInfo.isConnected())
                                    isWifiConnected = true;
                            }
                        }
                    }
                }

                //Wi-Fi로 연결되어 있을 때만 카메라에서 프레임을 가져옴
                if(isWifiConnected) {
                    // setDataSource opens the remote HTTP stream, so the network check above comes
                    // first; any failure here leaves the slot null.
                    retriever.setDataSource(uri);
                    return retriever.getScaledFrameAtTime(0, 0, 320, 180);
                }
                else
                    return null;
            }catch (IllegalArgumentException e) {
                // IllegalArgumentException is a RuntimeException, so it must be caught first; both
                // branches log and return null.
                e.printStackTrace();
                return null;
            } catch (RuntimeException ex){
                ex.printStackTrace();
                return null;
            }finally {
                // release runs on every path to free the native retriever, and its own
                // RuntimeException is swallowed so it cannot replace the value already returned.
                try {
                    retriever.release();
                } catch (RuntimeException ex) {
                }
            }
        }

        /**
         * Only "Normal", "Emergency" and "Event" have cache fields; any other name leaves every
         * cache unchanged.
         */
        private void setThumbnailArray(String categoryName, Bitmap[] thumbnailArray){
            switch (categoryName) {
                case "Normal":
                    Activity_Home.normalThumbnailArray = thumbnailArray;
                    break;
                case "Emergency":
                    Activity_Home.emergencyThumbnailArray = thumbnailArray;
                    break;
                case "Event":
                    Activity_Home.eventThumbnailArray = thumbnailArray;
                    break;
            }
        }
    }


///////////////////////////////////////////////////////////////////////////////////////////////////

    private Interface_OnItemClick mCallback;
    /**
     * Static, so the count is shared by all adapter instances; clicks move it by one, a long press
     * sets it to 1, and setVideoSelectedCount overwrites it.
     */
    private static int videoSelectedCount = 0;
    private int itemCountTotal;

    ArrayList<FileNode> items = new ArrayList<>();
    private Context context;
    /**
     * Static, so the constructor's assignment changes the mode for every instance; 0 is play, 1 is
     * check with per-row state, and 2 draws every row as selected.
     */
    static int modeState;
    /**
     * Makes sure only one thumbnail task and one selection map are created for each adapter.
     */
    boolean thumbnailSetupDone = false;
    boolean thumbnailTaskRunFlag = false;
    SetVideoThumbnailTask thumbnailTask;
    /**
     * Shared by the task and onBindViewHolder; slot index equals adapter position.
     */
    Bitmap[] taskBitmap;
    /**
     * Keyed by adapter position and created on the first onCreateViewHolder, so every selection
     * method needs that call to have happened first.
     */
    static SparseBooleanArray sSelectedItems;


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView videoTitle;
        ImageView videoThumbnail;
        ImageButton videoPlayButton;
        ImageView alreadyDownloadedSticker;

        public ViewHolder(View view) {
            super(view);
            videoTitle = (TextView) view.findViewById(R.id.video_title);
            videoThumbnail = (ImageView) view.findViewById(R.id.video_background_image);
            videoPlayButton = (ImageButton) view.findViewById(R.id.video_play_button);
            alreadyDownloadedSticker = (ImageView) view.findViewById(R.id.already_downloaded_sticker);

            videoPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();

                    // VideoThumbnail Normal 모드일 때
                    if(modeState == 0) {

                        //Activity_PlaybackPlayer로 이동
                        playback(getOuterAdapter().items.get(adapterPosition));
                    }

                    //// VideoThumbnail Check 모드일 때
                    else{

                        // DARKEN -> OVERLAY
                        if(videoThumbnail.getImageTintMode() == PorterDuff.Mode.DARKEN) {
                            // The tint mode doubles as the row's selection state, with DARKEN
                            // meaning selected; each toggle changes the tint, icon, map entry and
                            // count together so they stay in step.
                            videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
                            videoThumbnail.setImageTintMode(PorterDuff.Mode.OVERLAY);
                            videoPlayButton.setImageResource(R.drawable.icon_black_video_check_wait);
                            sSelectedItems.put(adapterPosition, false);
                            videoSelectedCount --;
                        }

                        // OVERLAY -> DARKEN
                        else {
                            videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
                            videoThumbnail.setImageTintMode(PorterDuff.Mode.DARKEN);
                            videoPlayButton.setImageResource(R.drawable.icon_white_video_selected);
                            sSelectedItems.put(adapterPosition, true);
                            videoSelectedCount ++;
                        }

                        //Interface 를 통해 선택 개수 TextView String 변경
                        mCallback.onVideoClick(videoSelectedCount);
                    }
                }
            });

            // Acts only in mode 0: it enters check mode, clears every selection, selects the
            // pressed row with a count of 1, then rebinds all rows so they take the mode-1 look.
            videoPlayButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // VideoThumbnail Normal 모드일 때
                    if(modeState == 0) {

                        // VideoThumbnail Check 모드로 변경
                        modeState = 1;
                        
                        // SparseBooleanArray 초기화
                        setAllSelectedItems(false);

                        // SelectAll CheckBox, TextView 변경
                        Fragment_PlaybackBox.selectAllCheckBox.setChecked(false);
                        // Reports one selected row against the item total.
                        Fragment_PlaybackBox.setVideoCountText(1, items.size());
                        Fragment_PlaybackBox.changeCheckBoxUIEditMode(Fragment_PlaybackBox.selectAllCheckBox, modeState);

                        videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
                        videoThumbnail.setImageTintMode(PorterDuff.Mode.DARKEN);
                        videoPlayButton.setImageResource(R.drawable.icon_white_video_selected);
                        sSelectedItems.put(getAdapterPosition(), true);
                        videoSelectedCount = 1;

                        //Interface 를 통해 선택 개수 TextView String 변경
                        mCallback.onVideoClick(videoSelectedCount);
                        notifyDataSetChanged();
                    }
                    // Returning true consumes the long press, so no click is also delivered.
                    return true;
                }
            });
        }

        /**
         * Plays the local copy when the item is marked downloaded and a file with mName's last
         * segment exists in the local folder for the current folder index, otherwise streams from
         * the camera; "/a/b.mp4" looks for "b.mp4", yet the intent carries item.mPath.
         */
        public void playback(FileNode item){

            boolean existDownloadFile = false;
            boolean httpStreaming = false;
            Intent intent = new Intent(context, Activity_PlaybackPlayer.class);

            if(item.downloaded) {

                String nameOnly = item.mName.substring(item.mName.lastIndexOf("/") + 1);
                File file = new File(Fragment_LocalPlaybackBox.getLocalPlaybackDirectory(Fragment_PlaybackBox.getFolderIndex()), nameOnly);

                if(file.exists()) {
                    existDownloadFile = true;

                    intent.putExtra("httpFlag", false);
                    intent.putExtra("Path", item.mPath);
                }
            }

            //Http 주소(List File Name)에 있으면서 다운로드 받은 파일이 없을 때 그리고 item이 다운로드 정보를 가지고 있지 않을 때 모두 해당
            if(!existDownloadFile || !item.downloaded) {
                intent.putExtra("httpFlag", true);
                intent.putExtra("Path", "http://" + CameraCommand.getCameraIp() + item.mName);
                httpStreaming = true;
            }

            // Sets the flag before starting the player, so the playback fragment can tell it is
            // coming back from the player.
            if(existDownloadFile || httpStreaming) {
                Fragment_PlaybackBox.returningFromPlayer = true;
                context.startActivity(intent);
            }
            else
                Fragment_PlaybackBox.returningFromPlayer = false;
        }

        /**
         * Gives the click listener access to the adapter's item list.
         */
        final Recycler_PlaybackViewAdapter getOuterAdapter(){
            return Recycler_PlaybackViewAdapter.this;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////

    public Recycler_PlaybackViewAdapter(Context context, ArrayList<FileNode> items, int modeState, Interface_OnItemClick mCallback) {
        this.context = context;
        // Holds the caller's list itself, so addItem, removeItem and clearAllItem also change that
        // list.
        this.items = items;
        this.modeState = modeState;
        this.mCallback = mCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = ((LayoutInflater) Activity_RD_or_DVR.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recycler_playback_video_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // The first holder creation sizes the selection map and starts the task, so thumbnailTask
        // stays null until then and the task-control methods below depend on it.
        if(!thumbnailSetupDone) {
            thumbnailSetupDone = true;
            sSelectedItems = new SparseBooleanArray(items.size());
            thumbnailTask = new SetVideoThumbnailTask();
            thumbnailTask.execute();
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FileNode item = items.get(position);

        // The title is the last path segment; split drops trailing empty strings, so "a/b.mp4"
        // gives "b.mp4" and "a/b/" gives "b".
        String[] parts = item.mName.split("/");
        holder.videoTitle.setText(parts[parts.length-1]);

        if(item.downloaded)
            holder.alreadyDownloadedSticker.setVisibility(View.VISIBLE);
        else
            holder.alreadyDownloadedSticker.setVisibility(View.INVISIBLE);

        // A null slot, or a row added after the array was sized, clears the image, so a recycled
        // row does not keep an earlier item's thumbnail.
        try {
            holder.videoThumbnail.setImageBitmap(position < taskBitmap.length ? taskBitmap[position] : null);
        }catch (NullPointerException npe){

        }

        // VideoThumbnail Normal 모드일 때
        if (modeState == 0) {
            holder.videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
            holder.videoThumbnail.setImageTintMode(PorterDuff.Mode.OVERLAY);
            holder.videoPlayButton.setImageResource(R.drawable.icon_black_video_play);
        }

        // VideoThumbnail Check 모드일 때
        else if(modeState == 1) {
            // SparseBooleanArray.get returns false for a missing key, so positions never stored
            // draw as unselected.
            if (!sSelectedItems.get(position)) {
                holder.videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.invisible)));
                holder.videoThumbnail.setImageTintMode(PorterDuff.Mode.OVERLAY);
                holder.videoPlayButton.setImageResource(R.drawable.icon_black_video_check_wait);
            } else {
                holder.videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
                holder.videoThumbnail.setImageTintMode(PorterDuff.Mode.DARKEN);
                holder.videoPlayButton.setImageResource(R.drawable.icon_white_video_selected);
            }
        }

        else if (modeState == 2) {
            // Mode 2 ignores sSelectedItems and draws every row as selected.
            holder.videoThumbnail.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.silverstone6)));
            holder.videoThumbnail.setImageTintMode(PorterDuff.Mode.DARKEN);
            holder.videoPlayButton.setImageResource(R.drawable.icon_white_video_selected);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemCountTotal(int itemCountTotal){
        this.itemCountTotal = itemCountTotal;
    }

    /**
     * Does not notify the adapter or grow taskBitmap; the caller must refresh the view.
     */
    public void addItem(FileNode item) {
        items.add(item);
    }

    public void clearAllItem(){
        items.clear();
    }

    /**
     * Later items shift down by one position, while sSelectedItems keys and taskBitmap slots,
     * which are indexed by position, stay as they are.
     */
    public void removeItem(int index){
        Log.d("item removed", items.get(index).mName);
        items.remove(index);
    }

    public int getVideoSelectMode() {
        return modeState;
    }

    public static void setVideoSelectMode(int modeState) {
        Recycler_PlaybackViewAdapter.modeState = modeState;
    }

    /**
     * valueAt indexes by storage order, which matches key i only when keys 0..n-1 all exist, as
     * setAllSelectedItems ensures.
     */
    public int getSelectedItemsCount() {
        int count = 0;

        for (int i = 0; i < items.size(); i++) {
            if (sSelectedItems.valueAt(i))
                count++;
        }
        return count;
    }

    /**
     * Builds a comma-terminated list, so selections 0 and 2 out of 4 give "0,2,", and no selection
     * gives an empty string.
     */
    public String getSelectedItemsTrueIndexString() {
        String indexString = "";

        for (int i = 0; i < items.size(); i++) {
            if (sSelectedItems.get(i))
                indexString += String.valueOf(i) + ",";
        }
        return indexString;
    }

    /**
     * Writes a key for every position, which getSelectedItemsCount's valueAt indexing depends on.
     */
    public void setAllSelectedItems(boolean selected) {
        for (int i = 0; i < items.size(); i++)
            sSelectedItems.put(i, selected);
    }

    public static void setVideoSelectedCount(int videoSelectedCount) {
        Recycler_PlaybackViewAdapter.videoSelectedCount = videoSelectedCount;
    }

    /**
     * Marks every item whose trimmed mName matches the node's, so duplicates are all marked; it
     * does not refresh rows.
     */
    public void setDownloadedFileNode(FileNode node){
        //Adapter에 item이 없을 때 예외처리
        final int size = items.size();
        if(size == 0)
            return;
        for(int i = 0; i < size; i++){
            if(items.get(i).mName.trim().equals(node.mName.trim())){
                items.get(i).downloaded = true;
            }
        }
    }
    /**
     * Needs a prior onCreateViewHolder, because thumbnailTask is created there.
     */
    public AsyncTask.Status getThumbnailTaskStatus(){
        return thumbnailTask.getStatus();
    }

    /**
     * Blocks the calling thread on the task's monitor until notifyThumbnailTask or an interrupt;
     * an interrupt is only logged.
     */
    public void waitThumbnailTask(){
        try {
            synchronized (thumbnailTask) {
                thumbnailTask.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void notifyThumbnailTask(){
        synchronized (thumbnailTask) {
            // notify wakes one thread waiting in waitThumbnailTask.
            thumbnailTask.notify();
        }
    }

    public void cancelThumbnailTask(){
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the cache
        // write-back and dialog dismissal there do not run.
        thumbnailTask.cancel(true);
    }

}
