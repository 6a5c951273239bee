/*
 * Binds the views of a MineFragment layout into the fragment's fields and sends clicks on sixteen
 * of them to the fragment's single onClick(View) method. The constructor looks up each view by id
 * in the source view and casts it to the field's declared type. For each clickable view it also
 * keeps a private reference here, so that the listener can be removed later. unbind() undoes this:
 * it nulls all 26 bound fields on the target, clears each stored listener and then drops the
 * target, so a second call throws. Construction must run on the UI thread and must come before
 * unbind().
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

/**
 * Binding object for one fragment instance; the type parameter lets a subclass of MineFragment be
 * bound with the same field layout.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind() sets it to null and uses that null to detect a repeated unbind.
   */
  protected T target;

  /**
   * The sixteen View fields below each hold a view that got a click listener; they are typed as
   * plain View because unbind() only needs setOnClickListener(null) on them.
   */
  private View llRingMVView;

  private View llMineDIYView;

  private View llMineCollectView;

  private View ivMineSettingView;

  private View tvCRBTReplaceView;

  private View tvMinePhoneReplaceView;

  private View tvMineAlarmReplaceView;

  private View tvSmsRingReplaceView;

  private View llMyDIYView;

  private View llMineHeadView;

  private View llCRBTReplaceView;

  private View llMinePhoneReplaceView;

  private View llMineAlarmReplaceView;

  private View llSmsRingReplaceView;

  private View llMineSettingView;

  private View tvMineVipView;

  /**
   * Must be called after the fragment's layout is inflated, because every lookup below is required
   * and fails if an id is absent from source.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, so one instance can be cast into the field,
    // stored for unbind() and given the listener.
    View view;
    // Plain display views take one call that finds and casts at once; the quoted description names
    // the field in the exception thrown when the id is missing or the type does not match.
    target.tvRingCount = Utils.findRequiredViewAsType(source, R.id.tvRingCount, "field 'tvRingCount'", TextView.class);
    // Clickable views are fetched first and cast separately so the same View object can also be
    // kept and wired; the description names both the field and onClick for error messages.
    view = Utils.findRequiredView(source, R.id.llRingMV, "field 'llRingMV' and method 'onClick'");
    target.llRingMV = Utils.castView(view, R.id.llRingMV, "field 'llRingMV'", LinearLayout.class);
    llRingMVView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its re-enable step has
    // run after a previous click, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so the fragment's one onClick tells the
        // sixteen sources apart by view id.
        target.onClick(p0);
      }
    });
    target.tvDIYCount = Utils.findRequiredViewAsType(source, R.id.tvDIYCount, "field 'tvDIYCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMineDIY, "field 'llMineDIY' and method 'onClick'");
    target.llMineDIY = Utils.castView(view, R.id.llMineDIY, "field 'llMineDIY'", LinearLayout.class);
    llMineDIYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tvCollectCount, "field 'tvCollectCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llMineCollect, "field 'llMineCollect' and method 'onClick'");
    target.llMineCollect = Utils.castView(view, R.id.llMineCollect, "field 'llMineCollect'", LinearLayout.class);
    llMineCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar and name are bound without listeners; taps on the header area arrive through
    // llMineHead further down.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvMineName = Utils.findRequiredViewAsType(source, R.id.tvMineName, "field 'tvMineName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMineSetting, "field 'ivMineSetting' and method 'onClick'");
    target.ivMineSetting = Utils.castView(view, R.id.ivMineSetting, "field 'ivMineSetting'", ImageView.class);
    ivMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCRBTName = Utils.findRequiredViewAsType(source, R.id.tvCRBTName, "field 'tvCRBTName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCRBTReplace, "field 'tvCRBTReplace' and method 'onClick'");
    target.tvCRBTReplace = Utils.castView(view, R.id.tvCRBTReplace, "field 'tvCRBTReplace'", TextView.class);
    tvCRBTReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlCRBT is bound for display only and gets no listener here.
    target.rlCRBT = Utils.findRequiredViewAsType(source, R.id.rlCRBT, "field 'rlCRBT'", RelativeLayout.class);
    target.tvMinePhone = Utils.findRequiredViewAsType(source, R.id.tvMinePhone, "field 'tvMinePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMinePhoneReplace, "field 'tvMinePhoneReplace' and method 'onClick'");
    target.tvMinePhoneReplace = Utils.castView(view, R.id.tvMinePhoneReplace, "field 'tvMinePhoneReplace'", TextView.class);
    tvMinePhoneReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMineAlarm = Utils.findRequiredViewAsType(source, R.id.tvMineAlarm, "field 'tvMineAlarm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMineAlarmReplace, "field 'tvMineAlarmReplace' and method 'onClick'");
    target.tvMineAlarmReplace = Utils.castView(view, R.id.tvMineAlarmReplace, "field 'tvMineAlarmReplace'", TextView.class);
    tvMineAlarmReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSmsRing = Utils.findRequiredViewAsType(source, R.id.tvSmsRing, "field 'tvSmsRing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSmsRingReplace, "field 'tvSmsRingReplace' and method 'onClick'");
    target.tvSmsRingReplace = Utils.castView(view, R.id.tvSmsRingReplace, "field 'tvSmsRingReplace'", TextView.class);
    tvSmsRingReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the clickable rows have no separate text field bound alongside them; each gets
    // the same find, cast, store and listen sequence.
    view = Utils.findRequiredView(source, R.id.llMyDIY, "field 'llMyDIY' and method 'onClick'");
    target.llMyDIY = Utils.castView(view, R.id.llMyDIY, "field 'llMyDIY'", LinearLayout.class);
    llMyDIYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMineHead, "field 'llMineHead' and method 'onClick'");
    target.llMineHead = Utils.castView(view, R.id.llMineHead, "field 'llMineHead'", LinearLayout.class);
    llMineHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCRBTReplace, "field 'llCRBTReplace' and method 'onClick'");
    target.llCRBTReplace = Utils.castView(view, R.id.llCRBTReplace, "field 'llCRBTReplace'", LinearLayout.class);
    llCRBTReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMinePhoneReplace, "field 'llMinePhoneReplace' and method 'onClick'");
    target.llMinePhoneReplace = Utils.castView(view, R.id.llMinePhoneReplace, "field 'llMinePhoneReplace'", LinearLayout.class);
    llMinePhoneReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMineAlarmReplace, "field 'llMineAlarmReplace' and method 'onClick'");
    target.llMineAlarmReplace = Utils.castView(view, R.id.llMineAlarmReplace, "field 'llMineAlarmReplace'", LinearLayout.class);
    llMineAlarmReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSmsRingReplace, "field 'llSmsRingReplace' and method 'onClick'");
    target.llSmsRingReplace = Utils.castView(view, R.id.llSmsRingReplace, "field 'llSmsRingReplace'", LinearLayout.class);
    llSmsRingReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMineSetting, "field 'llMineSetting' and method 'onClick'");
    target.llMineSetting = Utils.castView(view, R.id.llMineSetting, "field 'llMineSetting'", LinearLayout.class);
    llMineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last clickable view; the count of stored View fields must stay equal to the number of
    // listeners set, or unbind() would miss one.
    view = Utils.findRequiredView(source, R.id.tvMineVip, "field 'tvMineVip' and method 'onClick'");
    target.tvMineVip = Utils.castView(view, R.id.tvMineVip, "field 'tvMineVip'", TextView.class);
    tvMineVipView = view;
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
    // Reads the target into a local and fails fast when it is null, which makes unbind()
    // single-use.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object itself lives on.
    target.tvRingCount = null;
    target.llRingMV = null;
    target.tvDIYCount = null;
    target.llMineDIY = null;
    target.tvCollectCount = null;
    target.llMineCollect = null;
    target.ivHead = null;
    target.tvMineName = null;
    target.ivMineSetting = null;
    target.tvCRBTName = null;
    target.tvCRBTReplace = null;
    target.rlCRBT = null;
    target.tvMinePhone = null;
    target.tvMinePhoneReplace = null;
    target.tvMineAlarm = null;
    target.tvMineAlarmReplace = null;
    target.tvSmsRing = null;
    target.tvSmsRingReplace = null;
    target.llMyDIY = null;
    target.llMineHead = null;
    target.llCRBTReplace = null;
    target.llMinePhoneReplace = null;
    target.llMineAlarmReplace = null;
    target.llSmsRingReplace = null;
    target.llMineSetting = null;
    target.tvMineVip = null;

    // Each listener is an anonymous class holding the target, so removing it breaks the
    // view-to-fragment reference; the stored field is then dropped as well.
    llRingMVView.setOnClickListener(null);
    llRingMVView = null;
    llMineDIYView.setOnClickListener(null);
    llMineDIYView = null;
    llMineCollectView.setOnClickListener(null);
    llMineCollectView = null;
    ivMineSettingView.setOnClickListener(null);
    ivMineSettingView = null;
    tvCRBTReplaceView.setOnClickListener(null);
    tvCRBTReplaceView = null;
    tvMinePhoneReplaceView.setOnClickListener(null);
    tvMinePhoneReplaceView = null;
    tvMineAlarmReplaceView.setOnClickListener(null);
    tvMineAlarmReplaceView = null;
    tvSmsRingReplaceView.setOnClickListener(null);
    tvSmsRingReplaceView = null;
    llMyDIYView.setOnClickListener(null);
    llMyDIYView = null;
    llMineHeadView.setOnClickListener(null);
    llMineHeadView = null;
    llCRBTReplaceView.setOnClickListener(null);
    llCRBTReplaceView = null;
    llMinePhoneReplaceView.setOnClickListener(null);
    llMinePhoneReplaceView = null;
    llMineAlarmReplaceView.setOnClickListener(null);
    llMineAlarmReplaceView = null;
    llSmsRingReplaceView.setOnClickListener(null);
    llSmsRingReplaceView = null;
    llMineSettingView.setOnClickListener(null);
    llMineSettingView = null;
    tvMineVipView.setOnClickListener(null);
    tvMineVipView = null;

    // Cleared last, after all other cleanup has used it, so that a later unbind() call hits the
    // guard above.
    this.target = null;
  }
}
