/*
 * Connects CommentActivity's annotated fields and its click handler to views found in a layout
 * tree, and undoes that connection in unbind. The constructor looks up each view by id and fails
 * if it is missing or has the wrong type. It keeps the two clickable views so their listeners can
 * be removed later, and routes both clicks to onViewClicked. unbind can succeed only once per
 * instance.
 */
package com.dravivia.shunchef.ui.home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View viewCloseComment;

  private View viewSendComment;

  public CommentActivity_ViewBinding(CommentActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_close_comment, "method 'onViewClicked'");
    viewCloseComment = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_comment, "method 'onViewClicked'");
    viewSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching an
    // activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.etComment = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    viewCloseComment.setOnClickListener(null);
    viewCloseComment = null;
    viewSendComment.setOnClickListener(null);
    viewSendComment = null;
  }
}
