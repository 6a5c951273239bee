/*
 * Binds RingShareDialogFragment's rlRingShare layout and its tvRingShare WXP, WX, QQ, WB and
 * Cancel entries. Each is stored on the fragment and forwards clicks to its onClick. unbind clears
 * those six fields, removes the six listeners and nulls the target, and throws
 * IllegalStateException if it has already run.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class RingShareDialogFragment_ViewBinding<T extends RingShareDialogFragment> implements Unbinder {
  /**
   * Cleared by unbind. The click listeners use the captured constructor argument instead, which is
   * why they must be detached separately.
   */
  protected T target;

  /**
   * These six view references let unbind remove the listeners even after the matching fragment
   * fields are set to null.
   */
  private View rlRingShareView;

  private View tvRingShareWXPView;

  private View tvRingShareWXView;

  private View tvRingShareQQView;

  private View tvRingShareWBView;

  private View tvRingShareCancelView;

  /**
   * Must run on the UI thread with the inflated dialog layout as source. A missing id or a wrong
   * view class throws, and fields bound before that point stay set.
   */
  @UiThread
  public RingShareDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One findRequiredView result serves both the cast into the field and the listener, so the
    // field and the click source are the same view.
    view = Utils.findRequiredView(source, R.id.rlRingShare, "field 'rlRingShare' and method 'onClick'");
    target.rlRingShare = Utils.castView(view, R.id.rlRingShare, "field 'rlRingShare'", RelativeLayout.class);
    rlRingShareView = view;
    // Repeat clicks are debounced until the main thread has processed the first, so a rapid double
    // tap on any entry calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingShareWXP, "field 'tvRingShareWXP' and method 'onClick'");
    target.tvRingShareWXP = Utils.castView(view, R.id.tvRingShareWXP, "field 'tvRingShareWXP'", TextView.class);
    tvRingShareWXPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingShareWX, "field 'tvRingShareWX' and method 'onClick'");
    target.tvRingShareWX = Utils.castView(view, R.id.tvRingShareWX, "field 'tvRingShareWX'", TextView.class);
    tvRingShareWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingShareQQ, "field 'tvRingShareQQ' and method 'onClick'");
    target.tvRingShareQQ = Utils.castView(view, R.id.tvRingShareQQ, "field 'tvRingShareQQ'", TextView.class);
    tvRingShareQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingShareWB, "field 'tvRingShareWB' and method 'onClick'");
    target.tvRingShareWB = Utils.castView(view, R.id.tvRingShareWB, "field 'tvRingShareWB'", TextView.class);
    tvRingShareWBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingShareCancel, "field 'tvRingShareCancel' and method 'onClick'");
    target.tvRingShareCancel = Utils.castView(view, R.id.tvRingShareCancel, "field 'tvRingShareCancel'", TextView.class);
    tvRingShareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; without it, the second call would fail with a
    // NullPointerException on target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRingShare = null;
    target.tvRingShareWXP = null;
    target.tvRingShareWX = null;
    target.tvRingShareQQ = null;
    target.tvRingShareWB = null;
    target.tvRingShareCancel = null;

    // Removing each listener drops the view's reference to the fragment that the listener
    // captured.
    rlRingShareView.setOnClickListener(null);
    rlRingShareView = null;
    tvRingShareWXPView.setOnClickListener(null);
    tvRingShareWXPView = null;
    tvRingShareWXView.setOnClickListener(null);
    tvRingShareWXView = null;
    tvRingShareQQView.setOnClickListener(null);
    tvRingShareQQView = null;
    tvRingShareWBView.setOnClickListener(null);
    tvRingShareWBView = null;
    tvRingShareCancelView.setOnClickListener(null);
    tvRingShareCancelView = null;

    this.target = null;
  }
}
