/*
 * Finds the views of AddShopAddressActivity under a root view and assigns them to its fields. Taps
 * on the region text and the save button are routed to onViewClicked. unbind removes those
 * listeners, clears every field and throws if it is called a second time.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class AddShopAddressActivity_ViewBinding implements Unbinder {
  private AddShopAddressActivity target;

  /**
   * These views are kept so that unbind can detach their click listeners.
   */
  private View tvShipAddressView;
  private View tvSaveView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  public AddShopAddressActivity_ViewBinding(AddShopAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddShopAddressActivity_ViewBinding(final AddShopAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etRecipient = Utils.findRequiredViewAsType(source, R.id.et_recipient, "field 'etRecipient'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // findRequiredView fails when the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_ship_address, "field 'tvShipAddress' and method 'onViewClicked'");
    target.tvShipAddress = Utils.castView(view, R.id.tv_ship_address, "field 'tvShipAddress'", TextView.class);
    tvShipAddressView = view;
    // The debouncing listener filters rapid repeat taps, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddressHome = Utils.findRequiredViewAsType(source, R.id.et_address_home, "field 'etAddressHome'", EditText.class);
    target.swDefaultAddress = Utils.findRequiredViewAsType(source, R.id.sw_default_address, "field 'swDefaultAddress'", Switch.class);
    // The save button only gets a click listener; it is not assigned to any field.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddShopAddressActivity target = this.target;
    // The target is nulled first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRecipient = null;
    target.etPhone = null;
    target.tvShipAddress = null;
    target.etAddressHome = null;
    target.swDefaultAddress = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    tvShipAddressView.setOnClickListener(null);
    tvShipAddressView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
