/*
 * Lists focus groups, each as one line showing the name followed by its count in parentheses, so
 * name "Family" with count 3 reads "Family(3)".
 */
package com.dravivia.shunchef.ui.my.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.FocusGroupBean;

import java.util.List;

public class FocusGroupAdapter extends BaseQuickAdapter<FocusGroupBean, BaseViewHolder> {
    public FocusGroupAdapter(int layoutResId, @Nullable List<FocusGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FocusGroupBean item) {
        helper.setText(R.id.tv_name,item.getName()+"("+item.getCount()+")");
    }
}
