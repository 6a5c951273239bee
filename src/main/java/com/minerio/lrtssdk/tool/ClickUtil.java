/*
 * Filters repeated taps using one static timestamp shared by all callers.
 */
package com.minerio.lrtssdk.tool;

// 防止短时间内重复点击
public class ClickUtil {

    private static long lastClickTime = 0;

    // 距上次点击不到 1 秒
    public static boolean isDoubleClick() {
        return isDoubleClick(1);
    }

    // 距上次点击不到 seconds 秒
    public static boolean isDoubleClick(int seconds) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < seconds * 1000L) {
            return true;
        }
        // Only accepted taps reset it: taps at 0, 0.5 and 1.2 s give false, true, false.
        lastClickTime = time;
        return false;
    }
}
