package com.dravivia.shunchef.ui.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Rows of ExpressActivity's sample trace: the items carry no data, so each row shows its layout
 * as it is.
 */
public class ExpressAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ExpressAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    }
}
