/*
 * Connects the profile screen's views to MyFragment: it assigns thirteen view fields and attaches
 * click listeners to seven views, every one forwarding to target.onViewClicked with the tapped
 * view. The listener views are kept in private fields so unbind can detach each listener before
 * dropping the reference. The constructor must succeed for every id, because each lookup throws
 * when a view is missing. unbind nulls the fragment's fields and may be called only once.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.view.LocationGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * These seven fields hold the clickable views only so unbind can remove their listeners; the
   * fragment itself gets a field only for the day-sign view.
   */
  private View tvDaySignView;

  private View ivSetView;

  private View llMyDynamicView;

  private View llMyCreationView;

  private View llMyFocusView;

  private View llMyFansView;

  private View llMyInfoView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the value it holds is copied into the matching field
    // before the next lookup replaces it.
    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvMyDynamic = Utils.findRequiredViewAsType(source, R.id.tv_my_dynamic, "field 'tvMyDynamic'", TextView.class);
    target.tvMyCreation = Utils.findRequiredViewAsType(source, R.id.tv_my_creation, "field 'tvMyCreation'", TextView.class);
    target.tvFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.refreshMy = Utils.findRequiredViewAsType(source, R.id.refresh_my, "field 'refreshMy'", SmartRefreshLayout.class);
    // The day-sign view is both a bound field and a click source, so it is looked up once and then
    // cast, instead of going through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_day_sign, "field 'tvDaySign' and method 'onViewClicked'");
    target.tvDaySign = Utils.castView(view, R.id.tv_day_sign, "field 'tvDaySign'", TextView.class);
    tvDaySignView = view;
    // DebouncingOnClickListener drops a repeat tap that comes before the previous one has been
    // handled, so a double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRole = Utils.findRequiredViewAsType(source, R.id.iv_role, "field 'ivRole'", ImageView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", LocationGridView.class);
    // From here on the views are click targets only; no fragment field is assigned, and each
    // listener passes the tapped view to the same single handler.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_dynamic, "method 'onViewClicked'");
    llMyDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_creation, "method 'onViewClicked'");
    llMyCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_focus, "method 'onViewClicked'");
    llMyFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_fans, "method 'onViewClicked'");
    llMyFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_info, "method 'onViewClicked'");
    llMyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvSign = null;
    target.ivAvatar = null;
    target.tvMyDynamic = null;
    target.tvMyCreation = null;
    target.tvFocusCount = null;
    target.tvFansCount = null;
    target.refreshMy = null;
    target.tvDaySign = null;
    target.ivRole = null;
    target.tvRole = null;
    target.tv_uid = null;
    target.gridView = null;

    // Each listener is detached before the stored view is dropped, so a view that outlives the
    // binding no longer forwards taps to the fragment.
    tvDaySignView.setOnClickListener(null);
    tvDaySignView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    llMyDynamicView.setOnClickListener(null);
    llMyDynamicView = null;
    llMyCreationView.setOnClickListener(null);
    llMyCreationView = null;
    llMyFocusView.setOnClickListener(null);
    llMyFocusView = null;
    llMyFansView.setOnClickListener(null);
    llMyFansView = null;
    llMyInfoView.setOnClickListener(null);
    llMyInfoView = null;
  }
}
