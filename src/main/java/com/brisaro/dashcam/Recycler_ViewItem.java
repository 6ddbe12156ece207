/*
 * Holds one video row's data in three separate fields, a title, its FileNode and a thumbnail
 * Bitmap, each read and written only through its own getter and setter, with no checks or derived
 * values.
 */
package com.brisaro.dashcam;

import android.graphics.Bitmap;

import com.brisaro.dashcam.Model.FileNode;

public class Recycler_ViewItem {
    private String videoTitle;
    private FileNode videoFileNode;
    private Bitmap videoThumbnail;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public FileNode getVideoFileNode() {
        return videoFileNode;
    }

    public void setVideoFileNode(FileNode videoFileNode) {
        this.videoFileNode = videoFileNode;
    }

    public Bitmap getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(Bitmap videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }
}
