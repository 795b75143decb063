/*
 * Binds ranking rows of AnchorBean in one of two modes chosen at construction. Mode 0 uses the
 * hour-list layout with a follow button, online borders and click handlers; any other mode uses
 * the week and month layout with a visible sort text and no click handlers. getItemViewType
 * returns that fixed mode for every position, so onCreateViewHolder and bindDataToItemView always
 * agree on which layout is in use.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewAdapter;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewHolder;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

public class HourListAdapter extends BaseRecyclerViewAdapter<AnchorBean, BaseRecyclerViewHolder> {

    /**
     * Every row has this value as its view type; it never changes after construction.
     */
    private int type = -1;

    public HourListAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }


    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, final int position, final AnchorBean bean) {
        holder.setText(R.id.num, bean.getRank_num() + "");
        RoundedImageView imgIcon = holder.getView(R.id.avr);
        ImageLoadUtil.ImageLoad(mContext, bean.getAvatar(), imgIcon);
        // Sex values 1 and 2 choose an icon. Any other value restores the layout's grey dot.
        if (bean.getSex() == 2) {
            holder.setBackgroundResource(R.id.sex, R.drawable.ico_sex_women);
        } else if (bean.getSex() == 1) {
            holder.setBackgroundResource(R.id.sex, R.drawable.ico_sex_men);

        } else {
            holder.setBackgroundResource(R.id.sex, R.drawable.live_bg_sex);
        }
        holder.setText(R.id.user_name, bean.getUsername());
        holder.setText(R.id.user_amount, "¥" + bean.getTotal());
        holder.setText(R.id.sort, bean.getDes() + "");
        TextView like = holder.getView(R.id.like);
        // In mode 0, the follow button is hidden for the logged-in user's own row, and for other
        // rows its label reflects follow_status, where 0 means not followed.
        if (getItemViewType(position) == 0) {
            holder.setVisible(R.id.sort, false);
            holder.setVisibleOrInvisible(R.id.like, !(bean.getU_id() == LoginHelper.getUser().getId()));
            holder.setText(R.id.like, bean.getFollow_status() == 0 ? "关注" : "已关注");
        } else {
            holder.setVisible(R.id.sort, true);
        }


        if (getItemViewType(position) == 0) {
            holder.setOnClickListener(R.id.item, view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view, position, bean);

                }
            });
            // Checked after the visibility update above, so the user's own row gets no follow
            // click handler. Both the row and the follow button report to the same listener, and
            // the receiver tells them apart by the view passed in.
            if (like.getVisibility() == View.VISIBLE) {
                holder.setOnClickListener(R.id.like, view -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(view, position, bean);
                    }
                });
            }
            // A red border marks anchors whose online value is above zero, and others get white.
            // The colour is set on every bind, so recycled views never keep a stale border.
            if (bean.getOnline() > 0) {
                imgIcon.setBorderColor(mContext.getResources().getColor(R.color.btn_red));
            } else {
                imgIcon.setBorderColor(mContext.getResources().getColor(R.color.white));
            }
        } else {

            imgIcon.setBorderColor(mContext.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    /**
     * Switches on the field rather than the parameter; the two are equal because getItemViewType
     * always returns the field.
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (this.type == 0) {
            return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_hour_list));
        } else {
            return new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_week_month_list));

        }

    }
}
