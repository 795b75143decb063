/*
 * Connects CommentBottomSheetDialog's list and tips views, and its click handler, to its layout,
 * and undoes that link on unbind. Views are found by id under a root view, and taps on the close
 * and comment views are sent to onViewClicked. unbind clears target first, so a second call
 * throws.
 */
package com.dravivia.shunchef.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class CommentBottomSheetDialog_ViewBinding implements Unbinder {
  private CommentBottomSheetDialog target;

  private View tvCloseCommentView;

  private View llCommentView;

  public CommentBottomSheetDialog_ViewBinding(CommentBottomSheetDialog target) {
    // Uses the dialog window's decor view as the search root. The dialog's content must already be
    // set, or the required ids are not found.
    this(target, target.getWindow().getDecorView());
  }

  public CommentBottomSheetDialog_ViewBinding(CommentBottomSheetDialog target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws IllegalStateException naming the field.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_close_comment, "method 'onViewClicked'");
    tvCloseCommentView = view;
    // Debouncing collapses a quick double tap into a single onViewClicked call.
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
    CommentBottomSheetDialog target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.tvTips = null;

    // The listeners are detached before the references are dropped, so the views stop calling into
    // the dialog.
    tvCloseCommentView.setOnClickListener(null);
    tvCloseCommentView = null;
    llCommentView.setOnClickListener(null);
    llCommentView = null;
  }
}
