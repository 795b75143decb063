/*
 * Lists prizes the user has won, showing who issued each prize, the prize name and the time, with
 * chat and address actions handed to the host screen as child clicks.
 */
package com.dravivia.shunchef.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.WinRecordBean;
import com.dravivia.shunchef.util.SPUtil;

import java.util.List;

public class WinPrizeAdapter extends BaseQuickAdapter<WinRecordBean, BaseViewHolder> {
    public WinPrizeAdapter(List<WinRecordBean> data) {
        super(R.layout.item_win_prize,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WinRecordBean item) {
        helper.setText(R.id.publish_username,"发奖人："+item.getPublish_username());
        helper.setText(R.id.publish_name,"中奖礼物："+item.getPublish_name());
        // An address value of 0 shows the "select address" label; any other value shows "view
        // address".
        helper.setText(R.id.tv_address,item.getAddress()==0?"选择地址":"查看地址");
        helper.setText(R.id.time,item.getCreate_time());
        // Chat shows only when the issuer's uid differs from the uid stored under "uid" in SPUtil;
        // setVisible uses INVISIBLE, so the hidden button still takes up its space.
        helper.setVisible(R.id.tv_chat,item.getPublish_uid() != SPUtil.getInt("uid"));
        helper.addOnClickListener(R.id.tv_chat);
        helper.addOnClickListener(R.id.tv_address);
    }
}
