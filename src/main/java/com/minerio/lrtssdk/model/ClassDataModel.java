/*
 * Serializable category record, filled through setters and read through getters. Only the name,
 * title, photo URL and type have getters, so cid and classLevel can be set but not read back
 * through this class.
 */
package com.minerio.lrtssdk.model;

import java.io.Serializable;

public class ClassDataModel implements Serializable {

    private String cid; // 分类id
    private String className; // 分类名称
    private String classTitle; // 分类所属标题
    private String classPhotoUrl; // 分类图片
    /**
     * classType and classLevel are ints, so an unset value reads as 0.
     */
    private int classType; // 分类类型
    private int classLevel; // 分类等级

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setClassPhotoUrl(String classPhotoUrl) {
        this.classPhotoUrl = classPhotoUrl;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setClassLevel(int classLevel) {
        this.classLevel = classLevel;
    }

    public String getClassName() {
        return className;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public String getClassPhotoUrl() {
        return classPhotoUrl;
    }

    public int getClassType() {
        return classType;
    }
}
