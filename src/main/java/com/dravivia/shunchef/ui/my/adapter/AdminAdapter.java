/*
 * Lists users by name with a status button whose label and background follow is_admin. A value of
 * 1 gets the "解除" label and button style; any other value gets "已解除" and the removed style. Taps
 * on the button reach the caller through the child-click listener, which has to look up the item
 * itself.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.AdminBean;

import java.util.List;

public class AdminAdapter extends BaseQuickAdapter<AdminBean, BaseViewHolder> {

    public AdminAdapter(@Nullable List<AdminBean> data) {
        super(R.layout.item_name_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminBean item) {
        helper.setText(R.id.tv_name,item.getUsername());
        TextView textView =helper.getView(R.id.tv_status);
        if (item.getIs_admin()==1){
            textView.setText("解除");
            textView.setBackgroundResource(R.drawable.shape_finish_btn_global);
        }else{
            textView.setText("已解除");
            textView.setBackgroundResource(R.drawable.shape_live_room_manage_remove);
        }
        helper.addOnClickListener(R.id.tv_status);
    }
}
