/*
 * Finds IDAuthActivity's five views and assigns them to its fields, then clears those fields in
 * unbind. The one-argument constructor searches the window's decor view. A missing view or one of
 * the wrong type makes findRequiredViewAsType fail with the quoted field name in its message.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class IDAuthActivity_ViewBinding implements Unbinder {
  private IDAuthActivity target;

  public IDAuthActivity_ViewBinding(IDAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDAuthActivity_ViewBinding(IDAuthActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.cbAgreeRule = Utils.findRequiredViewAsType(source, R.id.cb_agree_rule, "field 'cbAgreeRule'", CheckBox.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    IDAuthActivity target = this.target;
    // The target is nulled before the fields are cleared, so unbind works once and any second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvId = null;
    target.tvSubmit = null;
    target.cbAgreeRule = null;
    target.tvRule = null;
  }
}
