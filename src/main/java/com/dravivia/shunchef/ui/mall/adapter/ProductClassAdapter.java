/*
 * Shows product categories with BaseQuickAdapter, one item_product_class row per
 * MallProductClassBean with its image and name. Each row's root gets a left margin computed from
 * the screen width.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.bean.MallProductClassBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.List;

/**
 * Describe：商品分类Adapter
 */

public class ProductClassAdapter extends BaseQuickAdapter<MallProductClassBean, BaseViewHolder> {

    private Context context;
    private List<MallProductClassBean> list;
    /**
     * Screen width left over after 300dp and 30dp, read once when the adapter is built; a 1080px
     * screen at density 3 leaves 1080-900-90 = 90px, and a screen narrower than 330dp gives a
     * negative value.
     */
    int maginTotal = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(300) - SizeUtils.dp2px(30);

    @Override
    public int getItemViewType(int position) {
        // The first two positions get type 0 and all later ones type 2.
        if (position > 1)
            return 2;
        else
            return 0;
    }

    public ProductClassAdapter(List<MallProductClassBean> list) {
        super(R.layout.item_product_class, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, MallProductClassBean item) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.getView(R.id.ll_root).getLayoutParams();
        // A sixth of the spare width, 15px in the example above.
        layoutParams.leftMargin = maginTotal / 6;
        helper.getView(R.id.ll_root).setLayoutParams(layoutParams);
        ImageLoadUtil.ImageLoad(mContext, item.getImage(), (ImageView) helper.getView(R.id.iv_product_class));
        helper.setText(R.id.tv_class_name, item.getName());
    }
}
