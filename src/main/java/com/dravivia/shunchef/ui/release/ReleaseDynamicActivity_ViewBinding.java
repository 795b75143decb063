/*
 * Looks up each ReleaseDynamicActivity view field by its id under a root view and stores it on the
 * activity; unbind clears every one of those fields.
 */
package com.dravivia.shunchef.ui.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class ReleaseDynamicActivity_ViewBinding implements Unbinder {
  private ReleaseDynamicActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set on the activity.
   */
  public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another type throws an error naming the
   * field.
   */
  public ReleaseDynamicActivity_ViewBinding(ReleaseDynamicActivity target, View source) {
    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rvPicVideo = Utils.findRequiredViewAsType(source, R.id.rv_pic_video, "field 'rvPicVideo'", RecyclerView.class);
    target.ivVideoPic = Utils.findRequiredViewAsType(source, R.id.iv_video_pic, "field 'ivVideoPic'", ImageView.class);
    target.tv_who = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'tv_who'", TextView.class);
    // ll_who is only used for its click listener, so it is bound as a plain View.
    target.ll_who = Utils.findRequiredView(source, R.id.ll_who, "field 'll_who'");
  }

  @Override
  public void unbind() {
    ReleaseDynamicActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.rvPicVideo = null;
    target.ivVideoPic = null;
    target.tv_who = null;
    target.ll_who = null;
  }
}
