/*
 * Single-choice list of focus groups. selectIndex holds the chosen adapter position, with -1
 * meaning none, and only that row's cb_select view is marked. setSelectIndex redraws every row so
 * that the previous mark clears, and getSelectIndex lets the caller read the choice back.
 */
package com.dravivia.shunchef.ui.my.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.FocusGroupBean;

import java.util.List;

public class ChioceFocusGroupAdapter extends BaseQuickAdapter<FocusGroupBean, BaseViewHolder> {
    private int selectIndex = -1;

    public ChioceFocusGroupAdapter(int layoutResId, @Nullable List<FocusGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusGroupBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // This uses the view's selected state rather than a checked state, so the layout's
        // drawables decide how the mark looks.
        helper.getView(R.id.cb_select).setSelected(helper.getAdapterPosition() == selectIndex);
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }
}
