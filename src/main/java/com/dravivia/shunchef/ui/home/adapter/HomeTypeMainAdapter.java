/*
 * Feeds HomeBean items to a BaseQuickAdapter with a caller-chosen layout and fills each card
 * through HomeAdapter.bind, which skips any view that the layout lacks.
 */
package com.dravivia.shunchef.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.ui.home.bean.HomeBean;

import java.util.List;

/**
 * 分类页作品列表：与首页作品卡片相同的内容。
 */
public class HomeTypeMainAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {
    public HomeTypeMainAdapter(int layoutResId, List<HomeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        HomeAdapter.bind(helper.itemView, item);
    }
}
