/*
 * Shows avatar and name rows with checkboxes and shares three objects with the screen that creates
 * it: a selection map from id to username, a count label and a select-all box. Each tick updates
 * the map, writes the count as "N人" and keeps the select-all box in step. setSelectMap swaps in a
 * new map and rebinds every row.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.BlackBean;

import java.util.List;
import java.util.Map;

public class BlackAdapter extends BaseQuickAdapter<BlackBean, BaseViewHolder> {
    /**
     * The caller owns this map and the adapter changes it directly, so the caller sees every
     * change without a callback.
     */
    Map<String, String> selectMap;
    TextView tvCount;
    CheckBox cbAll;

    public BlackAdapter(int layout, @Nullable List<BlackBean> data, Map<String, String> selectMap, TextView tvCount, CheckBox cbAll) {
        super(layout, data);
        this.selectMap = selectMap;
        this.tvCount = tvCount;
        this.cbAll = cbAll;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackBean item) {
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.head));
        helper.setText(R.id.name, item.getUsername());
        CheckBox checkBox = helper.getView(R.id.cb_select);
        // Rows are recycled, so the check state is reset from the map on every bind.
        checkBox.setChecked(selectMap.get(item.getId()) != null);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    selectMap.put(item.getId(), item.getUsername());
                    // Select-all turns on only when the map size equals the list size, for example
                    // 3 of 3 ticked. Map entries whose ids are not in the list would also count
                    // toward that size.
                    if (selectMap.size() == getData().size()){
                        cbAll.setChecked(true);
                    }
                } else {
                    selectMap.remove(item.getId());
                    // Unticking any one row clears select-all, while the other map entries stay.
                    cbAll.setChecked(false);
                }
                tvCount.setText(selectMap.size() + "人");


            }
        });

    }

    /**
     * Rows read their check state from the map when they rebind, which is why a full refresh
     * follows. The count label and select-all box are not updated here.
     */
    public void setSelectMap(Map<String, String> selectMap) {
        this.selectMap = selectMap;
        notifyDataSetChanged();
    }
}
