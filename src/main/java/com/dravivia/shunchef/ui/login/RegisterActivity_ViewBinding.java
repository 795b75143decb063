/*
 * Connects RegisterActivity's annotated fields and click handler to the views under a root view.
 * The constructor looks up each required view by id and assigns it to the activity. It also
 * attaches a debouncing click listener to six clickable views, all of which forward to
 * onViewClicked. unbind reverses this once: it clears the activity's view fields, detaches every
 * listener and drops its own references, so a second call throws IllegalStateException.
 */
package com.dravivia.shunchef.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs. Its null state is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * These view references exist only so unbind can detach each listener. tv_back, tv_rule and
   * tv_rule2 have no matching field on the activity.
   */
  private View tvGetCodeView;

  private View tvSubmitView;

  private View tvAgreeRuleView;

  private View tvBackView;

  private View tvRuleView;

  private View tvRule2View;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the window's decor view, so the whole activity content is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, this throws IllegalStateException with the field name.
    // A layout change that drops a view therefore fails at bind time rather than on first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Views that are both a field and a click target are looked up once, cast, and kept for
    // unbind. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.et_confirm_yqm = Utils.findRequiredViewAsType(source, R.id.et_confirm_yqm, "field 'et_confirm_yqm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_agree_rule, "field 'tvAgreeRule' and method 'onViewClicked'");
    target.tvAgreeRule = Utils.castView(view, R.id.tv_agree_rule, "field 'tvAgreeRule'", TextView.class);
    tvAgreeRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ruleLayout = Utils.findRequiredView(source, R.id.rule_layout, "field 'ruleLayout'");
    // tv_back only carries the click handler, so it is not assigned to the activity. The same
    // holds for tv_rule and tv_rule2 below.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule2, "method 'onViewClicked'");
    tvRule2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target is cleared before anything else, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etPhone = null;
    target.tvGetCode = null;
    target.etCode = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.tvSubmit = null;
    target.et_confirm_yqm = null;
    target.tvAgreeRule = null;
    target.ruleLayout = null;

    // Removing the listeners lets go of the anonymous classes that hold the activity.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvAgreeRuleView.setOnClickListener(null);
    tvAgreeRuleView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvRule2View.setOnClickListener(null);
    tvRule2View = null;
  }
}
