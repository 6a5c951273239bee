/*
 * Checks, sizes and deletes files by path, walking folders recursively for size and deletion, and
 * returns the external storage root.
 */
package com.minerio.lrtssdk.tool;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    // 文件是否存在
    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    // SD卡根目录
    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // 文件或文件夹的大小，自动换算单位，如 1.5KB
    public static String getAutoFileOrFilesSize(String path) {
        long size = getSize(new File(path));
        DecimalFormat df = new DecimalFormat("0.##");
        // DecimalFormat keeps at most two decimals and drops trailing zeros: 1536 bytes give
        // 1.5KB, 1024 give 1KB, and a missing path gives 0B.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for an unreadable folder, which then counts as 0 bytes.
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    // 删除文件，文件夹则删除其中的内容
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        // listFiles is null for a plain file, which sends it to the else branch; for a folder only
        // the contents go, so the folder itself stays, even when empty.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFile(f.getPath());
                }
                f.delete();
            }
        } else {
            file.delete();
        }
    }
}
