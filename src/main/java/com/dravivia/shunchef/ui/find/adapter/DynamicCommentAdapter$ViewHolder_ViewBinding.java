/*
 * ButterKnife binding for the top-level comment row holder of DynamicCommentAdapter. The
 * constructor resolves avatar, nickname, time, content and the nested reply RecyclerView from the
 * row view by id and writes them into the holder's fields. unbind() releases those references and
 * clears target, so it can succeed only once per binding.
 */
package com.dravivia.shunchef.ui.find.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicCommentAdapter.ViewHolder target;

  public DynamicCommentAdapter$ViewHolder_ViewBinding(DynamicCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is absent from the row layout or
    // the view has another type, so the layout must contain all five views.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DynamicCommentAdapter.ViewHolder target = this.target;
    // A second unbind sees the null target and throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvTime = null;
    target.tvCommentContent = null;
    target.rvComment = null;
  }
}
