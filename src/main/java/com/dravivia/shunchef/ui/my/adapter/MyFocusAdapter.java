/*
 * Lists followed users with an avatar, a nickname and a follow button styled from each entry's
 * follow flag. Tapping a row opens UserInfoActivity for that user. Tapping the follow button only
 * passes the button view and the position to the listener set by setListener, so any change to the
 * follow state happens outside this adapter. The list is held as passed in, and getItemCount reads
 * its size.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.my.bean.MyFocusOrFansBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyFocusAdapter extends RecyclerView.Adapter<MyFocusAdapter.ViewHolder> {


    private List<MyFocusOrFansBean> list;
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;

    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the tapped follow button view together with the row position.
     */
    public interface OnClickListener {
        void onClickListener(View v, int position);
    }

    public MyFocusAdapter(List<MyFocusOrFansBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyFocusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_focus_fans, parent, false);
        MyFocusAdapter.ViewHolder viewHolder = new MyFocusAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyFocusAdapter.ViewHolder holder, final int position) {

        holder.tvFocus.setBackgroundResource(R.drawable.shape_my_focus_bg);
        holder.tvFocus.setTextColor(context.getResources().getColor(R.color.color_959595));
        // The nickname and avatar come from the follow_name and follow_avatar fields of the entry
        // at this position.
        holder.tvNickName.setText(list.get(position).getFollow_name());
        ImageLoadUtil.ImageLoad(holder.ivAvatar.getContext(), list.get(position).getFollow_avatar(), holder.ivAvatar);
        // An is_follow of 0 shows the add-follow label on the fans background with white text. Any
        // other value shows the followed label in the color_959595 color on the focus background.
        // Both branches set background, color and text, so a reused holder does not keep the
        // previous row's look.
        if (list.get(position).getIs_follow()==0){
            holder.tvFocus.setBackgroundResource(R.drawable.shape_my_fans_bg);
            holder.tvFocus.setText("加关注");
            holder.tvFocus.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.tvFocus.setBackgroundResource(R.drawable.shape_my_focus_bg);
            holder.tvFocus.setTextColor(context.getResources().getColor(R.color.color_959595));
            holder.tvFocus.setText("已关注");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, UserInfoActivity.class);
                // The followed user's id is sent under the "user_id" key.
                intent.putExtra("user_id",list.get(position).getFollow_id());
                OpenHelper.startActivity(context,intent);
            }
        });


        holder.tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the follow button do nothing until setListener has been called.
                if (onClickListener != null) {
                    onClickListener.onClickListener(holder.tvFocus,position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_focus)
        TextView tvFocus;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
