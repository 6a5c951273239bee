/*
 * Binds the views of a LoginActivity's layout to its fields and sends taps on seven of them to the
 * activity's single onClick; unbind undoes all of it. The constructor looks up each view in source
 * by id, stores it on the target and, for clickable views, also keeps a private reference so
 * unbind can detach the listener. unbind may run once only: a second call throws because target is
 * already null.
 */
package com.minerio.lrtssdk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minerio.lrtssdk.R;

/**
 * T is generic so the same binding serves LoginActivity and any subclass; target stays non-null
 * from construction until unbind.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * The private View fields hold the clicked views only so that unbind can clear their listeners;
   * nothing else here reads them.
   */
  private View tvLoginView;

  private View tvLoginRegisterView;

  private View tvLoginCloseView;

  private View ivLoginWXView;

  private View ivLoginQQView;

  private View ivLoginWBView;

  private View btnLoginCodeSendView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // view is reused for each clickable view: it is found once, cast onto the target field, saved
    // into the matching private field and given a listener.
    View view;
    // Views without a click handler are found and cast in one step; a missing id or a different
    // widget type throws here, so the layout must contain every view listed.
    target.ivLoginLogo = Utils.findRequiredViewAsType(source, R.id.ivLoginLogo, "field 'ivLoginLogo'", ImageView.class);
    target.etLoginName = Utils.findRequiredViewAsType(source, R.id.etLoginName, "field 'etLoginName'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.etLoginPwd, "field 'etLoginPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // with the previous one, so a fast double tap calls onClick once. Every handler passes the
    // tapped view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginRegister, "field 'tvLoginRegister' and method 'onClick'");
    target.tvLoginRegister = Utils.castView(view, R.id.tvLoginRegister, "field 'tvLoginRegister'", TextView.class);
    tvLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginClose, "field 'tvLoginClose' and method 'onClick'");
    target.tvLoginClose = Utils.castView(view, R.id.tvLoginClose, "field 'tvLoginClose'", TextView.class);
    tvLoginCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoginWX, "field 'ivLoginWX' and method 'onClick'");
    target.ivLoginWX = Utils.castView(view, R.id.ivLoginWX, "field 'ivLoginWX'", ImageView.class);
    ivLoginWXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoginQQ, "field 'ivLoginQQ' and method 'onClick'");
    target.ivLoginQQ = Utils.castView(view, R.id.ivLoginQQ, "field 'ivLoginQQ'", ImageView.class);
    ivLoginQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLoginWB, "field 'ivLoginWB' and method 'onClick'");
    target.ivLoginWB = Utils.castView(view, R.id.ivLoginWB, "field 'ivLoginWB'", ImageView.class);
    ivLoginWBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginCodeSend, "field 'btnLoginCodeSend' and method 'onClick'");
    target.btnLoginCodeSend = Utils.castView(view, R.id.btnLoginCodeSend, "field 'btnLoginCodeSend'", Button.class);
    btnLoginCodeSendView = view;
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
    // Guards against a second unbind, since after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's field references are nulled first, so it no longer holds these views after
    // unbinding.
    target.ivLoginLogo = null;
    target.etLoginName = null;
    target.etLoginPwd = null;
    target.tvLogin = null;
    target.tvLoginRegister = null;
    target.tvLoginClose = null;
    target.ivLoginWX = null;
    target.ivLoginQQ = null;
    target.ivLoginWB = null;
    target.btnLoginCodeSend = null;

    // Listeners are removed before the private references are dropped, because each listener
    // captures target and would otherwise keep calling into it.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvLoginRegisterView.setOnClickListener(null);
    tvLoginRegisterView = null;
    tvLoginCloseView.setOnClickListener(null);
    tvLoginCloseView = null;
    ivLoginWXView.setOnClickListener(null);
    ivLoginWXView = null;
    ivLoginQQView.setOnClickListener(null);
    ivLoginQQView = null;
    ivLoginWBView.setOnClickListener(null);
    ivLoginWBView = null;
    btnLoginCodeSendView.setOnClickListener(null);
    btnLoginCodeSendView = null;

    // Clearing target last marks the binding as released and makes any later unbind throw.
    this.target = null;
  }
}
