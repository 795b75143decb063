/*
 * Looks up the nine views of MyBlackActivity in a view tree by resource id, assigns them to its
 * fields, and nulls them on unbind. Without a source view, the window's decor view is searched,
 * and each lookup requires its view to be present.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravivia.shunchef.R;

public class MyBlackActivity_ViewBinding implements Unbinder {
  private MyBlackActivity target;

  @UiThread
  public MyBlackActivity_ViewBinding(MyBlackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBlackActivity_ViewBinding(MyBlackActivity target, View source) {
    this.target = target;

    target.tvTilte = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTilte'", TextView.class);
    // llLeft and llBottomMenu are fetched as plain View with no type check, matching their View
    // fields; every other lookup here also checks the type.
    target.llLeft = Utils.findRequiredView(source, R.id.ll_left, "field 'llLeft'");
    target.etSarch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSarch'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llBottomMenu = Utils.findRequiredView(source, R.id.ll_bottom_menu, "field 'llBottomMenu'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cbAllSelect'", CheckBox.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvMoveBlack = Utils.findRequiredViewAsType(source, R.id.tv_move_black, "field 'tvMoveBlack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBlackActivity target = this.target;
    // Calling unbind again throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are cleared; the views themselves are left as they are.
    target.tvTilte = null;
    target.llLeft = null;
    target.etSarch = null;
    target.ivSearch = null;
    target.llBottomMenu = null;
    target.recyclerView = null;
    target.cbAllSelect = null;
    target.tvCount = null;
    target.tvMoveBlack = null;
  }
}
