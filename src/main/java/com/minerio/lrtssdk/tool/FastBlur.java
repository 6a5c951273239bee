/*
 * Box-blurs a bitmap in two passes, averaging each row into a scratch array and then each column
 * back, with edges repeating the nearest pixel.
 */
package com.minerio.lrtssdk.tool;

import android.graphics.Bitmap;

// 图片模糊（方框模糊：先横向、再纵向求窗口平均）
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap;
        // Reusing the input changes it in place, so the input must then be mutable for setPixels;
        // otherwise a mutable copy is blurred.
        if (canReuseInBitmap) {
            bitmap = sentBitmap;
        } else {
            bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        }
        // A radius below 1 returns the bitmap, or its copy, unblurred.
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            blur(pix, tmp, y * w, 1, w, radius);
        }
        for (int x = 0; x < w; x++) {
            blur(tmp, pix, x, w, h, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // 对从 start 开始、间隔 step 的 count 个像素做窗口为 2 * radius + 1 的平均，边缘取最近的像素
    private static void blur(int[] in, int[] out, int start, int step, int count, int radius) {
        int window = radius * 2 + 1;
        int a = 0, r = 0, g = 0, b = 0;
        // With radius 1 on pixels p0,p1,p2, clamp makes the first window p0,p0,p1; each step then
        // adds the next pixel and drops the oldest, so output 1 averages p0,p1,p2.
        for (int i = -radius; i <= radius; i++) {
            int p = in[start + clamp(i, count) * step];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < count; i++) {
            // Integer division truncates each channel, e.g. red values 10,10,11 sum to 31 and give
            // 10.
            out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
            int add = in[start + clamp(i + radius + 1, count) * step];
            int sub = in[start + clamp(i - radius, count) * step];
            a += (add >>> 24) - (sub >>> 24);
            r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
            g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
            b += (add & 0xff) - (sub & 0xff);
        }
    }

    private static int clamp(int i, int count) {
        return i < 0 ? 0 : (i >= count ? count - 1 : i);
    }
}
