package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.dravivia.shunchef.R;

/**
 * Binds OrderDetailsActivity's views through ButterKnife. The constructor finds each required view
 * by id and casts it to the field's type, then attaches one shared debounced click listener to the
 * chat icon and the two buttons. unbind clears every field and listener, and it may be called only
 * once.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  private OrderDetailsActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View ivChatView;
  private View sbtnMaiView;
  private View sbtnShouView;

  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Without an explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The three click targets all go to onClick, which switches on the view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // findRequiredView throws an IllegalStateException naming this field if the layout has no
    // iv_chat. A missing id therefore fails at bind time, not later with a null.
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onClick'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    ivChatView = view;
    view.setOnClickListener(click);
    target.oid = Utils.findRequiredViewAsType(source, R.id.oid, "field 'oid'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutAddrs = Utils.findRequiredViewAsType(source, R.id.layout_addrs, "field 'layoutAddrs'", LinearLayout.class);
    target.tvCouponId = Utils.findRequiredViewAsType(source, R.id.tv_coupon_id, "field 'tvCouponId'", TextView.class);
    target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
    target.tvPriceAll = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'tvPriceAll'", TextView.class);
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.sbtn_mai, "field 'sbtn_mai' and method 'onClick'");
    target.sbtn_mai = Utils.castView(view, R.id.sbtn_mai, "field 'sbtn_mai'", SuperButton.class);
    sbtnMaiView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.sbtn_shou, "field 'sbtn_shou' and method 'onClick'");
    // The sbtn_shou view is bound as a plain TextView, so the layout may use any TextView subclass
    // for it.
    target.sbtn_shou = Utils.castView(view, R.id.sbtn_shou, "field 'sbtn_shou'", TextView.class);
    sbtnShouView = view;
    view.setOnClickListener(click);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChat = null;
    target.oid = null;
    target.tvCreateTime = null;
    target.tvPayType = null;
    target.tvUpdateTime = null;
    target.tvDefault = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.layoutAddrs = null;
    target.tvCouponId = null;
    target.tvCouponMoney = null;
    target.tvPriceAll = null;
    target.cbAllSelect = null;
    target.sbtn_mai = null;
    target.sbtn_shou = null;
    target.iv_pic = null;
    target.rvProduct = null;
    target.tvType = null;

    // Removing the listeners drops the views' link to the activity through target.onClick, so the
    // old views cannot keep it alive.
    ivChatView.setOnClickListener(null);
    ivChatView = null;
    sbtnMaiView.setOnClickListener(null);
    sbtnMaiView = null;
    sbtnShouView.setOnClickListener(null);
    sbtnShouView = null;
  }
}
