/*
 * Background service that asks an update server whether a newer build of the running app exists
 * and, if so, shows the update dialog on a client-supplied activity. onStartCommand starts the
 * check only when a network is connected. The HTTP callback parses the reply, compares it with the
 * installed version and stops the service at the end of both callbacks.
 */
package com.minerio.lrtssdk.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.minerio.lrtssdk.fragment.CheckUpdateDialogFragment;
import com.minerio.lrtssdk.json.ServerResult;
import com.minerio.lrtssdk.model.BaseModel;
import com.minerio.lrtssdk.model.UpdateModel;
import com.minerio.lrtssdk.tool.BasicTool;
import com.minerio.lrtssdk.tool.HttpUtil;

import org.apache.http.Header;

public class CheckUpdateService extends Service{

	private UpdateModel updateModel;
	/**
	 * Must be set through setActivity, via the binder, before a positive answer arrives, because
	 * the dialog is shown with this activity's fragment manager.
	 */
	private Activity activity;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Binder handed to clients so they can reach this instance and call setActivity.
	 */
	public class MyBuild extends Binder{
		public CheckUpdateService getService(){
			return CheckUpdateService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MyBuild();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (null != activeNetInfo && activeNetInfo.isConnected()) {
			checkUpdate();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	// 检测更新
	private void checkUpdate() {
		int versionCode = BasicTool.GetVersionCode(getApplicationContext());
		String versionName = BasicTool.GetVersionName(getApplicationContext());
		String packageName = getPackageName();
		// The installed package name, version name and version code are sent as query parameters,
		// for example versionName=1.2&versionCode=5.
		String url = "http://update.example:8207/apps/app/update?packageName=" + packageName + "&versionName=" + versionName + "&versionCode=" + versionCode;
		HttpUtil.post(getApplicationContext(), url, null, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				stopSelf();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				Log.i("packageName", "onSuccess: 检测更新" + responseString);
				if (null != responseString && !TextUtils.isEmpty(responseString)) {
					BaseModel baseModel = JSON.parseObject(responseString, BaseModel.class);
					if (baseModel.getCode().equalsIgnoreCase(ServerResult.SUCCESS)) {
						// The data field is turned back into text and parsed a second time, into
						// UpdateModel.
						UpdateModel  updateModel = JSON.parseObject(baseModel.getData().toString(), UpdateModel.class);
						if (null != updateModel) {
							String packName = updateModel.getPackName();
							// All three conditions must hold: the same package (case ignored), the
							// update flag set, and a strictly higher code. With installed code 5,
							// a reply of 6 shows the dialog and a reply of 5 does not.
							if (packName.equalsIgnoreCase(getPackageName()) && updateModel.isUpdate() && updateModel.getVersionCode() > versionCode) {
								Bundle bundle = new Bundle();
								bundle.putString("downloadUrl", updateModel.getDownloadUrl());
								bundle.putInt("forcedUpdate", updateModel.getForcedUpdate());
								Log.i("packageName", "onSuccess: 去更新");
								CheckUpdateDialogFragment updateDialogFragment = new CheckUpdateDialogFragment();
								updateDialogFragment.setArguments(bundle);
								updateDialogFragment.show(activity.getFragmentManager(), CheckUpdateDialogFragment.class.getName());
							}
						}
					}

				}
				// Reached on every success reply, even when no dialog is shown, so the service
				// ends after a single check.
				stopSelf();
			}
		});
	}

}
