/*
 * Shows each region of the current level as a single row with its display name.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.bean.RegionBean;

/**
 * Regions of one level (province, city or area) in LoctionDialog.
 */
public class LocationAdapter extends BaseQuickAdapter<RegionBean, BaseViewHolder> {

    public LocationAdapter() {
        super(R.layout.item_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionBean item) {
        // Only the display name is bound; click handling belongs to the adapter's user.
        helper.setText(R.id.tv_name, item.getShowName());
    }
}
