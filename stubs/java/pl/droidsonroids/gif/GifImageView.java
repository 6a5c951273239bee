/* Stand-in for android-gif-drawable (pl.droidsonroids.gif), not the library's code: an ImageView whose
 * android:src (from XML) is shown through a GifDrawable. */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (resId != 0) {
            setImageDrawable(new GifDrawable(getResources(), resId));
        }
    }
}
