/*
 * Links SettingActivity's annotated fields to views found in a source view, and routes clicks on
 * nine of those views to the activity's onClick. The constructor looks up each view by id, checks
 * its type and assigns it to the target. For clickable views it also keeps the view in a private
 * field and attaches a debouncing listener. unbind reverses all of this: it nulls every target
 * field, detaches the stored listeners and drops the target, so it can succeed only once.
 */
package com.minerio.lrtssdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value means the bindings are
   * already released.
   */
  protected T target;

  /**
   * The nine private view fields exist only so unbind can remove the click listeners after it has
   * already nulled the matching target fields.
   */
  private View view2131493032;

  private View view2131493034;

  private View view2131493043;

  private View view2131493014;

  private View view2131493017;

  private View view2131493020;

  private View view2131493023;

  private View view2131493026;

  private View view2131493029;

  /**
   * The final target is captured by every anonymous listener, so all clicks reach the same
   * activity instance that was passed in.
   */
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it is used in the error thrown
    // when source has no view with this id, so a layout missing any bound id fails here.
    view = Utils.findRequiredView(source, R.id.btnSettingSignOut, "field 'btnSettingSignOut' and method 'onClick'");
    // castView checks the found view against Button and throws, using the description, if the type
    // does not match.
    target.btnSettingSignOut = Utils.castView(view, R.id.btnSettingSignOut, "field 'btnSettingSignOut'", Button.class);
    view2131493032 = view;
    // The debouncing listener drops a rapid repeat click, then passes the clicked view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which finds and casts the view in
    // one step and keeps no private copy.
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tvTitleLeft, "field 'tvTitleLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llTitleLeft, "field 'llTitleLeft' and method 'onClick'");
    target.llTitleLeft = Utils.castView(view, R.id.llTitleLeft, "field 'llTitleLeft'", LinearLayout.class);
    view2131493034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tvTitleRight, "field 'tvTitleRight'", TextView.class);
    // llTitleRight gets a listener like the other rows, but SettingActivity.onClick sends its id
    // to the default case.
    view = Utils.findRequiredView(source, R.id.llTitleRight, "field 'llTitleRight' and method 'onClick'");
    target.llTitleRight = Utils.castView(view, R.id.llTitleRight, "field 'llTitleRight'", LinearLayout.class);
    view2131493043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tvClearCache, "field 'tvClearCache'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
    // The clear-cache row follows the same steps: find, cast, assign, remember the view, then
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.llClearCache, "field 'llClearCache' and method 'onClick'");
    target.llClearCache = Utils.castView(view, R.id.llClearCache, "field 'llClearCache'", LinearLayout.class);
    view2131493014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'tvAboutUs'", TextView.class);
    target.tvAboutUsDesc = Utils.findRequiredViewAsType(source, R.id.tvAboutUsDesc, "field 'tvAboutUsDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llAboutUs, "field 'llAboutUs' and method 'onClick'");
    target.llAboutUs = Utils.castView(view, R.id.llAboutUs, "field 'llAboutUs'", LinearLayout.class);
    view2131493017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    target.tvAskFeedback = Utils.findRequiredViewAsType(source, R.id.tvAskFeedback, "field 'tvAskFeedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llFeedback, "field 'llFeedback' and method 'onClick'");
    target.llFeedback = Utils.castView(view, R.id.llFeedback, "field 'llFeedback'", LinearLayout.class);
    view2131493020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersionUpGrate = Utils.findRequiredViewAsType(source, R.id.tvVersionUpGrate, "field 'tvVersionUpGrate'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llVersionUpGrate, "field 'llVersionUpGrate' and method 'onClick'");
    target.llVersionUpGrate = Utils.castView(view, R.id.llVersionUpGrate, "field 'llVersionUpGrate'", LinearLayout.class);
    view2131493023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tvEvaluate, "field 'tvEvaluate'", TextView.class);
    target.tvAskEvaluate = Utils.findRequiredViewAsType(source, R.id.tvAskEvaluate, "field 'tvAskEvaluate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llEvaluate, "field 'llEvaluate' and method 'onClick'");
    target.llEvaluate = Utils.castView(view, R.id.llEvaluate, "field 'llEvaluate'", LinearLayout.class);
    view2131493026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvServiceTelephone = Utils.findRequiredViewAsType(source, R.id.tvServiceTelephone, "field 'tvServiceTelephone'", TextView.class);
    target.tvServicePhone = Utils.findRequiredViewAsType(source, R.id.tvServicePhone, "field 'tvServicePhone'", TextView.class);
    // The service-phone row is the last clickable view bound; its listener is detached with the
    // others in unbind.
    view = Utils.findRequiredView(source, R.id.llServiceTelephone, "field 'llServiceTelephone' and method 'onClick'");
    target.llServiceTelephone = Utils.castView(view, R.id.llServiceTelephone, "field 'llServiceTelephone'", LinearLayout.class);
    view2131493029 = view;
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
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, reading any bound field on the activity gives null, so the activity must not
    // touch its views after unbinding.
    target.btnSettingSignOut = null;
    target.tvTitleLeft = null;
    target.llTitleLeft = null;
    target.tvTitle = null;
    target.llTitle = null;
    target.tvTitleRight = null;
    target.llTitleRight = null;
    target.tvClearCache = null;
    target.tvCache = null;
    target.llClearCache = null;
    target.tvAboutUs = null;
    target.tvAboutUsDesc = null;
    target.llAboutUs = null;
    target.tvFeedback = null;
    target.tvAskFeedback = null;
    target.llFeedback = null;
    target.tvVersionUpGrate = null;
    target.tvVersion = null;
    target.llVersionUpGrate = null;
    target.tvEvaluate = null;
    target.tvAskEvaluate = null;
    target.llEvaluate = null;
    target.tvServiceTelephone = null;
    target.tvServicePhone = null;
    target.llServiceTelephone = null;

    // Listeners are removed through the stored views because the target fields were cleared above;
    // each stored field is nulled straight after.
    view2131493032.setOnClickListener(null);
    view2131493032 = null;
    view2131493034.setOnClickListener(null);
    view2131493034 = null;
    view2131493043.setOnClickListener(null);
    view2131493043 = null;
    view2131493014.setOnClickListener(null);
    view2131493014 = null;
    view2131493017.setOnClickListener(null);
    view2131493017 = null;
    view2131493020.setOnClickListener(null);
    view2131493020 = null;
    view2131493023.setOnClickListener(null);
    view2131493023 = null;
    view2131493026.setOnClickListener(null);
    view2131493026 = null;
    view2131493029.setOnClickListener(null);
    view2131493029 = null;

    // Clearing target last is what makes a later unbind call throw.
    this.target = null;
  }
}
