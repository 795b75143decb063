/*
 * Lists users in mute management, each with a status view that works as a button whose text and
 * background follow the user's mute flag; its clicks go to the host screen.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.ShutupBean;

import java.util.List;

public class ShutupAdapter extends BaseQuickAdapter<ShutupBean, BaseViewHolder> {
    public ShutupAdapter(List<ShutupBean> data) {
        super(R.layout.item_name_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShutupBean item) {
        helper.setText(R.id.tv_name,item.getUsername());
        TextView textView = (TextView)helper.getView(R.id.tv_status);
        // Only is_shutup equal to 1 shows the "lift" action with the active background; any other
        // value shows "lifted" with the other background. Both branches set text and background,
        // so a recycled row keeps nothing from its last user.
        if (item.getIs_shutup()==1){
            //禁言,显示为解除
            textView.setText("解除");
            textView.setBackgroundResource(R.drawable.shape_finish_btn_global);
        }else {
            textView.setText("已解除");
            textView.setBackgroundResource(R.drawable.shape_live_room_manage_remove);
        }
        helper.addOnClickListener(R.id.tv_status);

    }
}
