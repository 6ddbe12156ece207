package com.brisaro.dashcam;

import android.graphics.Bitmap;

import com.brisaro.dashcam.Model.FileNode;

/**
 * Plain holder for a video's title, file node and thumbnail. Each field stays null until set, and
 * no value is checked.
 */
public class Recycler_ViewItem {
    private String video_title;
    private FileNode video_file_node;
    private Bitmap video_thumbnail;

    public String getVideoTitle() {
        return video_title;
    }

    public void setVideoTitle(String video_title) {
        this.video_title = video_title;
    }

    public FileNode getVideoFileNode() {
        return video_file_node;
    }

    public void setVideoFileNode(FileNode video_file_node) {
        this.video_file_node = video_file_node;
    }

    public Bitmap getVideoThumbnail() {
        return video_thumbnail;
    }

    public void setVideoThumbnail(Bitmap video_thumbnail) {
        this.video_thumbnail = video_thumbnail;
    }
}
