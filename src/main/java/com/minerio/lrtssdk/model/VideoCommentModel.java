/*
 * Serializable comment record whose author, text, time and counts can be set, while cid is
 * read-only. replyCount has a setter but no getter here, so of the two counts only likesCount can
 * be read back.
 */
package com.minerio.lrtssdk.model;

import java.io.Serializable;

public class VideoCommentModel implements Serializable {

    private String cid; // 评论id
    private String userName;
    private String userImageUrl;
    private String content;
    private String createTime;
    /**
     * Counts are ints, so setLikesCount(getLikesCount() + 1) works without parsing, unlike
     * RingModel's string counts.
     */
    private int likesCount; // 点赞数
    private int replyCount; // 回复数

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getCid() {
        return cid;
    }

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

    public int getLikesCount() {
        return likesCount;
    }
}
