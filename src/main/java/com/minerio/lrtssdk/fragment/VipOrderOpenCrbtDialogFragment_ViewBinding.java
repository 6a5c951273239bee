/*
 * Binds VipOrderOpenCrbtDialogFragment's seven view fields. Four of them (ivOpenCrbtClose,
 * tvOpenCrbtVerifyCode, tvOpenCrbtConfirm, rlOpenCrbtLayout) also forward clicks to its onClick.
 * tvOpenCrbtName, etOpenCrbtVerifyCode and llOpenCrbtLayout are bound without listeners. unbind
 * clears all seven fields, detaches the four listeners and nulls the target, and may run only
 * once.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class VipOrderOpenCrbtDialogFragment_ViewBinding<T extends VipOrderOpenCrbtDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Held only to detach listeners in unbind, since each listener captures the fragment.
   */
  private View ivOpenCrbtCloseView;

  private View tvOpenCrbtVerifyCodeView;

  private View tvOpenCrbtConfirmView;

  private View rlOpenCrbtLayoutView;

  /**
   * Runs on the UI thread. Each lookup throws on a missing id or a view of another class, and
   * fields bound before the failure remain set on the fragment.
   */
  @UiThread
  public VipOrderOpenCrbtDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivOpenCrbtClose, "field 'ivOpenCrbtClose' and method 'onClick'");
    target.ivOpenCrbtClose = Utils.castView(view, R.id.ivOpenCrbtClose, "field 'ivOpenCrbtClose'", ImageView.class);
    ivOpenCrbtCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOpenCrbtName = Utils.findRequiredViewAsType(source, R.id.tvOpenCrbtName, "field 'tvOpenCrbtName'", TextView.class);
    // The input must be an EditText; a plain TextView with this id would fail the type check.
    target.etOpenCrbtVerifyCode = Utils.findRequiredViewAsType(source, R.id.etOpenCrbtVerifyCode, "field 'etOpenCrbtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvOpenCrbtVerifyCode, "field 'tvOpenCrbtVerifyCode' and method 'onClick'");
    target.tvOpenCrbtVerifyCode = Utils.castView(view, R.id.tvOpenCrbtVerifyCode, "field 'tvOpenCrbtVerifyCode'", TextView.class);
    tvOpenCrbtVerifyCodeView = view;
    // Debouncing ignores more clicks until the main thread has handled this one, so a double tap
    // on this view calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenCrbtConfirm, "field 'tvOpenCrbtConfirm' and method 'onClick'");
    target.tvOpenCrbtConfirm = Utils.castView(view, R.id.tvOpenCrbtConfirm, "field 'tvOpenCrbtConfirm'", TextView.class);
    tvOpenCrbtConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llOpenCrbtLayout gets no listener, unlike rlOpenCrbtLayout bound next, so this binding does
    // not forward taps on it.
    target.llOpenCrbtLayout = Utils.findRequiredViewAsType(source, R.id.llOpenCrbtLayout, "field 'llOpenCrbtLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rlOpenCrbtLayout, "field 'rlOpenCrbtLayout' and method 'onClick'");
    target.rlOpenCrbtLayout = Utils.castView(view, R.id.rlOpenCrbtLayout, "field 'rlOpenCrbtLayout'", RelativeLayout.class);
    rlOpenCrbtLayoutView = view;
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
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOpenCrbtClose = null;
    target.tvOpenCrbtName = null;
    target.etOpenCrbtVerifyCode = null;
    target.tvOpenCrbtVerifyCode = null;
    target.tvOpenCrbtConfirm = null;
    target.llOpenCrbtLayout = null;
    target.rlOpenCrbtLayout = null;

    // Only the four clickable views need their listeners removed; the other fields were just
    // nulled above.
    ivOpenCrbtCloseView.setOnClickListener(null);
    ivOpenCrbtCloseView = null;
    tvOpenCrbtVerifyCodeView.setOnClickListener(null);
    tvOpenCrbtVerifyCodeView = null;
    tvOpenCrbtConfirmView.setOnClickListener(null);
    tvOpenCrbtConfirmView = null;
    rlOpenCrbtLayoutView.setOnClickListener(null);
    rlOpenCrbtLayoutView = null;

    this.target = null;
  }
}
