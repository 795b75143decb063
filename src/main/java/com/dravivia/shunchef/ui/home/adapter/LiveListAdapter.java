/*
 * Binds each AnchorBean to an item_live_list row, treating an empty cover string the same as a
 * null one. The click handler reads mOnItemClickListener when the row is tapped, not when it is
 * bound, so a listener set after binding still gets clicks. The position it passes is the one
 * captured at the last bind of that row.
 */
package com.dravivia.shunchef.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewAdapter;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewHolder;

/**
 * 直播列表：直播间封面（无封面时用主播头像）、主播名和在线人数；点击交给页面的监听。
 */
public class LiveListAdapter extends BaseRecyclerViewAdapter<AnchorBean, BaseRecyclerViewHolder> {

    public LiveListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, final int position, final AnchorBean bean) {
        String cover = bean.getGroup_face_url();
        // For example, a room whose group_face_url is "" shows the anchor's avatar, exactly as a
        // room with no cover at all would.
        ImageLoadUtil.ImageLoad(mContext, cover == null || cover.isEmpty() ? bean.getAvatar() : cover, (ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_name, bean.getUsername());
        holder.setText(R.id.tv_online, bean.getOnline() + "人在看");
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onClick(v, position, bean);
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.item_live_list));
    }
}
