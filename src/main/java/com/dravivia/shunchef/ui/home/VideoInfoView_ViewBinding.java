/*
 * Binds the video overlay's views into the VideoInfoView's fields and routes the clickable ones to
 * one shared debouncing listener, then undoes both in unbind. Every view is required, so a layout
 * that lacks any of these ids, or holds a view of another type there, fails during construction.
 * The seven fields ending in View exist so unbind can detach the listener from each clicked view.
 */
package com.dravivia.shunchef.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.view.Like;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoInfoView_ViewBinding implements Unbinder {
  private VideoInfoView target;

  private View ivAvatarView;
  private View ivFollowView;
  private View ivLikeView;
  private View ivShareView;
  private View ivCommentView;
  private View clProductRootView;
  private View ivCloseView;

  /**
   * There is no decor-view constructor; the caller passes the root to search.
   */
  public VideoInfoView_ViewBinding(final VideoInfoView target, View source) {
    this.target = target;

    View view;
    // All seven click targets go to onViewClicked, which switches on the view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // For each clickable view the steps are the same: find it untyped, cast it into its field,
    // keep it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onViewClicked'");
    target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    ivFollowView = view;
    view.setOnClickListener(click);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'tvVideoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(click);
    target.support_num = Utils.findRequiredViewAsType(source, R.id.support_num, "field 'support_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'iv_comment' and method 'onViewClicked'");
    target.iv_comment = Utils.castView(view, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    ivCommentView = view;
    view.setOnClickListener(click);
    target.comment_num = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'comment_num'", TextView.class);
    // viewZan is a Like view bound by type only, with no click handling here.
    target.viewZan = Utils.findRequiredViewAsType(source, R.id.view_zan, "field 'viewZan'", Like.class);
    target.ivProductCover = Utils.findRequiredViewAsType(source, R.id.iv_product_cover, "field 'ivProductCover'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_product_root, "field 'clProductRoot' and method 'onViewClicked'");
    target.clProductRoot = Utils.castView(view, R.id.cl_product_root, "field 'clProductRoot'", ConstraintLayout.class);
    clProductRootView = view;
    view.setOnClickListener(click);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", LinearLayout.class);
    // Share and close have no field in VideoInfoView and are bound for clicks only, so the field
    // block of unbind clears nothing of theirs.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    VideoInfoView target = this.target;
    // A second call throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared for the twelve bound views; share and close only lose their listeners
    // below.
    target.ivAvatar = null;
    target.ivFollow = null;
    target.tvVideoTitle = null;
    target.ivLike = null;
    target.support_num = null;
    target.iv_comment = null;
    target.comment_num = null;
    target.viewZan = null;
    target.ivProductCover = null;
    target.tvProductName = null;
    target.clProductRoot = null;
    target.btnLayout = null;

    // Each listener captured the target, so it is removed from every clicked view before the held
    // references are dropped.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    ivFollowView.setOnClickListener(null);
    ivFollowView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivCommentView.setOnClickListener(null);
    ivCommentView = null;
    clProductRootView.setOnClickListener(null);
    clProductRootView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
