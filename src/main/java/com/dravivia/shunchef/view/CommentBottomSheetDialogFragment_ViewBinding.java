/*
 * Connects CommentBottomSheetDialogFragment's list and tips views, and its click handler, to the
 * inflated layout, and undoes that link on unbind. The constructor looks up each view by id, then
 * sends taps on the close and comment views to onViewClicked. unbind may run only once, because it
 * clears target.
 */
package com.dravivia.shunchef.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class CommentBottomSheetDialogFragment_ViewBinding implements Unbinder {
  private CommentBottomSheetDialogFragment target;

  private View tvCloseCommentView;

  private View llCommentView;

  public CommentBottomSheetDialogFragment_ViewBinding(CommentBottomSheetDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from the layout or has the wrong type.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_close_comment, "method 'onViewClicked'");
    tvCloseCommentView = view;
    // The debouncing listener drops a repeat tap that arrives before the first one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comment, "method 'onViewClicked'");
    llCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CommentBottomSheetDialogFragment target = this.target;
    // target doubles as the bound flag, so a second call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.tvTips = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbind.
    tvCloseCommentView.setOnClickListener(null);
    tvCloseCommentView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
  }
}
