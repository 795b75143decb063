/*
 * Binds IDAuthResultActivity's four views and connects the submit view's clicks to onViewClicked,
 * then undoes both in unbind. The submit view is also kept in tvSubmitClick, so its listener can
 * be removed after the target's fields are cleared.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class IDAuthResultActivity_ViewBinding implements Unbinder {
  private IDAuthResultActivity target;

  /**
   * Kept apart from target.tvSubmit because unbind nulls the target's fields but still has to
   * detach the listener from this view.
   */
  private View tvSubmitClick;

  public IDAuthResultActivity_ViewBinding(IDAuthResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDAuthResultActivity_ViewBinding(final IDAuthResultActivity target, View source) {
    this.target = target;

    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    View view;
    // tv_submit is fetched as a plain View first because it serves both as the field and as the
    // click source. It is then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClick = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives right after another, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IDAuthResultActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResult = null;
    target.tvResult = null;
    target.tvTips = null;
    target.tvSubmit = null;

    tvSubmitClick.setOnClickListener(null);
    tvSubmitClick = null;
  }
}
