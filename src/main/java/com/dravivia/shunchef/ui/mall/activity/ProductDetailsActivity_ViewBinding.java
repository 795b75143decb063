/*
 * Connects ProductDetailsActivity's fields to its layout and routes nine clickable views to the
 * activity's onViewClicked. The constructor looks up each id under the root view and stores most
 * of them in target fields; the clickable views are also kept in this class's own fields. unbind,
 * which may run only once, nulls every target field and then removes every listener it set.
 * onViewClicked receives the tapped view, so the activity tells the taps apart from that view.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private ProductDetailsActivity target;

  /**
   * These nine fields each keep a view that got a listener, including views the activity has no
   * field for, such as the phone, cart and share views.
   */
  private View rlCollectView;

  private View llAddressView;

  private View rlPhoneView;

  private View tvAddCartView;

  private View tvBuyView;

  private View tvProductCommentAllView;

  private View rlShopCartView;

  private View tvBtnShareView;

  private View ivBackView;

  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class,
    // naming the field in the message.
    target.productBanner = Utils.findRequiredViewAsType(source, R.id.product_banner, "field 'productBanner'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    // One local reused for every lookup that also gets a listener.
    View view;
    // rl_collect is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rl_collect' and method 'onViewClicked'");
    // castView throws if the view found is not a RelativeLayout.
    target.rl_collect = Utils.castView(view, R.id.rl_collect, "field 'rl_collect'", RelativeLayout.class);
    rlCollectView = view;
    // Debounced: a tap that arrives before the listener re-enables itself is dropped, so a quick
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvAssessUserName = Utils.findRequiredViewAsType(source, R.id.tv_assess_user_name, "field 'tvAssessUserName'", TextView.class);
    target.tvAssessTime = Utils.findRequiredViewAsType(source, R.id.tv_assess_time, "field 'tvAssessTime'", TextView.class);
    target.tvAssessContent = Utils.findRequiredViewAsType(source, R.id.tv_assess_content, "field 'tvAssessContent'", TextView.class);
    target.tvProductCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_product_comment_count, "field 'tvProductCommentCount'", TextView.class);
    // The layout must use CircleImageView for this id, or the lookup throws.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rv_details, "field 'rvDetails'", RecyclerView.class);
    target.tvShopCartCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_count, "field 'tvShopCartCount'", TextView.class);
    target.llCommentFirst = Utils.findRequiredViewAsType(source, R.id.ll_comment_first, "field 'llCommentFirst'", LinearLayout.class);
    target.tvRemembeTop = Utils.findRequiredViewAsType(source, R.id.tv_remembe_top, "field 'tvRemembeTop'", TextView.class);
    target.tvRemembeWTop = Utils.findRequiredViewAsType(source, R.id.tv_remembe_w_top, "field 'tvRemembeWTop'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.rvRecommendW = Utils.findRequiredViewAsType(source, R.id.rv_recommend_w, "field 'rvRecommendW'", RecyclerView.class);
    // Looked up without a type, so any View class at this id fits the field.
    target.divideRecommend = Utils.findRequiredView(source, R.id.divide_recommend, "field 'divideRecommend'");
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    // Assigned without a cast, so any view class at ll_address fits the field.
    target.llAddress = view;
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBuyIntegral = Utils.findRequiredViewAsType(source, R.id.tv_buy_integral, "field 'tvBuyIntegral'", TextView.class);
    // rl_phone and the six bindings after it have no activity field; only their listener ties them
    // to the activity.
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'onViewClicked'");
    tvAddCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_comment_all, "method 'onViewClicked'");
    tvProductCommentAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_cart, "method 'onViewClicked'");
    rlShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_share, "method 'onViewClicked'");
    tvBtnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the old views after unbinding.
    target.productBanner = null;
    target.tvPrice = null;
    target.tv_collect = null;
    target.rl_collect = null;
    target.tvOldPrice = null;
    target.tvInfo = null;
    target.tvProductName = null;
    target.tvAssessUserName = null;
    target.tvAssessTime = null;
    target.tvAssessContent = null;
    target.tvProductCommentCount = null;
    target.ivUserAvatar = null;
    target.rvDetails = null;
    target.tvShopCartCount = null;
    target.llCommentFirst = null;
    target.tvRemembeTop = null;
    target.tvRemembeWTop = null;
    target.rvRecommend = null;
    target.rvRecommendW = null;
    target.divideRecommend = null;
    target.tvAddress = null;
    target.tvProductNum = null;
    target.llAddress = null;
    target.tvBuyIntegral = null;

    // Each listener holds the activity; removing them cuts that link from the views, and the
    // holder fields are nulled as well.
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    tvAddCartView.setOnClickListener(null);
    tvAddCartView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
    tvProductCommentAllView.setOnClickListener(null);
    tvProductCommentAllView = null;
    rlShopCartView.setOnClickListener(null);
    rlShopCartView = null;
    tvBtnShareView.setOnClickListener(null);
    tvBtnShareView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
