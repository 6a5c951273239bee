/*
 * Serializable holder for one update-check answer. CheckUpdateService fills it from JSON and
 * compares its package name, update flag and version code with the installed app. It then passes
 * the download address and forced-update value on to the update dialog.
 */
package com.minerio.lrtssdk.model;

import java.io.Serializable;

public class UpdateModel implements Serializable {

	private String packName; // 包名
	private String versionName; // 版本名
	private int versionCode; // 版本号
	private int forcedUpdate; // 更新强度
	private String downloadUrl; // 地址
	private String appName; // app名称
	private boolean isUpdate; // 是否有更新

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setForcedUpdate(int forcedUpdate) {
		this.forcedUpdate = forcedUpdate;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	/**
	 * The flag's bean property is named update, after this setter and isUpdate, not after the
	 * field.
	 */
	public void setUpdate(boolean update) {
		isUpdate = update;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getPackName() {
		return packName;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public int getForcedUpdate() {
		return forcedUpdate;
	}


	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getAppName() {
		return appName;
	}

	public boolean isUpdate() {
		return isUpdate;
	}
}
