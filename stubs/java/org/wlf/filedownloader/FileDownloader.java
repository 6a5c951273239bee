/* Stand-in for FileDownloader 0.3.x (org.wlf.filedownloader), not the library's code: real downloads.
 * Each url is fetched with HttpURLConnection on a worker thread into <dir>/<name>.temp, renamed to
 * <dir>/<name> when complete (a paused or failed download continues from the temp file with a Range
 * request). Status callbacks are delivered on the main thread. Download records are kept in memory
 * only (the original keeps them in a database). */
package org.wlf.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.wlf.filedownloader.base.FailReason;
import org.wlf.filedownloader.base.HttpFailReason;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener.DeleteDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener.DetectBigUrlFileFailReason;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.OnMoveDownloadFileListener;
import org.wlf.filedownloader.listener.OnMoveDownloadFileListener.MoveDownloadFileFailReason;
import org.wlf.filedownloader.listener.OnRenameDownloadFileListener;
import org.wlf.filedownloader.listener.OnRenameDownloadFileListener.RenameDownloadFileFailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FileDownloader {
    private static final int TIMEOUT_MS = 15000;
    private static final long PROGRESS_INTERVAL_NS = 200000000L;

    private static final Map<String, DownloadFileInfo> downloadFiles = new LinkedHashMap<>();
    private static final Map<String, DownloadTask> tasks = new HashMap<>();
    private static final List<OnFileDownloadStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean init;
    private static volatile String downloadDir;
    private static volatile Handler mainHandler;
    private static ExecutorService executor;

    private FileDownloader() {
    }

    /**
     * 初始化下载器
     *
     * @param downloadDir 默认下载目录（detect 报告的保存目录，getDownloadDir 返回它）
     */
    public static synchronized void init(Context context, String downloadDir) {
        FileDownloader.downloadDir = downloadDir;
        mainHandler = new Handler(context.getMainLooper());
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "FileDownloader");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        init = true;
    }

    public static boolean isInit() {
        return init;
    }

    /**
     * 释放：暂停所有下载，注销所有监听器
     */
    public static synchronized void release() {
        for (DownloadTask task : tasks.values()) {
            task.paused = true;
        }
        tasks.clear();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        statusListeners.clear();
        init = false;
    }

    public static synchronized List<DownloadFileInfo> getDownloadFiles() {
        return new ArrayList<>(downloadFiles.values());
    }

    public static String getDownloadDir() {
        return downloadDir;
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * 检测 url：已有下载记录 -> onDetectUrlFileExist；否则请求一次，
     * 成功 -> onDetectNewDownloadFile（文件名取 url 的最后一段，目录为下载目录），失败 -> onDetectUrlFileFailed
     */
    public static synchronized void detect(final String url, final OnDetectBigUrlFileListener listener) {
        checkInit();
        if (downloadFiles.containsKey(url)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDetectUrlFileExist(url);
                }
            });
            return;
        }
        final String saveDir = downloadDir;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = connect(url, 0);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        postDetectFailed(url, new DetectBigUrlFileFailReason("HTTP " + code + ": " + url,
                                HttpFailReason.TYPE_BAD_HTTP_RESPONSE_CODE), listener);
                        return;
                    }
                    final long fileSize = connection.getHeaderFieldLong("Content-Length", -1);
                    String path = connection.getURL().getPath();
                    final String fileName = path.substring(path.lastIndexOf('/') + 1);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDetectNewDownloadFile(url, fileName, saveDir, fileSize);
                        }
                    });
                } catch (IOException e) {
                    postDetectFailed(url, new DetectBigUrlFileFailReason(e), listener);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * 新建下载记录并开始下载到 saveDir/fileName（该 url 正在下载时不做什么）
     */
    public static synchronized void createAndStart(String url, String saveDir, String fileName) {
        checkInit();
        if (tasks.containsKey(url)) {
            return;
        }
        DownloadFileInfo info = new DownloadFileInfo(url, saveDir, fileName);
        downloadFiles.put(url, info);
        start(info);
    }

    /**
     * 继续下载已有记录的 url，从临时文件断点续传（正在下载时不做什么）
     */
    public static synchronized void start(String url) {
        checkInit();
        DownloadFileInfo info = downloadFiles.get(url);
        if (info == null || tasks.containsKey(url)) {
            return;
        }
        start(info);
    }

    /**
     * 从头重新下载已有记录的 url（正在下载时不做什么）
     */
    public static synchronized void reStart(String url) {
        checkInit();
        DownloadFileInfo info = downloadFiles.get(url);
        if (info == null || tasks.containsKey(url)) {
            return;
        }
        info.tempFile().delete();
        info.downloadedSize = 0;
        info.fileSize = -1;
        start(info);
    }

    public static synchronized void pause(String url) {
        DownloadTask task = tasks.get(url);
        if (task != null) {
            task.paused = true;
        }
    }

    /**
     * 继续所有暂停的下载
     *
     * @param isIncludedErrorDownloads 是否也继续出错的下载
     */
    public static synchronized void continueAll(boolean isIncludedErrorDownloads) {
        checkInit();
        for (DownloadFileInfo info : downloadFiles.values()) {
            boolean resumable = info.status == DownloadFileInfo.STATUS_PAUSED
                    || (isIncludedErrorDownloads && info.status == DownloadFileInfo.STATUS_ERROR);
            if (resumable && !tasks.containsKey(info.url)) {
                start(info);
            }
        }
    }

    public static synchronized void move(String url, String newDirPath, final OnMoveDownloadFileListener listener) {
        checkInit();
        final DownloadFileInfo info = downloadFiles.get(url);
        String error = checkIdle(url, info);
        if (error == null) {
            File newDir = new File(newDirPath);
            newDir.mkdirs();
            File file = info.file();
            if (file.exists() && !file.renameTo(new File(newDir, info.fileName))) {
                error = "移动失败：" + file;
            } else {
                info.tempFile().renameTo(new File(newDir, info.fileName + ".temp"));
                info.fileDir = newDirPath;
            }
        }
        final String message = error;
        post(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    listener.onMoveDownloadFileSuccess(info);
                } else {
                    listener.onMoveDownloadFileFailed(info, new MoveDownloadFileFailReason(message, FailReason.TYPE_UNKNOWN));
                }
            }
        });
    }

    public static synchronized void delete(String url, boolean deleteDownloadedFileInPath,
                                           final OnDeleteDownloadFileListener listener) {
        checkInit();
        final DownloadFileInfo info = downloadFiles.get(url);
        final String message = checkIdle(url, info);
        if (message == null) {
            downloadFiles.remove(url);
            info.tempFile().delete();
            if (deleteDownloadedFileInPath) {
                info.file().delete();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    listener.onDeleteDownloadFileSuccess(info);
                } else {
                    listener.onDeleteDownloadFileFailed(info, new DeleteDownloadFileFailReason(message, FailReason.TYPE_UNKNOWN));
                }
            }
        });
    }

    /**
     * @param includedSuffix newFileName 是否已含后缀（不含时沿用原文件名的后缀）
     */
    public static synchronized void rename(String url, String newFileName, boolean includedSuffix,
                                           final OnRenameDownloadFileListener listener) {
        checkInit();
        final DownloadFileInfo info = downloadFiles.get(url);
        String error = checkIdle(url, info);
        if (error == null) {
            String name = newFileName;
            int dot = info.fileName.lastIndexOf('.');
            if (!includedSuffix && dot > 0) {
                name += info.fileName.substring(dot);
            }
            File file = info.file();
            File target = new File(info.fileDir, name);
            if (target.exists()) {
                error = "已有同名文件：" + target;
            } else if (file.exists() && !file.renameTo(target)) {
                error = "重命名失败：" + file;
            } else {
                info.tempFile().renameTo(new File(info.fileDir, name + ".temp"));
                info.fileName = name;
            }
        }
        final String message = error;
        post(new Runnable() {
            @Override
            public void run() {
                if (message == null) {
                    listener.onRenameDownloadFileSuccess(info);
                } else {
                    listener.onRenameDownloadFileFailed(info, new RenameDownloadFileFailReason(message, FailReason.TYPE_UNKNOWN));
                }
            }
        });
    }

    // ---------- 内部 ----------

    private static void checkInit() {
        if (!init) {
            throw new IllegalStateException("FileDownloader 未初始化，请先调用 FileDownloader.init(Context, String)");
        }
    }

    private static String checkIdle(String url, DownloadFileInfo info) {
        if (info == null) {
            return "没有这个下载：" + url;
        }
        if (tasks.containsKey(url)) {
            return "正在下载：" + url;
        }
        return null;
    }

    /** 调用时持有 FileDownloader.class 锁 */
    private static void start(DownloadFileInfo info) {
        DownloadTask task = new DownloadTask(info);
        tasks.put(info.url, task);
        notifyStatus(info, DownloadFileInfo.STATUS_WAITING, 0, 0, null);
        executor.execute(task);
    }

    private static HttpURLConnection connect(String url, long rangeStart) throws IOException {
        URLConnection urlConnection = new URL(url).openConnection();
        if (!(urlConnection instanceof HttpURLConnection)) {
            throw new MalformedURLException("不是 http 地址：" + url);
        }
        HttpURLConnection connection = (HttpURLConnection) urlConnection;
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (rangeStart > 0) {
            connection.setRequestProperty("Range", "bytes=" + rangeStart + "-");
        }
        return connection;
    }

    private static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static void postDetectFailed(final String url, final DetectBigUrlFileFailReason failReason,
                                         final OnDetectBigUrlFileListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDetectUrlFileFailed(url, failReason);
            }
        });
    }

    private static void notifyStatus(final DownloadFileInfo info, final int status, final float speed,
                                     final long remainingTime, final FileDownloadStatusFailReason failReason) {
        info.status = status;
        post(new Runnable() {
            @Override
            public void run() {
                for (OnFileDownloadStatusListener listener : statusListeners) {
                    switch (status) {
                        case DownloadFileInfo.STATUS_WAITING:
                            listener.onFileDownloadStatusWaiting(info);
                            break;
                        case DownloadFileInfo.STATUS_PREPARING:
                            listener.onFileDownloadStatusPreparing(info);
                            break;
                        case DownloadFileInfo.STATUS_PREPARED:
                            listener.onFileDownloadStatusPrepared(info);
                            break;
                        case DownloadFileInfo.STATUS_DOWNLOADING:
                            listener.onFileDownloadStatusDownloading(info, speed, remainingTime);
                            break;
                        case DownloadFileInfo.STATUS_PAUSED:
                            listener.onFileDownloadStatusPaused(info);
                            break;
                        case DownloadFileInfo.STATUS_COMPLETED:
                            listener.onFileDownloadStatusCompleted(info);
                            break;
                        case DownloadFileInfo.STATUS_ERROR:
                            listener.onFileDownloadStatusFailed(info.url, info, failReason);
                            break;
                    }
                }
            }
        });
    }

    private static class DownloadTask implements Runnable {
        final DownloadFileInfo info;
        volatile boolean paused;

        DownloadTask(DownloadFileInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            if (paused) {
                finish(DownloadFileInfo.STATUS_PAUSED, null);
                return;
            }
            notifyStatus(info, DownloadFileInfo.STATUS_PREPARING, 0, 0, null);
            HttpURLConnection connection = null;
            try {
                File dir = new File(info.fileDir);
                dir.mkdirs();
                File temp = info.tempFile();
                long start = temp.length();
                connection = connect(info.url, start);
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    start = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    temp.delete();
                    finish(DownloadFileInfo.STATUS_ERROR, new FileDownloadStatusFailReason(info.url,
                            "HTTP " + code + ": " + info.url, HttpFailReason.TYPE_BAD_HTTP_RESPONSE_CODE));
                    return;
                }
                long length = connection.getHeaderFieldLong("Content-Length", -1);
                info.fileSize = length < 0 ? -1 : start + length;
                info.downloadedSize = start;
                if (length > 0 && dir.getUsableSpace() < length) {
                    finish(DownloadFileInfo.STATUS_ERROR, new FileDownloadStatusFailReason(info.url,
                            "储存空间不足：" + dir, FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL));
                    return;
                }
                notifyStatus(info, DownloadFileInfo.STATUS_PREPARED, 0, 0, null);

                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(temp, start > 0);
                try {
                    byte[] buffer = new byte[8192];
                    long lastTime = System.nanoTime();
                    long lastSize = info.downloadedSize;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        if (paused) {
                            finish(DownloadFileInfo.STATUS_PAUSED, null);
                            return;
                        }
                        out.write(buffer, 0, count);
                        info.downloadedSize += count;
                        long now = System.nanoTime();
                        if (now - lastTime >= PROGRESS_INTERVAL_NS) {
                            notifyProgress(info.downloadedSize - lastSize, now - lastTime);
                            lastTime = now;
                            lastSize = info.downloadedSize;
                        }
                    }
                    notifyProgress(info.downloadedSize - lastSize, Math.max(System.nanoTime() - lastTime, 1));
                } finally {
                    out.close();
                    in.close();
                }

                File file = info.file();
                file.delete();
                if (!temp.renameTo(file)) {
                    throw new IOException("无法把 " + temp + " 重命名为 " + file);
                }
                info.fileSize = info.downloadedSize;
                finish(DownloadFileInfo.STATUS_COMPLETED, null);
            } catch (IOException e) {
                String message = String.valueOf(e.getMessage());
                if (message.contains("ENOSPC") || message.contains("No space left")) {
                    finish(DownloadFileInfo.STATUS_ERROR, new FileDownloadStatusFailReason(info.url, e,
                            FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL));
                } else {
                    finish(DownloadFileInfo.STATUS_ERROR, new FileDownloadStatusFailReason(info.url, e));
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private void notifyProgress(long bytes, long nanos) {
            float speed = bytes / 1024f / (nanos / 1e9f); // KB/s
            long remaining = -1;
            if (info.fileSize > 0 && speed > 0) {
                remaining = (long) ((info.fileSize - info.downloadedSize) / 1024f / speed);
            }
            notifyStatus(info, DownloadFileInfo.STATUS_DOWNLOADING, speed, remaining, null);
        }

        private void finish(int status, FileDownloadStatusFailReason failReason) {
            synchronized (FileDownloader.class) {
                if (tasks.get(info.url) == this) {
                    tasks.remove(info.url);
                }
                notifyStatus(info, status, 0, 0, failReason);
            }
        }
    }
}
