/*
 * Binds the views of the VipOrderTipsDialogFragment layout to the fragment's fields and sends taps
 * on the close text and the outer layout to the fragment's onClick. The constructor looks up each
 * required view in the source view, casts it, stores it on the target, and keeps the two clickable
 * views in private fields. unbind then reverses this. Construction must come first, and unbind
 * works only once, because a second call finds target null and throws.
 */
package com.minerio.lrtssdk.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

public class VipOrderTipsDialogFragment_ViewBinding<T extends VipOrderTipsDialogFragment> implements Unbinder {
	protected T target;

	private View view2131493109;

	private View view2131493103;

	@UiThread
	public VipOrderTipsDialogFragment_ViewBinding(final T target, View source) {
		this.target = target;

		// One local is reused for each clickable view so the same instance can be cast into the
		// target field, saved for unbind and given a listener.
		View view;
		target.tvOrderTipsTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTipsTitle, "field 'tvOrderTipsTitle'", TextView.class);
		target.tvOrderTipsDesc = Utils.findRequiredViewAsType(source, R.id.tvOrderTipsDesc, "field 'tvOrderTipsDesc'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tvOrderTipsClose, "field 'tvOrderTipsClose' and method 'onClick'");
		target.tvOrderTipsClose = Utils.castView(view, R.id.tvOrderTipsClose, "field 'tvOrderTipsClose'", TextView.class);
		view2131493109 = view;
		// Both registered views forward to the same onClick on the target, which must tell them
		// apart by the view passed in.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.tvOrderTipsVip = Utils.findRequiredViewAsType(source, R.id.tvOrderTipsVip, "field 'tvOrderTipsVip'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rlOrderTipsLayout, "field 'rlOrderTipsLayout' and method 'onClick'");
		target.rlOrderTipsLayout = Utils.castView(view, R.id.rlOrderTipsLayout, "field 'rlOrderTipsLayout'", RelativeLayout.class);
		view2131493103 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.llTipsTelecomCrbt = Utils.findRequiredViewAsType(source, R.id.llTipsTelecomCrbt, "field 'llTipsTelecomCrbt'", LinearLayout.class);
		target.llTipsSuccess = Utils.findRequiredViewAsType(source, R.id.llTipsSuccess, "field 'llTipsSuccess'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// target is nulled at the end of unbind, so this check turns a repeated call into an
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvOrderTipsTitle = null;
		target.tvOrderTipsDesc = null;
		target.tvOrderTipsClose = null;
		target.tvOrderTipsVip = null;
		target.rlOrderTipsLayout = null;
		target.llTipsTelecomCrbt = null;
		target.llTipsSuccess = null;

		// Removing the anonymous listeners, each of which holds the target, stops the views from
		// keeping the fragment reachable.
		view2131493109.setOnClickListener(null);
		view2131493109 = null;
		view2131493103.setOnClickListener(null);
		view2131493103 = null;

		this.target = null;
	}
}
