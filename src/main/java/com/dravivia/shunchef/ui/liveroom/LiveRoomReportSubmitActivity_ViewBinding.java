/*
 * Connects LiveRoomReportSubmitActivity to its layout for ButterKnife. The two-argument
 * constructor looks up the five required views and assigns them to the activity's fields. It also
 * routes tv_submit clicks through a DebouncingOnClickListener to onViewClicked. The clicked view
 * is kept in a field so unbind can detach that listener after clearing the view references.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class LiveRoomReportSubmitActivity_ViewBinding implements Unbinder {
  private LiveRoomReportSubmitActivity target;

  /**
   * Holds tv_submit so unbind can remove the click listener set on it.
   */
  private View view7f0907cc;

  @UiThread
  public LiveRoomReportSubmitActivity_ViewBinding(LiveRoomReportSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomReportSubmitActivity_ViewBinding(final LiveRoomReportSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvPic = Utils.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.tvTextNum = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tvPicNum'", TextView.class);
    target.edText = Utils.findRequiredViewAsType(source, R.id.ed_text, "field 'edText'", EditText.class);
    target.tvReson = Utils.findRequiredViewAsType(source, R.id.tv_reson, "field 'tvReson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view7f0907cc = view;
    // The debouncing wrapper drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomReportSubmitActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPic = null;
    target.tvTextNum = null;
    target.tvPicNum = null;
    target.edText = null;
    target.tvReson = null;

    // The listener is detached before the reference is dropped, so the view no longer calls back
    // into the activity.
    view7f0907cc.setOnClickListener(null);
    view7f0907cc = null;
  }
}
