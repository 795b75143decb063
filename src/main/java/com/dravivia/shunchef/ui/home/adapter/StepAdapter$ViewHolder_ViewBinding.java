/*
 * Binds the step row's text view, rounded image view and edit text onto a StepAdapter.ViewHolder
 * by id, then clears those same fields on unbind. The constructor must run before unbind, and
 * unbind may be called only once.
 */
package com.dravivia.shunchef.ui.home.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class StepAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder; it is set to null once unbinding has happened.
   */
  private StepAdapter.ViewHolder target;

  @UiThread
  public StepAdapter$ViewHolder_ViewBinding(StepAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view id is missing from source or has the wrong type, naming the
    // field in the message.
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.ivStep = Utils.findRequiredViewAsType(source, R.id.iv_step, "field 'ivStep'", RoundedImageView.class);
    target.etStepIntro = Utils.findRequiredViewAsType(source, R.id.et_step_intro, "field 'etStepIntro'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStep = null;
    target.ivStep = null;
    target.etStepIntro = null;
  }
}
