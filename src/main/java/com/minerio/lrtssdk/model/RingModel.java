/*
 * Serializable ring record. The descriptive fields are read-only, while the play and like counts,
 * the collect and like flags, and the paging values have setters so they can change after loading.
 * Counts are strings, so changing one means parsing and reformatting it, e.g. "12" to "13".
 */
package com.minerio.lrtssdk.model;

import java.io.Serializable;

public class RingModel implements Serializable {

    private String ringId; // 铃声id
    private String ringName; // 铃声名称
    private String ringContentId; // 彩铃内容id
    private String ringDownloadUrl; // 下载地址
    private String ringProducer; // 作者
    private String ringPlayAmount; // 播放量
    private String ringClickRate; // 点赞数
    /**
     * ringType and operateType are ints with no setters, so they read as 0 unless filled from
     * JSON.
     */
    private int ringType; // 铃声类型
    private int operateType; // 操作类型
    /**
     * Both flags default to false on a record whose JSON lacks them.
     */
    private boolean collect; // 是否收藏
    private boolean likes; // 是否点赞

    /**
     * The paging values sit on each ring; pageSize can be set but has no getter here.
     */
    private int pageNum;
    private int pageSize;

    public void setRingPlayAmount(String ringPlayAmount) {
        this.ringPlayAmount = ringPlayAmount;
    }

    public void setRingClickRate(String ringClickRate) {
        this.ringClickRate = ringClickRate;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setLikes(boolean likes) {
        this.likes = likes;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getRingId() {
        return ringId;
    }

    public String getRingName() {
        return ringName;
    }

    public String getRingContentId() {
        return ringContentId;
    }

    public String getRingDownloadUrl() {
        return ringDownloadUrl;
    }

    public String getRingProducer() {
        return ringProducer;
    }

    public String getRingPlayAmount() {
        return ringPlayAmount;
    }

    public String getRingClickRate() {
        return ringClickRate;
    }

    public int getRingType() {
        return ringType;
    }

    public int getOperateType() {
        return operateType;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isLikes() {
        return likes;
    }

    public int getPageNum() {
        return pageNum;
    }
}
