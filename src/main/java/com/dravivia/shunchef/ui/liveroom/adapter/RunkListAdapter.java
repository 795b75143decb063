/*
 * Binds a ranking list of users, each row showing rank, name, amount, avatar, sex icon and a
 * follow button. The follow button's visibility depends on login state: a logged-in user never
 * sees it on their own row, while a logged-out viewer sees it on every row. Follow taps go to the
 * inherited item listener only when PreventFastClickUtil.isTimeEnabled() allows it.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.PreventFastClickUtil;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RunkBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewAdapter;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewHolder;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

public class RunkListAdapter extends BaseRecyclerViewAdapter<RunkBean.ListBean, BaseRecyclerViewHolder> {

    public RunkListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, final int position, final RunkBean.ListBean bean) {
        holder.setText(R.id.num, bean.getRank_num() + "");
        holder.setText(R.id.user_name, bean.getReward_username() + "");
        holder.setText(R.id.user_amount, "¥" + bean.getGift_total());
        RoundedImageView imgIcon = holder.getView(R.id.avr);
        ImageLoadUtil.ImageLoad(mContext, bean.getReward_avatar(), imgIcon);
        // A follow_status of 0 shows the "关注" label, and any other value shows "已关注".
        holder.setText(R.id.like, bean.getFollow_status() == 0 ? "关注" : "已关注");
        // getUser() is consulted only after isLogin() is true.
        if (LoginHelper.isLogin()) {
            holder.setVisible(R.id.like, !(bean.getReward_uid() == LoginHelper.getUser().getId()));
        } else {
            holder.setVisible(R.id.like, true);
        }
        TextView sex = holder.getView(R.id.sex);
        // Only the value 2 selects the women icon; every other value, including unknown ones, gets
        // the men icon.
        int drawable = bean.getReward_sex() == 2 ? R.drawable.ico_sex_women : R.drawable.ico_sex_men;
        sex.setBackgroundResource(drawable);
        // The click handler is attached even when the button is hidden. The check on
        // isTimeEnabled() is made per tap, and a tap it rejects is dropped rather than delayed.
        holder.setOnClickListener(R.id.like, view -> {
            if (mOnItemClickListener != null && PreventFastClickUtil.isTimeEnabled()) {
                mOnItemClickListener.onClick(view, position, bean);

            }
        });
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_runck_list));

    }


}
