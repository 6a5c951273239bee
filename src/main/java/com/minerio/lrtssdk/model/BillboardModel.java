/*
 * Read-only chart record with its song list. With no setters, its values arrive by field-name
 * mapping such as Gson, so field names must match the JSON keys. It is Serializable, as is
 * MusicModel.
 */
package com.minerio.lrtssdk.model;

import java.io.Serializable;
import java.util.List;

public class BillboardModel implements Serializable {

    private String billboard_id; // 榜单id
    private String billboard_name; // 榜单名称
    private String image_url; // 榜单图片
    private String createTime; // 更新时间
    private List<MusicModel> musicItemList; // 榜单歌曲

    public String getBillboard_id() {
        return billboard_id;
    }

    public String getBillboard_name() {
        return billboard_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<MusicModel> getMusicItemList() {
        return musicItemList;
    }
}
