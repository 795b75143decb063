/*
 * Binds the message center activity's views and click handling. The constructor looks up each
 * required view in the given root and stores it into the activity's fields. It then attaches
 * debounced click listeners, and every one of them forwards to the activity's single onClick with
 * the clicked view. Because all clickable views report to that one method, the activity has to
 * tell them apart by the view it receives. unbind undoes all of this by nulling the activity's
 * fields and detaching every listener, and it can run only once per binding.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MessageCenterXActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MessageCenterXActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can remove their
   * listeners. layout_btn and cl_qiyu are stored only here because the activity gets no field for
   * them.
   */
  private View tvBtnSysView;

  private View tvBtnScView;

  private View tvBtnDzView;

  private View tvBtnPlView;

  private View layoutBtnView;

  private View clQiyuView;

  /**
   * Uses the window's decor view as the search root, so ids are resolved across the whole activity
   * layout. The content must already be inflated into the window for these lookups to succeed.
   */
  public MessageCenterXActivity_ViewBinding(MessageCenterXActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterXActivity_ViewBinding(final MessageCenterXActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and its message names the field and method
    // from the description string. A layout change that drops this id therefore fails at bind time
    // rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_btn_sys, "field 'tvBtnSys' and method 'onClick'");
    target.tvBtnSys = Utils.castView(view, R.id.tv_btn_sys, "field 'tvBtnSys'", TextView.class);
    tvBtnSysView = view;
    // The debouncing listener drops further clicks that arrive while one is being handled, so a
    // rapid double tap yields a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sc, "field 'tvBtnSc' and method 'onClick'");
    target.tvBtnSc = Utils.castView(view, R.id.tv_btn_sc, "field 'tvBtnSc'", TextView.class);
    tvBtnScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_dz, "field 'tvBtnDz' and method 'onClick'");
    target.tvBtnDz = Utils.castView(view, R.id.tv_btn_dz, "field 'tvBtnDz'", TextView.class);
    tvBtnDzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_pl, "field 'tvBtnPl' and method 'onClick'");
    target.tvBtnPl = Utils.castView(view, R.id.tv_btn_pl, "field 'tvBtnPl'", TextView.class);
    tvBtnPlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only assigned to fields and get no click handling, so unbind only has to
    // null them.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", RoundedImageView.class);
    target.tvSysNum = Utils.findRequiredViewAsType(source, R.id.tv_sys_num, "field 'tvSysNum'", TextView.class);
    target.tvCollecNum = Utils.findRequiredViewAsType(source, R.id.tv_collec_num, "field 'tvCollecNum'", TextView.class);
    target.layoutCollecNum = Utils.findRequiredViewAsType(source, R.id.layout_collec_num, "field 'layoutCollecNum'", RelativeLayout.class);
    target.layoutSysNum = Utils.findRequiredViewAsType(source, R.id.layout_sys_num, "field 'layoutSysNum'", RelativeLayout.class);
    target.tvSupportwNum = Utils.findRequiredViewAsType(source, R.id.tv_supportw_num, "field 'tvSupportwNum'", TextView.class);
    target.layoutSupportwNum = Utils.findRequiredViewAsType(source, R.id.layout_supportw_num, "field 'layoutSupportwNum'", RelativeLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.layoutCommentNum = Utils.findRequiredViewAsType(source, R.id.layout_comment_num, "field 'layoutCommentNum'", RelativeLayout.class);
    target.tvLastmsg = Utils.findRequiredViewAsType(source, R.id.tv_lastmsg, "field 'tvLastmsg'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlQiyuNum = Utils.findRequiredViewAsType(source, R.id.rl_qiyu_num, "field 'rlQiyuNum'", RelativeLayout.class);
    target.tvQiyuNum = Utils.findRequiredViewAsType(source, R.id.tv_qiyu_num, "field 'tvQiyuNum'", TextView.class);
    // Bound for its click only; the reference lives in layoutBtnView alone.
    view = Utils.findRequiredView(source, R.id.layout_btn, "method 'onClick'");
    layoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_qiyu, "method 'onClick'");
    clQiyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterXActivity target = this.target;
    // A second call throws instead of silently doing nothing, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBtnSys = null;
    target.tvBtnSc = null;
    target.tvBtnDz = null;
    target.tvBtnPl = null;
    target.iv_avatar = null;
    target.tvSysNum = null;
    target.tvCollecNum = null;
    target.layoutCollecNum = null;
    target.layoutSysNum = null;
    target.tvSupportwNum = null;
    target.layoutSupportwNum = null;
    target.tvCommentNum = null;
    target.layoutCommentNum = null;
    target.tvLastmsg = null;
    target.tvTime = null;
    target.rlQiyuNum = null;
    target.tvQiyuNum = null;

    // Removing the listeners drops the anonymous classes that captured the final target, so these
    // views no longer keep the activity reachable.
    tvBtnSysView.setOnClickListener(null);
    tvBtnSysView = null;
    tvBtnScView.setOnClickListener(null);
    tvBtnScView = null;
    tvBtnDzView.setOnClickListener(null);
    tvBtnDzView = null;
    tvBtnPlView.setOnClickListener(null);
    tvBtnPlView = null;
    layoutBtnView.setOnClickListener(null);
    layoutBtnView = null;
    clQiyuView.setOnClickListener(null);
    clQiyuView = null;
  }
}
