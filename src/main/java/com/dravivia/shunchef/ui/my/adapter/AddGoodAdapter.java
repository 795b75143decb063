/*
 * Shows products as rows with a thumbnail, name, yen-prefixed price and a checkbox, and records
 * which products the user has ticked in a map keyed by product id. The map outlives row recycling,
 * so each bind rebuilds the checkbox state from it, and callers read the final selection through
 * getSelectMap.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.ProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddGoodAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    private Map<Long, ProductBean> selectMap = new HashMap<>();


    public AddGoodAdapter(List<ProductBean> datas) {
        super(R.layout.item_my_good, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        ImageView ivProduct = helper.getView(R.id.iv_product);
        Glide.with(mContext).load(item.getThumb()).into(ivProduct);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        CheckBox cb = helper.getView(R.id.cb_good);

        // Recycled rows keep the previous item's check state, so it has to be reset from the map
        // on every bind.
        cb.setChecked(selectMap.get(item.getId()) != null);

        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click has already toggled the box, so isChecked reports the new state;
                // ticking the same product again only overwrites its entry.
                if (cb.isChecked()){
                    selectMap.put(item.getId(), item);
                }else{
                    selectMap.remove(item.getId());
                }
            }
        });

    }

    public Map<Long, ProductBean> getSelectMap() {
        return selectMap;
    }
}
