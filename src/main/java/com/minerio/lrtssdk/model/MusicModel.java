/*
 * Serializable song entry holding only a name, read through one getter.
 */
package com.minerio.lrtssdk.model;

import java.io.Serializable;

public class MusicModel implements Serializable {

    private String song_name; // 歌曲名称

    public String getSong_name() {
        return song_name;
    }
}
