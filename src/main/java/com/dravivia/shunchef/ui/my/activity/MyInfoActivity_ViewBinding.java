/*
 * Connects MyInfoActivity to its layout: it looks up the six views the activity reads and routes
 * taps on six rows to onViewClicked, then undoes all of this in unbind. The activity creates it
 * through ButterKnife.bind in initView, which uses the window's decor view as the search root.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyInfoActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View llAvatarView;

  private View llSignView;

  private View tvSaveView;

  private View llSexView;

  private View llAddrView;

  private View llBirthdayView;

  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view is of
    // another type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", EditText.class);
    target.tvSig = Utils.findRequiredViewAsType(source, R.id.tv_sig, "field 'tvSig'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_avatar, "method 'onViewClicked'");
    llAvatarView = view;
    // Debouncing drops taps that arrive too close to an accepted one, so a double tap does not
    // open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "method 'onViewClicked'");
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClicked'");
    llSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addr, "method 'onViewClicked'");
    llAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onViewClicked'");
    llBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields lets the views be freed while the activity object still exists.
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvSig = null;
    target.tvSex = null;
    target.tvAddress = null;
    target.tvBirthday = null;

    llAvatarView.setOnClickListener(null);
    llAvatarView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llSexView.setOnClickListener(null);
    llSexView = null;
    llAddrView.setOnClickListener(null);
    llAddrView = null;
    llBirthdayView.setOnClickListener(null);
    llBirthdayView = null;
  }
}
