/*
 * Binds views from the open-VIP dialog's layout onto fields of a VipOrderOpenVipDialogFragment and
 * sends clicks on four of them to the fragment's single onClick method. The constructor finds each
 * required view in source by id, casts it and stores it in the target. Views that get a click
 * listener are also kept in private fields, so unbind can detach those listeners after the
 * target's fields are cleared. unbind may run once after construction, and a second call throws.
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

public class VipOrderOpenVipDialogFragment_ViewBinding<T extends VipOrderOpenVipDialogFragment> implements Unbinder {
  /**
   * Kept until unbind; null means the bindings are cleared, which is what unbind checks.
   */
  protected T target;

  /**
   * This and the next three View fields exist only so unbind can remove the listeners set on these
   * views.
   */
  private View tvOpenVipVerifyCodeView;

  private View tvOpenVipConfirmView;

  private View ivOpenVipCloseView;

  private View rlOpenVipLayoutView;

  @UiThread
  public VipOrderOpenVipDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view has the wrong type.
    target.tvOpenVipUser = Utils.findRequiredViewAsType(source, R.id.tvOpenVipUser, "field 'tvOpenVipUser'", TextView.class);
    target.etOpenVipVerifyCode = Utils.findRequiredViewAsType(source, R.id.etOpenVipVerifyCode, "field 'etOpenVipVerifyCode'", EditText.class);
    // A two-step lookup keeps the raw View, so it can be cast into the field and also given a
    // listener; the description names both field and method, so a lookup error points to both.
    view = Utils.findRequiredView(source, R.id.tvOpenVipVerifyCode, "field 'tvOpenVipVerifyCode' and method 'onClick'");
    target.tvOpenVipVerifyCode = Utils.castView(view, R.id.tvOpenVipVerifyCode, "field 'tvOpenVipVerifyCode'", TextView.class);
    tvOpenVipVerifyCodeView = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same target.onClick, which must tell the views apart
        // by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOpenVipConfirm, "field 'tvOpenVipConfirm' and method 'onClick'");
    target.tvOpenVipConfirm = Utils.castView(view, R.id.tvOpenVipConfirm, "field 'tvOpenVipConfirm'", TextView.class);
    tvOpenVipConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets no listener, so no private copy is kept for unbind.
    target.llOpenVipLayout = Utils.findRequiredViewAsType(source, R.id.llOpenVipLayout, "field 'llOpenVipLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivOpenVipClose, "field 'ivOpenVipClose' and method 'onClick'");
    target.ivOpenVipClose = Utils.castView(view, R.id.ivOpenVipClose, "field 'ivOpenVipClose'", ImageView.class);
    ivOpenVipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlOpenVipLayout, "field 'rlOpenVipLayout' and method 'onClick'");
    target.rlOpenVipLayout = Utils.castView(view, R.id.rlOpenVipLayout, "field 'rlOpenVipLayout'", RelativeLayout.class);
    rlOpenVipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderTipsMsg = Utils.findRequiredViewAsType(source, R.id.tvOrderTipsMsg, "field 'tvOrderTipsMsg'", TextView.class);
    target.tvOrderTipsCompany = Utils.findRequiredViewAsType(source, R.id.tvOrderTipsCompany, "field 'tvOrderTipsCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes a second unbind fail at once, instead of failing later on the already-nulled listener
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOpenVipUser = null;
    target.etOpenVipVerifyCode = null;
    target.tvOpenVipVerifyCode = null;
    target.tvOpenVipConfirm = null;
    target.llOpenVipLayout = null;
    target.ivOpenVipClose = null;
    target.rlOpenVipLayout = null;
    target.tvOrderTipsMsg = null;
    target.tvOrderTipsCompany = null;

    // The private copies are needed here because the target's fields were nulled above; removing
    // the anonymous listeners also drops their reference to the target.
    tvOpenVipVerifyCodeView.setOnClickListener(null);
    tvOpenVipVerifyCodeView = null;
    tvOpenVipConfirmView.setOnClickListener(null);
    tvOpenVipConfirmView = null;
    ivOpenVipCloseView.setOnClickListener(null);
    ivOpenVipCloseView = null;
    rlOpenVipLayoutView.setOnClickListener(null);
    rlOpenVipLayoutView = null;

    // Cleared last, which arms the guard above for any later call.
    this.target = null;
  }
}
