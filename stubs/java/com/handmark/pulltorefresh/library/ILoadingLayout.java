/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), not the library's code:
 * the labels of a loading layout, as the app sets them. */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
