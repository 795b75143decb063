/*
 * ButterKnife binding that fills the single RoundedImageView field of a DynamicImageAdapter row
 * from its view and clears it in unbind(), which throws if called a second time.
 */
package com.dravivia.shunchef.ui.find.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DynamicImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicImageAdapter.ViewHolder target;

  public DynamicImageAdapter$ViewHolder_ViewBinding(DynamicImageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    DynamicImageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
  }
}
