/*
 * Fills the four view fields of a BaseVideoListFragment from its inflated layout and clears them
 * again on unbind. The constructor must run on the UI thread after the layout exists, and unbind
 * may run only once per binding.
 */
package com.minerio.lrtssdk.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.view.ProgressWheel;

public class BaseVideoListFragment_ViewBinding<T extends BaseVideoListFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public BaseVideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, so layout and field types must agree.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTitleLeft = Utils.findRequiredViewAsType(source, R.id.llTitleLeft, "field 'llTitleLeft'", LinearLayout.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.baseProgressWheel = Utils.findRequiredViewAsType(source, R.id.baseProgressWheel, "field 'baseProgressWheel'", ProgressWheel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.llTitleLeft = null;
    target.pullToRefreshListView = null;
    target.baseProgressWheel = null;

    this.target = null;
  }
}
