/*
 * ButterKnife binder for EditSignatureActivity: the constructor finds the signature EditText and
 * the confirm button in the given root and routes debounced button clicks to onViewClicked, while
 * unbind clears those references exactly once.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class EditSignatureActivity_ViewBinding implements Unbinder {
  private EditSignatureActivity target;

  private View tvSureView;

  public EditSignatureActivity_ViewBinding(EditSignatureActivity target) {
    // With no root given, the activity window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditSignatureActivity_ViewBinding(final EditSignatureActivity target, View source) {
    this.target = target;

    View view;
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'etSignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditSignatureActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSignature = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
