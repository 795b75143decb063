/*
 * Fills rows of a caller-supplied layout from MyListBean. Each row shows a like count and a cover
 * image, so the layout must contain tv_like_num and iv_pic.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.MyListBean;

import java.util.List;

public class MyCollectVideoAdapter extends BaseQuickAdapter<MyListBean, BaseViewHolder> {
    public MyCollectVideoAdapter(int layoutResId, @Nullable List<MyListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyListBean item) {
        // Appending "" turns the count into a string, so setText treats it as text to show.
        helper.setText(R.id.tv_like_num,item.getWorks_support()+"");
        // Glide loads shou_image into iv_pic using the base adapter's mContext.
        Glide.with(mContext).load(item.getShou_image()).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
