/*
 * Lists points records: the amount with the "积分" suffix (20 reads "20积分"), the record text, and
 * the creation time exactly as given. The constructor takes no list, so data arrives later through
 * the base adapter.
 */
package com.dravivia.shunchef.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.bean.JifenRecordListBean;

public class JifenRecordAdapter extends BaseQuickAdapter<JifenRecordListBean, BaseViewHolder> {


    public JifenRecordAdapter() {
        super(R.layout.item_jifen_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, JifenRecordListBean item) {
        helper.setText(R.id.tv_jifen, item.getIntegral()+"积分");
        helper.setText(R.id.tv_title, item.getText());
        helper.setText(R.id.tv_time, item.getCreate_time());


    }
}
