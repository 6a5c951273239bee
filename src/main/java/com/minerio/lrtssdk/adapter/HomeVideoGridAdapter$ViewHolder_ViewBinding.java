/*
 * Binds the title, publisher and time text views and the video player view of a home video grid
 * cell to the adapter's ViewHolder fields. Each view is looked up by id in the cell view, and a
 * missing or mistyped view makes binding fail. unbind clears those fields and the stored target,
 * so calling it twice throws because the target is then null.
 */
package com.minerio.lrtssdk.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class HomeVideoGridAdapter$ViewHolder_ViewBinding<T extends HomeVideoGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeVideoGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvItemHomeVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvItemHomeVideoTitle, "field 'tvItemHomeVideoTitle'", TextView.class);
    target.vvItemHomeVideo = Utils.findRequiredViewAsType(source, R.id.vvItemHomeVideo, "field 'vvItemHomeVideo'", JCVideoPlayerStandard.class);
    target.tvItemHomeVideoPublisher = Utils.findRequiredViewAsType(source, R.id.tvItemHomeVideoPublisher, "field 'tvItemHomeVideoPublisher'", TextView.class);
    target.tvItemHomeVideoTime = Utils.findRequiredViewAsType(source, R.id.tvItemHomeVideoTime, "field 'tvItemHomeVideoTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvItemHomeVideoTitle = null;
    target.vvItemHomeVideo = null;
    target.tvItemHomeVideoPublisher = null;
    target.tvItemHomeVideoTime = null;

    this.target = null;
  }
}
