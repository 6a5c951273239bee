/*
 * Binds the views of a VideoCommentDetailsActivity: the title bar, a PullToRefreshListView, a
 * reply EditText, a ProgressWheel, and the views that show one comment's author, time, likes and
 * text. Only llTitleLeft and tvPublishReply get click listeners, and both forward the tapped view
 * to the activity's onClick. The constructor throws if any listed id is missing or has another
 * widget type. unbind clears every field and both listeners once and throws if called again.
 */
package com.minerio.lrtssdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minerio.lrtssdk.R;
import com.minerio.lrtssdk.view.ProgressWheel;

public class VideoCommentDetailsActivity_ViewBinding<T extends VideoCommentDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Reference to the llTitleLeft view, kept only so unbind can detach its listener.
   */
  private View view2131493034;

  private View tvPublishReplyView;

  @UiThread
  public VideoCommentDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llTitleLeft, "field 'llTitleLeft' and method 'onClick'");
    target.llTitleLeft = Utils.castView(view, R.id.llTitleLeft, "field 'llTitleLeft'", LinearLayout.class);
    view2131493034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound to fields only and none gets a listener in this binding, so
    // tvCommentLike, for example, does not respond to taps through it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.etReply, "field 'etReply'", EditText.class);
    target.baseProgressWheel = Utils.findRequiredViewAsType(source, R.id.baseProgressWheel, "field 'baseProgressWheel'", ProgressWheel.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.ivUserHead, "field 'ivUserHead'", ImageView.class);
    target.tvCommentLike = Utils.findRequiredViewAsType(source, R.id.tvCommentLike, "field 'tvCommentLike'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tvCommentContent, "field 'tvCommentContent'", TextView.class);
    // tvPublishReply is the second clickable view; its tap reaches the same onClick as llTitleLeft
    // and is told apart by id.
    view = Utils.findRequiredView(source, R.id.tvPublishReply, "field 'tvPublishReply' and method 'onClick'");
    target.tvPublishReply = Utils.castView(view, R.id.tvPublishReply, "field 'tvPublishReply'", TextView.class);
    tvPublishReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All twelve target fields are nulled, including those without listeners, so the activity
    // holds no view after unbind.
    target.llTitleLeft = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.pullToRefreshListView = null;
    target.etReply = null;
    target.baseProgressWheel = null;
    target.ivUserHead = null;
    target.tvCommentLike = null;
    target.tvTime = null;
    target.tvCommentContent = null;
    target.tvPublishReply = null;
    target.tvUserName = null;

    // Only the two clickable views had listeners to remove.
    view2131493034.setOnClickListener(null);
    view2131493034 = null;
    tvPublishReplyView.setOnClickListener(null);
    tvPublishReplyView = null;

    this.target = null;
  }
}
