/*
 * Lists a user's lucky-draw records; each row shows the prize name after a fixed "prize won"
 * prefix, plus the record's creation time as given.
 */
package com.dravivia.shunchef.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.LuckDrawRecordsBean;

import java.util.List;

public class PrizeDrawAdapter extends BaseQuickAdapter<LuckDrawRecordsBean, BaseViewHolder> {
    public PrizeDrawAdapter(List<LuckDrawRecordsBean> data) {
        super(R.layout.item_prize_draw_head,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LuckDrawRecordsBean item) {
        helper.setText(R.id.name,"中奖礼物："+item.getName());
        helper.setText(R.id.time,item.getCreate_time());

    }
}
