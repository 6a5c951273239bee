package com.minerio.lrtssdk.model;

// 分类页的分类，与 ClassDataModel 同为一个分类（ClassifyRingListActivity 按 ClassDataModel 读取）
public class ClassifyModel extends ClassDataModel {
}
