/*
 * Serializable, read-only playlist record whose strings, including the play count and both image
 * URLs, come from mapping JSON keys onto these field names. Because the play count is text,
 * numeric sorting needs parsing first, since "9" sorts after "10" as a string.
 */
package com.minerio.lrtssdk.model;

import java.io.Serializable;

public class SongAlbumModel implements Serializable {

    private String albumId; // 歌单id
    private String albumName; // 歌单名称
    private String albumTitle; // 歌单标题
    private String albumSmallDesc; // 简介
    private String albumPlayCount; // 播放次数
    private String albumSmallImageUrl; // 小图
    private String albumBigImageUrl; // 大图

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getAlbumSmallDesc() {
        return albumSmallDesc;
    }

    public String getAlbumPlayCount() {
        return albumPlayCount;
    }

    public String getAlbumSmallImageUrl() {
        return albumSmallImageUrl;
    }

    public String getAlbumBigImageUrl() {
        return albumBigImageUrl;
    }
}
