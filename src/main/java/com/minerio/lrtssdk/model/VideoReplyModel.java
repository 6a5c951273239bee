/*
 * Read-only reply record with author name, avatar URL, text and time, filled from JSON keys of the
 * same names.
 */
package com.minerio.lrtssdk.model;

public class VideoReplyModel {

    private String userName;
    private String userImageUrl;
    private String content;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
