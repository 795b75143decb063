/*
 * Connects LoginActivity's views: the two edit fields are assigned directly, and eight clickable
 * views get listeners that all call onViewClicked, which branches on the view id. The clickable
 * views are kept in fields only so unbind can detach their listeners.
 */
package com.dravivia.shunchef.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private LoginActivity target;

  private View tvSubmit;

  private View ivWechatLogin;

  private View tvRegister;

  private View tvRememberPwd;

  private View ivQqLogin;

  private View ivWeboLogin;

  private View tvRule;

  private View tvRule2;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view, so it finds the views only once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and names the field in the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmit = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on submit sends a single login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onViewClicked'");
    ivWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remember_pwd, "method 'onViewClicked'");
    tvRememberPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq_login, "method 'onViewClicked'");
    ivQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_webo_login, "method 'onViewClicked'");
    ivWeboLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule2, "method 'onViewClicked'");
    tvRule2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;

    // Removing each listener drops the views' references back to target.
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
    ivWechatLogin.setOnClickListener(null);
    ivWechatLogin = null;
    tvRegister.setOnClickListener(null);
    tvRegister = null;
    tvRememberPwd.setOnClickListener(null);
    tvRememberPwd = null;
    ivQqLogin.setOnClickListener(null);
    ivQqLogin = null;
    ivWeboLogin.setOnClickListener(null);
    ivWeboLogin = null;
    tvRule.setOnClickListener(null);
    tvRule = null;
    tvRule2.setOnClickListener(null);
    tvRule2 = null;
  }
}
