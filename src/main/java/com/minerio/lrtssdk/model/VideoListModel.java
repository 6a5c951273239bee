/*
 * Serializable bean for one entry of a video list: numeric id, producer, state, text, media
 * addresses, play/share/comment counts and creation time, with a plain setter and getter for each.
 */
package com.minerio.lrtssdk.model;

import java.io.Serializable;

public class VideoListModel implements Serializable {

    /**
     * The video id is an int while the producer id is a string, and the two are independent of
     * each other.
     */
    private int vid;
    private String producerId;
    private String videoProducer;
    /**
     * State is a bare int code with no values defined here.
     */
    private int videoState;

    private String videoTitle;
    private String videoDesc;
    /**
     * The video and cover image addresses are stored as plain strings and are not checked as URLs.
     */
    private String videoUrl;
    private String videoImageUrl;

    /**
     * The three counts default to 0 and are int, so they hold values up to 2147483647.
     */
    private int videoPlayCount;
    private int videoShareCount;
    private int videoCommentCount;

    /**
     * Creation time is kept as the text received, not parsed into a date type.
     */
    private String videoCreateTime;

    /**
     * Setters assign without checks, so null and negative values are kept as given.
     */
    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public void setVideoCommentCount(int videoCommentCount) {
        this.videoCommentCount = videoCommentCount;
    }

    public void setVideoCreateTime(String videoCreateTime) {
        this.videoCreateTime = videoCreateTime;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public void setVideoPlayCount(int videoPlayCount) {
        this.videoPlayCount = videoPlayCount;
    }

    public void setVideoProducer(String videoProducer) {
        this.videoProducer = videoProducer;
    }

    public void setVideoShareCount(int videoShareCount) {
        this.videoShareCount = videoShareCount;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVid() {
        return vid;
    }

    public String getVideoProducer() {
        return videoProducer;
    }

    public String getProducerId() {
        return producerId;
    }

    public int getVideoState() {
        return videoState;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public int getVideoPlayCount() {
        return videoPlayCount;
    }

    public int getVideoShareCount() {
        return videoShareCount;
    }

    public int getVideoCommentCount() {
        return videoCommentCount;
    }

    public String getVideoCreateTime() {
        return videoCreateTime;
    }
}
