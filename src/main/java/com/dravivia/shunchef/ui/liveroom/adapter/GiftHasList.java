/*
 * Lists participant names from a draw result, taking the name from one of two bean fields
 * depending on a flag fixed at construction.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.LuckDrawResultBean;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewAdapter;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewHolder;

public class GiftHasList extends BaseRecyclerViewAdapter<LuckDrawResultBean.PartakeBean, BaseRecyclerViewHolder> {
    /**
     * Chooses getUsername() when true and getPartake_username() when false, for every row.
     */
    private boolean isRed;

    public GiftHasList(Context context, boolean isRed) {
        super(context);
        this.isRed = isRed;
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, final int position, final LuckDrawResultBean.PartakeBean bean) {
        if (isRed) {
            // Appending "" turns the value into a string, so a null name shows as the text "null".
            holder.setText(R.id.text, bean.getUsername() + "");

        } else {
            holder.setText(R.id.text, bean.getPartake_username() + "");

        }

    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_gift_has));
    }
}
