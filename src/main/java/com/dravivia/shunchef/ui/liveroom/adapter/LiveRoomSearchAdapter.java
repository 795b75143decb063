/*
 * Displays search results for anchors, showing avatar, name, ID and follower count, with Glide
 * loading the avatar from its URL into the head view.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;

import java.util.List;

public class LiveRoomSearchAdapter extends BaseQuickAdapter<AnchorBean, BaseViewHolder> {

    public LiveRoomSearchAdapter(@Nullable List<AnchorBean> data) {
        super(R.layout.item_live_room_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorBean item) {
        ImageView head = helper.getView(R.id.head);
        Glide.with(mContext).load(item.getAvatar()).into(head);
        helper.setText(R.id.name, item.getUsername());
        // The IDs are plain string concatenations, so a numeric u_id of 1024 displays as
        // "ID:1024".
        helper.setText(R.id.user_id, "ID:" + item.getU_id());
        helper.setText(R.id.fans_count, "关注" + item.getFans_count());
    }
}
