/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not the library's code:
 * a one-line label shown above (start) or below (end) the list while pulling or refreshing. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the release or pull label, or the refreshing label, as centred text and otherwise hides
 * itself; unlike the library's layout, it draws no arrow or progress image.
 */
class LoadingLayout extends TextView implements ILoadingLayout {
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence refreshingLabel, CharSequence releaseLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        this.releaseLabel = releaseLabel;
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setVisibility(View.GONE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    void showPull(boolean canRelease) {
        setText(canRelease ? releaseLabel : pullLabel);
        setVisibility(View.VISIBLE);
    }

    void showRefreshing() {
        setText(refreshingLabel);
        setVisibility(View.VISIBLE);
    }

    void hide() {
        setVisibility(View.GONE);
    }
}
