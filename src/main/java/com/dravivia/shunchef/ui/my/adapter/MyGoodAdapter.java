/*
 * Lists products, each with a checkbox, and keeps the checked ones in selectMap, keyed by product
 * id with the adapter position at the time of checking. In single mode the checkboxes are hidden
 * and nothing is tracked. Otherwise cbAll becomes checked once every item is selected and is
 * cleared on any uncheck.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.UserProductBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGoodAdapter extends BaseQuickAdapter<UserProductBean, BaseViewHolder> {

    private Map<Long,Integer> selectMap = new HashMap<>();
    CheckBox cbAll;
    boolean isSingle;

    public MyGoodAdapter(List<UserProductBean> data, CheckBox cbAll,boolean isSingle) {
        super(R.layout.item_my_good, data);
        this.cbAll = cbAll;
        this.isSingle = isSingle;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProductBean item) {
        ImageView ivProduct = helper.getView(R.id.iv_product);
        Glide.with(mContext).load(item.getProduct_thumb()).into(ivProduct);
        helper.setText(R.id.tv_name, item.getProduct_name());
        helper.setText(R.id.tv_price, "¥" + item.getProduct_price());

        CheckBox cb = helper.getView(R.id.cb_good);
        if (!isSingle) {
            // The box is set from the map before the click listener is attached. A click listener
            // is used rather than a checked-change listener, so restoring state during binding
            // never edits the map.
            cb.setChecked(selectMap.get(item.getId()) != null);

            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb.isChecked()) {//选中
                        selectMap.put(item.getId(), helper.getAdapterPosition());
                        if (selectMap.size() == getData().size()) {
                            cbAll.setChecked(true);
                        }
                    } else {//取消选中
                        selectMap.remove(item.getId());
                        cbAll.setChecked(false);
                    }
                }
            });

        } else {
            cb.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the map itself, so any change made through it also changes which boxes this adapter
     * shows as checked.
     */
    public Map<Long,Integer> getSelectMap(){
        return selectMap;
    }
}
