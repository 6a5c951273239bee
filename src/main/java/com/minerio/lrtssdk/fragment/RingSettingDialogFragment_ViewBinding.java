/*
 * Binds RingSettingDialogFragment's rlRingSetting layout and its tvRingsetting Phone, Alarm, Sms,
 * Crbt and Cancel entries. All six are both fields on the fragment and click sources for its
 * single onClick. unbind clears the fields, removes the six listeners and drops the target, and
 * must be called at most once.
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

public class RingSettingDialogFragment_ViewBinding<T extends RingSettingDialogFragment> implements Unbinder {
  /**
   * Null after unbind. The constructor's listeners capture the constructor parameter, not this
   * field, so they keep calling the fragment until unbind detaches them.
   */
  protected T target;

  /**
   * One field per clicked view, held only so unbind can call setOnClickListener(null) on it.
   */
  private View rlRingSettingView;

  private View tvRingsettingPhoneView;

  private View tvRingsettingAlarmView;

  private View tvRingsettingSmsView;

  private View tvRingsettingCrbtView;

  private View tvRingsettingCancelView;

  /**
   * Runs on the UI thread after inflation. Each of the six ids must exist in source and match its
   * declared class, or construction throws and leaves earlier fields already set on the target.
   */
  @UiThread
  public RingSettingDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The RelativeLayout is also a click source, so onClick receives it as well as the five text
    // entries.
    view = Utils.findRequiredView(source, R.id.rlRingSetting, "field 'rlRingSetting' and method 'onClick'");
    target.rlRingSetting = Utils.castView(view, R.id.rlRingSetting, "field 'rlRingSetting'", RelativeLayout.class);
    rlRingSettingView = view;
    // Debouncing drops further clicks until the main thread has finished the current one, so a
    // quick double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingsettingPhone, "field 'tvRingsettingPhone' and method 'onClick'");
    target.tvRingsettingPhone = Utils.castView(view, R.id.tvRingsettingPhone, "field 'tvRingsettingPhone'", TextView.class);
    tvRingsettingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingsettingAlarm, "field 'tvRingsettingAlarm' and method 'onClick'");
    target.tvRingsettingAlarm = Utils.castView(view, R.id.tvRingsettingAlarm, "field 'tvRingsettingAlarm'", TextView.class);
    tvRingsettingAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingsettingSms, "field 'tvRingsettingSms' and method 'onClick'");
    target.tvRingsettingSms = Utils.castView(view, R.id.tvRingsettingSms, "field 'tvRingsettingSms'", TextView.class);
    tvRingsettingSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingsettingCrbt, "field 'tvRingsettingCrbt' and method 'onClick'");
    target.tvRingsettingCrbt = Utils.castView(view, R.id.tvRingsettingCrbt, "field 'tvRingsettingCrbt'", TextView.class);
    tvRingsettingCrbtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRingsettingCancel, "field 'tvRingsettingCancel' and method 'onClick'");
    target.tvRingsettingCancel = Utils.castView(view, R.id.tvRingsettingCancel, "field 'tvRingsettingCancel'", TextView.class);
    tvRingsettingCancelView = view;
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
    // A second unbind finds target null and throws here rather than failing on the fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRingSetting = null;
    target.tvRingsettingPhone = null;
    target.tvRingsettingAlarm = null;
    target.tvRingsettingSms = null;
    target.tvRingsettingCrbt = null;
    target.tvRingsettingCancel = null;

    // Listeners are removed only after the fragment fields are nulled; the views stay reachable
    // through this binding's own fields.
    rlRingSettingView.setOnClickListener(null);
    rlRingSettingView = null;
    tvRingsettingPhoneView.setOnClickListener(null);
    tvRingsettingPhoneView = null;
    tvRingsettingAlarmView.setOnClickListener(null);
    tvRingsettingAlarmView = null;
    tvRingsettingSmsView.setOnClickListener(null);
    tvRingsettingSmsView = null;
    tvRingsettingCrbtView.setOnClickListener(null);
    tvRingsettingCrbtView = null;
    tvRingsettingCancelView.setOnClickListener(null);
    tvRingsettingCancelView = null;

    // Dropping the target last marks the binding as cleared for the guard above.
    this.target = null;
  }
}
