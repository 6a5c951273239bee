/*
 * Binds the title bar and PullToRefreshGridView of a BaseSongAlbumListActivity to its fields; only
 * llTitleLeft is clickable. unbind clears the fields and that listener once and throws on a second
 * call.
 */
package com.minerio.lrtssdk.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.minerio.lrtssdk.R;

public class BaseSongAlbumListActivity_ViewBinding<T extends BaseSongAlbumListActivity> implements Unbinder {
  protected T target;

  /**
   * Reference to llTitleLeft, kept only so unbind can detach its listener.
   */
  private View view2131493034;

  @UiThread
  public BaseSongAlbumListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llTitleLeft, "field 'llTitleLeft' and method 'onClick'");
    target.llTitleLeft = Utils.castView(view, R.id.llTitleLeft, "field 'llTitleLeft'", LinearLayout.class);
    view2131493034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick is called without the tapped view, so the activity's handler takes no arguments
        // and cannot tell views apart; this binding wires it to llTitleLeft alone.
        target.onClick();
      }
    });
    // The remaining six views are field lookups only; each must exist in the layout with the named
    // type, or construction throws.
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'tvTitleLeft'", TextView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.llTitleRight, "field 'llTitleRight'", LinearLayout.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    target.ptrgvSongAlbumList = Utils.findRequiredViewAsType(source, R.id.ptrgvSongAlbumList, "field 'ptrgvSongAlbumList'", PullToRefreshGridView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTitleLeft = null;
    target.tvTitleLeft = null;
    target.llTitleRight = null;
    target.tvTitleRight = null;
    target.ptrgvSongAlbumList = null;
    target.tvTitle = null;
    target.llTitle = null;

    // Only llTitleLeft had a listener, so it is the only one to detach.
    view2131493034.setOnClickListener(null);
    view2131493034 = null;

    this.target = null;
  }
}
