/* Stand-in for JCVideoPlayer 3.1 (fm.jiecao.jcvideoplayer_lib), not the library's code: a player is a
 * renderer, so this is a plain frame with the full-screen button the app hides; it plays nothing. */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class JCVideoPlayer extends FrameLayout {
    public ImageView ivFullScreen;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivFullScreen = new ImageView(context);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(ivFullScreen, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * 释放所有播放器：这里没有在播放的视频，无事可做
     */
    public static void releaseAllVideos() {
    }
}
