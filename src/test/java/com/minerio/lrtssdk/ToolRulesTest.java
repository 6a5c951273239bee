/*
 * Checks the tool classes' rules. FileUtil's size text is tested at unit boundaries and over a
 * folder tree, and deleteFile on a file and a folder. RingUtil.setRing is tested with a missing
 * file. The main tab bar's one-second repeat-tap guard is checked, and ImageLoaderUtil must finish
 * a display started before release. File fixtures come from the private file helper, which writes
 * zero bytes of a given length.
 */
package com.minerio.lrtssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.media.RingtoneManager;
import android.widget.ImageView;

import com.minerio.lrtssdk.activity.MainActivity;
import com.minerio.lrtssdk.tool.FileUtil;
import com.minerio.lrtssdk.tool.ImageLoaderUtil;
import com.minerio.lrtssdk.tool.RingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

    @Test
    public void sizeTextSwitchesUnitsAtEachBoundaryAndCountsAFolder() throws Exception {
        File dir = new File(AndroidHost.app().getFilesDir(), "sizes");
        // Units step by 1024: 1023 bytes stay "1023B", 1024 becomes "1KB", 1536 is "1.5KB", and
        // 1024*1024-512 is "1023.5KB" rather than rounding up to "1MB".
        assertEquals("1023B", FileUtil.getAutoFileOrFilesSize(file(dir, "a", 1023).getPath()));
        assertEquals("1KB", FileUtil.getAutoFileOrFilesSize(file(dir, "b", 1024).getPath()));
        assertEquals("1.5KB", FileUtil.getAutoFileOrFilesSize(file(dir, "c", 1536).getPath()));
        assertEquals("1023.5KB", FileUtil.getAutoFileOrFilesSize(file(dir, "d", 1024 * 1024 - 512).getPath()));
        assertEquals("1MB", FileUtil.getAutoFileOrFilesSize(file(dir, "e", 1024 * 1024).getPath()));
        // A path that does not exist is reported as "0B" rather than raising an error.
        assertEquals("0B", FileUtil.getAutoFileOrFilesSize(new File(dir, "missing").getPath()));

        File folder = new File(dir, "folder");
        file(folder, "x", 1000);
        file(new File(folder, "sub"), "y", 1048);
        // Folder size sums nested files: 1000 + 1048 = 2048 bytes, shown as "2KB", which proves
        // the subfolder was counted.
        assertEquals("2KB", FileUtil.getAutoFileOrFilesSize(folder.getPath()));
    }

    @Test
    public void deleteEmptiesAFolderWithItsSubfoldersAndRemovesAFile() throws Exception {
        File dir = new File(AndroidHost.app().getFilesDir(), "cache");
        File single = file(dir, "single.mp3", 10);
        File folder = new File(dir, "rings");
        file(folder, "a.mp3", 10);
        file(new File(folder, "sub"), "b.mp3", 10);

        FileUtil.deleteFile(single.getPath());
        assertFalse(single.exists());
        // Deleting a folder removes its files and subfolders but keeps the folder itself, as the
        // next two asserts check.
        FileUtil.deleteFile(folder.getPath());
        assertTrue(folder.isDirectory());
        assertEquals(0, folder.list().length);
        // The whole cache directory now measures "0B": the single file is gone and the folder is
        // empty.
        assertEquals("0B", FileUtil.getAutoFileOrFilesSize(dir.getPath()));
    }

    @Test
    public void setRingWithAMissingFileSaysSoAndLeavesTheRingtone() throws Exception {
        Application app = AndroidHost.app();
        Activity activity = AndroidHost.host();
        // With a missing file, the call must only raise a toast: no activity starts and the
        // default ringtone stays unset.
        RingUtil.setRing(activity, 0, new File(app.getFilesDir(), "gone.mp3").getPath());
        assertEquals("铃声文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void aSecondTabTapWithinASecondIsIgnoredALaterOneSwitches() throws Exception {
        MainActivity main = AndroidHost.openMain();
        // Waiting 1100 ms first moves past the tab guard's one-second window, so the first tap
        // below is not dropped.
        AndroidHost.idle(1100);

        main.findViewById(R.id.tvMine).performClick();
        assertTrue(main.findViewById(R.id.tvMine).isSelected());
        // This tap comes within a second of the Mine tap, so it is dropped and Mine stays
        // selected.
        main.findViewById(R.id.tvRing).performClick();
        assertTrue(main.findViewById(R.id.tvMine).isSelected());
        assertFalse(main.findViewById(R.id.tvRing).isSelected());

        AndroidHost.idle(1100);
        main.findViewById(R.id.tvRing).performClick();
        assertTrue(main.findViewById(R.id.tvRing).isSelected());
        assertFalse(main.findViewById(R.id.tvMine).isSelected());
    }

    @Test
    public void imageArrivingAfterTheLoaderIsReleasedIsStillShown() throws Exception {
        Activity activity = AndroidHost.host();
        ImageView image = new ImageView(activity);
        ImageLoaderUtil.getInstance(activity).displayImage(
                "http://api.ringsdk.example:8209/images/released.png", image, 0, 0);
        // release() runs while the load is still pending, yet the drawable must still arrive.
        ImageLoaderUtil.release();
        assertTrue(AndroidHost.waitUntil(() -> image.getDrawable() != null));
    }

    private static File file(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // new byte[size] writes exactly size zero bytes, so the size text depends only on the
            // length.
            out.write(new byte[size]);
        }
        return file;
    }
}
