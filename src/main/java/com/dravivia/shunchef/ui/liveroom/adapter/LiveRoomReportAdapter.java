/*
 * Fills a simple list of report reasons, one string per row, with BaseQuickAdapter owning the data
 * list and view recycling.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;

import java.util.List;

public class LiveRoomReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LiveRoomReportAdapter(@Nullable List<String> data) {
        super(R.layout.item_live_room_report, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.name,item);
    }

}
