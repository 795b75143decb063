/*
 * Finds each annotated view of ReleaseCreationActivity under a given root, checks its type, and
 * stores it in the matching activity field. For clickable views it attaches a debouncing listener
 * that forwards to onViewClicked. It keeps every clickable view so that unbind can remove the
 * listeners and null both the activity fields and its own references. unbind can succeed only
 * once, because the second call throws.
 */
package com.dravivia.shunchef.ui.release;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;
import com.obnorex.commonlibrary.view.ArrowView;

public class ReleaseCreationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings have been cleared.
   */
  private ReleaseCreationActivity target;

  /**
   * Each of these seven fields keeps one clickable view so that unbind can detach its listener.
   */
  private View view7f09034c;

  private View view7f090354;

  private View view7f090094;

  private View view7f0907d2;

  private View view7f090092;

  private View view7f09079a;

  private View view7f090412;

  public ReleaseCreationActivity_ViewBinding(ReleaseCreationActivity target) {
    // Uses the window's decor view as the root so that any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseCreationActivity_ViewBinding(final ReleaseCreationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the quoted text names the field
    // in the error.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // A view that is both a field and clickable is looked up once, then cast, so one lookup serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_vc_previews, "field 'ivCover' and method 'onViewClicked'");
    target.ivCover = Utils.castView(view, R.id.iv_vc_previews, "field 'ivCover'", ImageView.class);
    view7f09034c = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // start two pickers or permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vp_previews, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_vp_previews, "field 'ivVideo'", ImageView.class);
    view7f090354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.av_tab, "field 'av_tab' and method 'onViewClicked'");
    target.av_tab = Utils.castView(view, R.id.av_tab, "field 'av_tab'", ArrowView.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab, "field 'tv_tab' and method 'onViewClicked'");
    target.tv_tab = Utils.castView(view, R.id.tv_tab, "field 'tv_tab'", TextView.class);
    view7f0907d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_who = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'tv_who'", TextView.class);
    view = Utils.findRequiredView(source, R.id.av_product_type, "field 'av_product_type' and method 'onViewClicked'");
    target.av_product_type = Utils.castView(view, R.id.av_product_type, "field 'av_product_type'", ArrowView.class);
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_product_type, "field 'tv_product_type' and method 'onViewClicked'");
    target.tv_product_type = Utils.castView(view, R.id.tv_product_type, "field 'tv_product_type'", TextView.class);
    view7f09079a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    // ll_who has no activity field, only a click method, so only the listener reference is stored.
    view = Utils.findRequiredView(source, R.id.ll_who, "method 'onViewClicked'");
    view7f090412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseCreationActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch these views.
    target.etTitle = null;
    target.tvTips = null;
    target.ivCover = null;
    target.ivVideo = null;
    target.av_tab = null;
    target.tv_tab = null;
    target.tv_who = null;
    target.av_product_type = null;
    target.tv_product_type = null;
    target.llProduct = null;

    // Detaching the listeners drops their hold on the activity through the captured target.
    view7f09034c.setOnClickListener(null);
    view7f09034c = null;
    view7f090354.setOnClickListener(null);
    view7f090354 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f0907d2.setOnClickListener(null);
    view7f0907d2 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
    view7f09079a.setOnClickListener(null);
    view7f09079a = null;
    view7f090412.setOnClickListener(null);
    view7f090412 = null;
  }
}
