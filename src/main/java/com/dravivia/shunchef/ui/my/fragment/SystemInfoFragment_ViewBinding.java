/*
 * Finds the system info RecyclerView by id in the root view and assigns it to the fragment; unbind
 * clears it along with the stored target.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class SystemInfoFragment_ViewBinding implements Unbinder {
  private SystemInfoFragment target;

  public SystemInfoFragment_ViewBinding(SystemInfoFragment target, View source) {
    this.target = target;

    target.rvSystemInfo = Utils.findRequiredViewAsType(source, R.id.rv_system_info, "field 'rvSystemInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SystemInfoFragment target = this.target;
    // A repeated unbind throws, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSystemInfo = null;
  }
}
