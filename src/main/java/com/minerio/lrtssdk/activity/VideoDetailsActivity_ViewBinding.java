/*
 * Connects views in a layout to the fields of VideoDetailsActivity and routes clicks on the back
 * area and on the publish button to the activity's onClick. The constructor looks up each required
 * view in source and casts it to the field's type. unbind reverses this by clearing the fields and
 * both click listeners. It may run only once: a second call finds target null and throws.
 */
package com.minerio.lrtssdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.view.ProgressWheel;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoDetailsActivity_ViewBinding<T extends VideoDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept here so that unbind can remove their listeners.
   */
  private View view2131493034;

  private View view2131493059;

  @UiThread
  public VideoDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the message names the field and
    // method that need it.
    view = Utils.findRequiredView(source, R.id.llTitleLeft, "field 'llTitleLeft' and method 'onClick'");
    target.llTitleLeft = Utils.castView(view, R.id.llTitleLeft, "field 'llTitleLeft'", LinearLayout.class);
    view2131493034 = view;
    // A debouncing listener filters out rapid repeated taps before forwarding the click to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerStandard.class);
    target.baseProgressWheel = Utils.findRequiredViewAsType(source, R.id.baseProgressWheel, "field 'baseProgressWheel'", ProgressWheel.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", TextView.class);
    view2131493059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'tvVideoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTitleLeft = null;
    target.video = null;
    target.baseProgressWheel = null;
    target.pullToRefreshListView = null;
    target.etComment = null;
    target.tvPublish = null;
    target.tvVideoTitle = null;

    // Removing the listeners drops the views' references back to the activity through the listener
    // objects.
    view2131493034.setOnClickListener(null);
    view2131493034 = null;
    view2131493059.setOnClickListener(null);
    view2131493059 = null;

    this.target = null;
  }
}
