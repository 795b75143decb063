/*
 * Finds MallHeadView's five bound views by id inside a source view and assigns them to the
 * target's fields, failing if a view is missing or of the wrong type. unbind clears those fields
 * again and may run only once per binding.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.flyco.tablayout.CommonTabLayout;
import com.youth.banner.Banner;

public class MallHeadView_ViewBinding implements Unbinder {
  private MallHeadView target;

  public MallHeadView_ViewBinding(MallHeadView target) {
    // The view itself serves as the source, so lookups search the header's own inflated layout.
    this(target, target);
  }

  public MallHeadView_ViewBinding(MallHeadView target, View source) {
    this.target = target;

    target.mallBanner = Utils.findRequiredViewAsType(source, R.id.mall_banner, "field 'mallBanner'", Banner.class);
    target.vpMallClass = Utils.findRequiredViewAsType(source, R.id.vp_mall_class, "field 'vpMallClass'", ViewPager.class);
    target.tabSort = Utils.findRequiredViewAsType(source, R.id.tb_sort, "field 'tabSort'", CommonTabLayout.class);
    target.llIndContainer = Utils.findRequiredViewAsType(source, R.id.ll_class_indicator_container, "field 'llIndContainer'", LinearLayout.class);
    target.tvSpecialOffer = Utils.findRequiredViewAsType(source, R.id.special_offer, "field 'tvSpecialOffer'", TextView.class);
  }

  @Override
  public void unbind() {
    MallHeadView target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mallBanner = null;
    target.vpMallClass = null;
    target.tabSort = null;
    target.llIndContainer = null;
    target.tvSpecialOffer = null;
  }
}
