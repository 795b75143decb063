/*
 * Generated-style ButterKnife binding for the reply row holder in DynamicCommentAdapter. The
 * constructor looks up the three reply TextViews in the inflated row and assigns them straight
 * into the holder's package-visible fields. unbind() then nulls those fields. It may run only
 * once: a second call finds target already cleared and throws.
 */
package com.dravivia.shunchef.ui.find.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class DynamicCommentAdapter$DynamicCommentAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private DynamicCommentAdapter.DynamicCommentAdapter2.ViewHolder target;

  public DynamicCommentAdapter$DynamicCommentAdapter2$ViewHolder_ViewBinding(
      DynamicCommentAdapter.DynamicCommentAdapter2.ViewHolder target, View source) {
    this.target = target;

    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.to_user_name = Utils.findRequiredViewAsType(source, R.id.to_user_name, "field 'to_user_name'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicCommentAdapter.DynamicCommentAdapter2.ViewHolder target = this.target;
    // Clearing target before the holder's fields makes a repeated unbind fail fast here rather
    // than silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_name = null;
    target.to_user_name = null;
    target.tvCommentContent = null;
  }
}
