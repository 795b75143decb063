/*
 * Shows a live room's products with image, name and price, and hides the buy button when the
 * adapter is built for preview.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.UserProductBean;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewAdapter;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewHolder;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

public class LiveRoomGoodsListAdapter extends BaseRecyclerViewAdapter<UserProductBean, BaseRecyclerViewHolder> {

    private boolean mIsPreview;

    public LiveRoomGoodsListAdapter(Context context, boolean isPreview) {
        super(context);
        mIsPreview = isPreview;
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, final int position, final UserProductBean bean) {
        // Evaluated on every bind, so recycled rows always match the preview flag.
        holder.setVisible(R.id.buy, !mIsPreview);
        ImageView img = holder.getView(R.id.img);
        ImageLoadUtil.ImageLoad(mContext, bean.getProduct_thumb(), img);
        holder.setText(R.id.goods_name, bean.getProduct_name());
        holder.setText(R.id.goods_price, "¥" + bean.getProduct_price());

        // Both the whole row and the buy button call the same item listener; the view argument is
        // what distinguishes a row tap from a buy tap, including in preview mode where the hidden
        // buy button still has a handler.
        holder.getView(R.id.item).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(view, position, bean);
            }
        });
        holder.getView(R.id.buy).setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(view, position, bean);
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_live_room_goods));

    }
}
