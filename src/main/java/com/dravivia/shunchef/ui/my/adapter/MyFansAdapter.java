/*
 * Shows the fans list with each fan's avatar and name, plus a button styled by is_follow. A row
 * tap opens UserInfoActivity for the fan. A button tap goes to the listener set through
 * setListener, which decides what following back means. The adapter keeps the caller's list and
 * reads it at each bind.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.my.bean.MyFocusOrFansBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Lists my fans. A row tap opens the fan's profile; the button (回关 / 已关注) goes to the listener.
 */
public class MyFansAdapter extends RecyclerView.Adapter<MyFansAdapter.ViewHolder> {
    private List<MyFocusOrFansBean> list;
    private Context context;
    /**
     * Optional. Until setListener is called, taps on the button do nothing.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickListener(View v, int position);
    }

    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public MyFansAdapter(List<MyFocusOrFansBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_focus_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MyFocusOrFansBean bean = list.get(position);
        holder.tvNickName.setText(bean.getFollow_name());
        ImageLoadUtil.ImageLoad(context, bean.getFollow_avatar(), holder.ivAvatar);
        // Only is_follow 1 shows "已关注" in grey on the followed background. Any other value shows
        // "回关" in white on the fans background. Both branches set all three properties because
        // recycled holders keep the previous row's style.
        if (bean.getIs_follow() == 1) {
            holder.tvFocus.setBackgroundResource(R.drawable.shape_my_focus_bg);
            holder.tvFocus.setTextColor(context.getResources().getColor(R.color.color_959595));
            holder.tvFocus.setText("已关注");
        } else {
            holder.tvFocus.setBackgroundResource(R.drawable.shape_my_fans_bg);
            holder.tvFocus.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvFocus.setText("回关");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                // The profile screen gets the fan's user_id as an extra.
                intent.putExtra("user_id", bean.getUser_id());
                OpenHelper.startActivity(context, intent);
            }
        });
        holder.tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the button and the position this row was bound at. The listener can use
                // the position to find the fan in the same list.
                if (onClickListener != null) onClickListener.onClickListener(holder.tvFocus, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView ivAvatar;
        TextView tvNickName;
        TextView tvFocus;

        ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvNickName = view.findViewById(R.id.tv_nick_name);
            tvFocus = view.findViewById(R.id.tv_focus);
        }
    }
}
