/*
 * Lists addresses with name, phone and province, city, area and street joined without separators,
 * and marks one selected row through the sign view. refreshItem moves that mark and redraws only
 * the old and new rows. Taps on the delete area reach the caller through the base adapter's
 * child-click listener.
 */
package com.dravivia.shunchef.ui.my.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;

import java.util.List;

public class AddresAdapter extends BaseQuickAdapter<AddresListBean, BaseViewHolder> {

    private int selectedPos = -1;
    private int oldPos = -1;

    public AddresAdapter(int layoutResId, @Nullable List<AddresListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddresListBean item) {
        helper.setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_phone, item.getTel())
                .setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getArea() + item.getAddress());

        // setGone's flag means visible, so the sign shows only on the row whose position equals
        // selectedPos.
        if (selectedPos == helper.getPosition()) {
            helper.setGone(R.id.sign, true);
        } else {
            helper.setGone(R.id.sign, false);
        }

        helper.addOnClickListener(R.id.layout_btn_delete);
    }

    /**
     * Selecting 2 and then 5 sets oldPos to 2 and selectedPos to 5 and redraws both rows. On the
     * first call selectedPos is still -1, so only the new row is redrawn.
     */
    public void refreshItem(int position) {
        if (selectedPos != -1) {
            oldPos = selectedPos;
        }
        selectedPos = position;

        if (oldPos != -1) {
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(selectedPos);
    }

}
