/*
 * Groups a title, an image and a type with the list of ClassDataModel categories under that title.
 * The setter stores the list by reference, so later changes to the passed list show through the
 * getter. The photo URL has a setter but no getter here.
 */
package com.minerio.lrtssdk.model;

import java.util.List;

public class ClassItemModel {

    private String classTitle; // 标题
    private String classPhotoUrl; // 图片
    private int cType; // 分类类型
    private List<ClassDataModel> classDataModels; // 标题下的分类

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public void setClassPhotoUrl(String classPhotoUrl) {
        this.classPhotoUrl = classPhotoUrl;
    }

    public void setCType(int cType) {
        this.cType = cType;
    }

    public void setClassDataModels(List<ClassDataModel> classDataModels) {
        this.classDataModels = classDataModels;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public int getCType() {
        return cType;
    }

    public List<ClassDataModel> getClassDataModels() {
        return classDataModels;
    }
}
