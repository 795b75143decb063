/*
 * Fills the three TextView fields of a MoneyCZRecordAdapter.ViewHolder from its item view and
 * clears them again on unbind. Binding happens entirely in the constructor. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class MoneyCZRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoneyCZRecordAdapter.ViewHolder target;

  @UiThread
  public MoneyCZRecordAdapter$ViewHolder_ViewBinding(MoneyCZRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.tvRecordName = Utils.findRequiredViewAsType(source, R.id.tv_record_name, "field 'tvRecordName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyCZRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind hit the check above.
    this.target = null;

    target.tvRecordName = null;
    target.tvMoney = null;
    target.tvTime = null;
  }
}
