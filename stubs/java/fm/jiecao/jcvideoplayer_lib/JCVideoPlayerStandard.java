/* Stand-in for JCVideoPlayer 3.1 (fm.jiecao.jcvideoplayer_lib), not the library's code: shows the
 * thumbnail (ivThumb) and the title given to setUp; keeps the url; plays nothing. */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView ivThumb;
    private TextView tvTitle;
    private String url;

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivThumb = new ImageView(context);
        addView(ivThumb, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    /**
     * @param objects objects[0] 为标题；没有时不做设置，返回 false（与 3.1 一样）
     */
    public boolean setUp(String url, Object... objects) {
        if (objects.length == 0) {
            return false;
        }
        this.url = url;
        tvTitle.setText(objects[0].toString());
        return true;
    }
}
