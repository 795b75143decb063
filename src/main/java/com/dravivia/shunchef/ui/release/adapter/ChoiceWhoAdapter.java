/*
 * Lists WhoBean options and marks the one whose id equals selectId. setSelectId redraws every row,
 * so the old mark clears.
 */
package com.dravivia.shunchef.ui.release.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.release.bean.WhoBean;

/**
 * 分享范围列表：名称和说明，当前选中的一项显示勾选。
 */
public class ChoiceWhoAdapter extends BaseQuickAdapter<WhoBean, BaseViewHolder> {
    /**
     * Starts at 0, so an option with id 0 is marked until setSelectId is called.
     */
    private int selectId;

    public ChoiceWhoAdapter() {
        super(R.layout.item_choice_who);
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, WhoBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_hint, item.getHint());
        // INVISIBLE rather than GONE keeps the marker's space reserved, so rows do not shift when
        // the selection moves.
        helper.getView(R.id.tv_select).setVisibility(item.getId() == selectId ? View.VISIBLE : View.INVISIBLE);
    }
}
