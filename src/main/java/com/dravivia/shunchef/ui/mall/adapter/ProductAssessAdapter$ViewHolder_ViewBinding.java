/*
 * Looks up the four review row views in an inflated item view, stores them on a
 * ProductAssessAdapter.ViewHolder, and clears them again on unbind. Each lookup is required and
 * typed, so a missing or wrongly typed view fails at bind time with the field name in the message.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProductAssessAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductAssessAdapter.ViewHolder target;

  @UiThread
  public ProductAssessAdapter$ViewHolder_ViewBinding(ProductAssessAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvAssessUserName = Utils.findRequiredViewAsType(source, R.id.tv_assess_user_name, "field 'tvAssessUserName'", TextView.class);
    target.tvAssessTime = Utils.findRequiredViewAsType(source, R.id.tv_assess_time, "field 'tvAssessTime'", TextView.class);
    target.tvAssessContent = Utils.findRequiredViewAsType(source, R.id.tv_assess_content, "field 'tvAssessContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductAssessAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one cleared target, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvAssessUserName = null;
    target.tvAssessTime = null;
    target.tvAssessContent = null;
  }
}
