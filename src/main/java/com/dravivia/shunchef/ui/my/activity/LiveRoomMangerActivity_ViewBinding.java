/*
 * ButterKnife binder for LiveRoomMangerActivity. It assigns the PK and gift switches to the
 * activity's fields. Both switches and both text links get a debounced click listener that passes
 * the clicked view to onViewClicked. Each view is kept so unbind can remove its listener.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LiveRoomMangerActivity_ViewBinding implements Unbinder {
  private LiveRoomMangerActivity target;

  private View pkSwitchView;

  private View giftSwitchView;

  private View tvManagerView;

  private View tvForbiddenView;

  public LiveRoomMangerActivity_ViewBinding(LiveRoomMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomMangerActivity_ViewBinding(final LiveRoomMangerActivity target, View source) {
    this.target = target;

    View view;
    // For each switch, one lookup serves both the field and the click listener, and castView
    // checks that the found view is a SwitchButton.
    view = Utils.findRequiredView(source, R.id.switch_button, "field 'sbPk' and method 'onViewClicked'");
    target.sbPk = Utils.castView(view, R.id.switch_button, "field 'sbPk'", SwitchButton.class);
    pkSwitchView = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap on the PK switch
    // calls onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_gift, "field 'sbGift' and method 'onViewClicked'");
    target.sbGift = Utils.castView(view, R.id.switch_gift, "field 'sbGift'", SwitchButton.class);
    giftSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "method 'onViewClicked'");
    tvManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forbidden, "method 'onViewClicked'");
    tvForbiddenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveRoomMangerActivity target = this.target;
    // target is nulled first so a second unbind throws; the listeners are then removed so the
    // views no longer call into the released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbPk = null;
    target.sbGift = null;

    pkSwitchView.setOnClickListener(null);
    pkSwitchView = null;
    giftSwitchView.setOnClickListener(null);
    giftSwitchView = null;
    tvManagerView.setOnClickListener(null);
    tvManagerView = null;
    tvForbiddenView.setOnClickListener(null);
    tvForbiddenView = null;
  }
}
