/* Stand-in for the Umeng share SDK (com.umeng.socialize), not the vendor's code: share board style
 * settings (kept; this stand-in shows no board). */
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_BOTTOM = 3;
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int menuItemBackgroundShape = BG_SHAPE_CIRCULAR;
    private int shareboardPosition = SHAREBOARD_POSITION_BOTTOM;

    public void setMenuItemBackgroundShape(int shape) {
        menuItemBackgroundShape = shape;
    }

    public void setMenuItemBackgroundShape(int shape, int position) {
        menuItemBackgroundShape = shape;
        shareboardPosition = position;
    }
}
