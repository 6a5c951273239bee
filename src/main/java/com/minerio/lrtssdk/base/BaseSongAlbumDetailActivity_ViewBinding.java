/*
 * Connects a BaseSongAlbumDetailActivity to its layout through ButterKnife's Unbinder contract.
 * The constructor looks up each view by id in the given source view and stores it in the matching
 * field of the target, and unbind later nulls those same fields. Only llTitleLeft also gets a
 * click listener, which forwards to target.onClick(). That view is kept in a field so its listener
 * can be removed on unbind.
 */
package com.minerio.lrtssdk.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minerio.lrtssdk.R;

public class BaseSongAlbumDetailActivity_ViewBinding<T extends BaseSongAlbumDetailActivity> implements Unbinder {
  protected T target;

  private View view2131493034;

  @UiThread
  public BaseSongAlbumDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so a layout mismatch surfaces at bind time rather than
    // later.
    target.llAlbumTitle = Utils.findRequiredViewAsType(source, R.id.llAlbumTitle, "field 'llAlbumTitle'", LinearLayout.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'tvTitleLeft'", TextView.class);
    // The view is fetched untyped first because it serves both the field and the click binding;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.llTitleLeft, "field 'llTitleLeft' and method 'onClick'");
    target.llTitleLeft = Utils.castView(view, R.id.llTitleLeft, "field 'llTitleLeft'", LinearLayout.class);
    view2131493034 = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier one has been handled,
    // so rapid taps on the back area call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    target.llTitleRight = Utils.findRequiredViewAsType(source, R.id.llTitleRight, "field 'llTitleRight'", LinearLayout.class);
    target.ivAlbumDetailImage = Utils.findRequiredViewAsType(source, R.id.ivAlbumDetailImage, "field 'ivAlbumDetailImage'", ImageView.class);
    target.tvAlbumDetailDesc = Utils.findRequiredViewAsType(source, R.id.tvAlbumDetailDesc, "field 'tvAlbumDetailDesc'", TextView.class);
    target.tvDatetime = Utils.findRequiredViewAsType(source, R.id.tvDatetime, "field 'tvDatetime'", TextView.class);
    target.tvAlbumDetailPlay = Utils.findRequiredViewAsType(source, R.id.tvAlbumDetailPlay, "field 'tvAlbumDetailPlay'", TextView.class);
    target.albumDetailListView = Utils.findRequiredViewAsType(source, R.id.albumDetailListView, "field 'albumDetailListView'", PullToRefreshListView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.llListenCount = Utils.findRequiredViewAsType(source, R.id.llListenCount, "field 'llListenCount'", LinearLayout.class);
    target.llSongAlbumDetail = Utils.findRequiredViewAsType(source, R.id.llSongAlbumDetail, "field 'llSongAlbumDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llAlbumTitle = null;
    target.tvTitleLeft = null;
    target.llTitleLeft = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.llTitleRight = null;
    target.ivAlbumDetailImage = null;
    target.tvAlbumDetailDesc = null;
    target.tvDatetime = null;
    target.tvAlbumDetailPlay = null;
    target.albumDetailListView = null;
    target.llTitle = null;
    target.llListenCount = null;
    target.llSongAlbumDetail = null;

    // Removing the listener drops the anonymous class's reference to target, so the activity can
    // be collected after unbind.
    view2131493034.setOnClickListener(null);
    view2131493034 = null;

    this.target = null;
  }
}
