/* Stand-in for Unicom's WoCap auth page SDK (com.neusoft.wocap), not the vendor's code: page style constants. */
package com.neusoft.wocap.sdk;

public class PageStyle {

    public static class ScreenOrientation {
        /** 竖屏（横屏为 1） */
        public static final int PORTRAIT = 0;
    }
}
