/*
 * Downloads the file at the "downloadUrl" extra of each start intent on a new background thread,
 * into a fixed path under Constants. Back on the main thread, it opens the package installer on
 * that file, or shows a failure toast if the download returned null. It then stops itself in both
 * cases. Every start writes to the same file path.
 */
package com.minerio.lrtssdk.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.minerio.lrtssdk.tool.Constants;
import com.minerio.lrtssdk.tool.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载更新包，完成后打开安装界面
 */
public class DowmloadUpdateService extends Service {

	/**
	 * Bound to the main looper so startActivity, the toast and stopSelf run on the UI thread
	 * rather than the download thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Read before the thread starts; a missing extra reaches new URL(null) in download and
		// ends as the failure toast.
		final String downloadUrl = intent.getStringExtra("downloadUrl");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = download(downloadUrl);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (file != null) {
							// 打开安装界面
							Intent installIntent = new Intent(Intent.ACTION_VIEW);
							installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(installIntent);
						} else {
							Util.showToast(getApplicationContext(), "下载失败");
						}
						stopSelf();
					}
				});
			}
		}).start();
		// Not sticky: if the process is killed mid-download, the system does not restart the
		// service to retry.
		return START_NOT_STICKY;
	}

	// 下载到 Constants.ringUpdatePath
	private File download(String downloadUrl) {
		File dir = new File(Constants.ringUpdatePath);
		// The result of mkdirs is not checked; if the directory cannot be made, FileOutputStream
		// throws and download returns null.
		dir.mkdirs();
		File file = new File(dir, Constants.ringUpdateName);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
			// try-with-resources closes both streams before the finally block disconnects.
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				connection.disconnect();
			}
			// Reached only after the copy loop ends without an exception, so a null return always
			// means the copy failed.
			return file;
		} catch (IOException e) {
			// Any IOException, including a malformed URL, is logged and reported to the caller as
			// null.
			Log.i("DowmloadUpdateService", "download: " + e.getMessage());
			return null;
		}
	}
}
