/*
 * Assigns each of CreationStepFragment's eleven annotated view fields from a given root view, and
 * sets them back to null in unbind. Every lookup throws an exception naming the field if the id is
 * absent or the view has a different type. No click listeners are wired, so unbind only has to
 * clear fields.
 */
package com.dravivia.shunchef.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CreationStepFragment_ViewBinding implements Unbinder {
  private CreationStepFragment target;

  /**
   * source is the root passed to ButterKnife.bind, which in the fragment is the view handed to
   * initView.
   */
  public CreationStepFragment_ViewBinding(CreationStepFragment target, View source) {
    this.target = target;

    target.ivCreation = Utils.findRequiredViewAsType(source, R.id.iv_creation, "field 'ivCreation'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.rvIngredients = Utils.findRequiredViewAsType(source, R.id.rv_ingredients, "field 'rvIngredients'", RecyclerView.class);
    target.rvStep = Utils.findRequiredViewAsType(source, R.id.rv_step, "field 'rvStep'", RecyclerView.class);
    // The type check makes this lookup fail if the layout puts a plain ImageView under this id.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvIsAttention = Utils.findRequiredViewAsType(source, R.id.tv_is_attention, "field 'tvIsAttention'", TextView.class);
  }

  @Override
  public void unbind() {
    CreationStepFragment target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these references lets the detached views be garbage collected while the fragment
    // object itself is still referenced.
    target.ivCreation = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvNickName = null;
    target.tvTime = null;
    target.tvFoodName = null;
    target.rvIngredients = null;
    target.rvStep = null;
    target.ivAvatar = null;
    target.tvTips = null;
    target.tvIsAttention = null;
  }
}
