/*
 * Ringtone helpers. Two instance methods open the setting and share dialog fragments, with the
 * ring data placed in their arguments. setRing registers an audio file in MediaStore and makes it
 * the default ringtone, notification or alarm sound. getRings reads back the title of the current
 * default. Both static paths map the type codes 0, 1 and 2 through getRingtoneType, and any other
 * code falls back to the ringtone.
 */
package com.minerio.lrtssdk.tool;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;

import com.minerio.lrtssdk.fragment.RingSettingDialogFragment;
import com.minerio.lrtssdk.fragment.RingShareDialogFragment;
import com.minerio.lrtssdk.model.RingModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class RingUtil {

    // 弹出设置铃声对话框
    public void settingDialog(Activity activity, String path, RingModel model) {
        Bundle bundle = new Bundle();
        // The dialog receives copies of single model fields rather than the model itself.
        bundle.putString("path", path);
        bundle.putString("ringName", model.getRingName());
        bundle.putInt("ringType", model.getRingType());
        bundle.putString("ringId", model.getRingId());
        bundle.putString("contentId", model.getRingContentId());
        RingSettingDialogFragment fragment = new RingSettingDialogFragment();
        fragment.setArguments(bundle);
        // Using the class name as the tag lets the fragment be found again under that name in the
        // activity's FragmentManager.
        fragment.show(activity.getFragmentManager(), RingSettingDialogFragment.class.getName());
    }

    // 弹出分享铃声对话框
    public void shareDialog(Activity activity, RingModel model) {
        Bundle bundle = new Bundle();
        // Unlike settingDialog, the whole model goes in, serialized under "data", which requires
        // RingModel to be Serializable.
        bundle.putSerializable("data", model);
        RingShareDialogFragment fragment = new RingShareDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getFragmentManager(), RingShareDialogFragment.class.getName());
    }

    /**
     * 把铃声文件设为系统默认铃声
     *
     * @param type 0 来电铃声，1 短信铃声，2 闹钟铃声
     * @param path 铃声文件路径
     */
    public static void setRing(Activity activity, int type, String path) {
        File file = new File(path);
        // Checked first, so a missing file never opens the permission screen or touches
        // MediaStore.
        if (!file.exists()) {
            Util.showToast(activity, "铃声文件不存在");
            return;
        }
        // 修改系统铃声需要用户允许修改系统设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
            Util.showToast(activity, "请允许修改系统设置");
            return;
        }

        String name = file.getName();
        ContentValues values = new ContentValues();
        // Only a lowercase ".mp3" suffix is stripped: "song.mp3" gives "song", while "song.MP3"
        // and "song.wav" stay whole.
        values.put(MediaStore.MediaColumns.TITLE, name.endsWith(".mp3") ? name.substring(0, name.length() - 4) : name);
        // The MIME type is always audio/mpeg, whatever the file's extension.
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        // For type 0, 1 or 2 exactly one flag is true; for any other type all three are false,
        // while getRingtoneType still picks the ringtone.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == 0);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == 1);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == 2);
        ContentResolver resolver = activity.getContentResolver();
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10 起媒体库不能写入文件路径，把文件内容复制进媒体库
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                // The file's bytes are copied into the new media entry, and the original file
                // stays where it is.
                try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }
                }
            } else {
                values.put(MediaStore.MediaColumns.DATA, path);
                Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(path);
                // Deleting any existing row for the same path first means repeated calls for one
                // file do not leave duplicate media rows.
                resolver.delete(contentUri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                uri = resolver.insert(contentUri, values);
            }
            // The type maps to the same RingtoneManager slot used by getRings, e.g. type 1 sets
            // TYPE_NOTIFICATION.
            RingtoneManager.setActualDefaultRingtoneUri(activity, getRingtoneType(type), uri);
            Util.showToast(activity, "设置成功");
        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(activity, "设置失败");
        }
    }

    /**
     * 当前的系统铃声名称
     *
     * @param type 0 来电铃声，1 短信铃声，2 闹钟铃声
     */
    public String getRings(Activity activity, int type) {
        // Returns null when no default is set, which falls through to the "未设置" result.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, getRingtoneType(type));
        if (uri != null) {
            try {
                Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.TITLE}, null, null, null);
                if (cursor != null) {
                    // An empty cursor yields null, so a missing title, a null URI and any query
                    // exception all end in "未设置".
                    String title = cursor.moveToFirst() ? cursor.getString(0) : null;
                    cursor.close();
                    if (title != null) {
                        return title;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "未设置";
    }

    /**
     * 1 maps to notification and 2 to alarm; everything else, including 0, negative numbers and 3,
     * maps to ringtone.
     */
    private static int getRingtoneType(int type) {
        switch (type) {
            case 1:
                return RingtoneManager.TYPE_NOTIFICATION;
            case 2:
                return RingtoneManager.TYPE_ALARM;
            default:
                return RingtoneManager.TYPE_RINGTONE;
        }
    }
}
