/*
 * Shows likes on your content, one MsgSupportListBean per row. It reuses the item_msg_collection
 * row layout, with avatar, name, time, a fixed caption and an optional cover image.
 * onBindViewHolder copies one bean into a ButterKnife-filled holder and sets a click handler. The
 * handler opens a post detail screen for type 1, using the stored user_info object, or a video
 * detail screen otherwise. A deleted target only shows a toast.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.bean.BaseVideoBean;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.DynamicDetailsActivity;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.my.bean.MsgSupportListBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MsgDianZanAdapter extends RecyclerView.Adapter<MsgDianZanAdapter.ViewHolder> {
    private List<MsgSupportListBean> list;
    private Context context;
    private LayoutInflater inflater;
    public MsgDianZanAdapter(List<MsgSupportListBean> list,Context context) {
        this.list=list;
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is shared with the collection adapter, so both holders bind the same five
        // ids.
        View view=inflater.inflate(R.layout.item_msg_collection,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageLoadUtil.ImageLoad(holder.iv_avatar.getContext(),list.get(position).getAvatar(),holder.iv_avatar);
        // A missing cover image makes the view INVISIBLE, so it keeps its space and rows stay
        // aligned. This differs from the comment adapter, which uses GONE. VISIBLE is restored
        // explicitly because holders are recycled.
        if(TextUtils.isEmpty(list.get(position).getShou_image())){
            holder.iv_shou_image.setVisibility(View.INVISIBLE);
        }else {
            holder.iv_shou_image.setVisibility(View.VISIBLE);
            ImageLoadUtil.ImageLoad(holder.iv_shou_image.getContext(),list.get(position).getShou_image(),holder.iv_shou_image);
        }
        holder.tv_usernma.setText(list.get(position).getUsername());
        holder.tv_create_time.setText(list.get(position).getCreate_time());
        // Every row shows the same caption, "liked your work".
        holder.tv_tips.setText("赞了你的作品");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only is_delete 0 allows navigation. Any other value falls through to the deleted
                // toast.
                if(list.get(position).getIs_delete()==0){
                    if (list.get(position).getType() == 1) {

                        // For posts, the avatar and name passed on come from the stored user_info
                        // object, not the liker in this bean. If that object is null, the tap does
                        // nothing.
                        UserInfoBean userInfoBean= (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                        if(userInfoBean!=null){
                            Intent intent = new Intent(context, DynamicDetailsActivity.class);
                            intent.putExtra("dynamicId", list.get(position).getTrends_id());
                            intent.putExtra("avatar", userInfoBean.getAvatar());
                            intent.putExtra("username", userInfoBean.getUsername());
                            // sign 1 matches the collection adapter, while the comment adapter
                            // passes 2.
                            intent.putExtra("sign", 1);
                            OpenHelper.startActivity(context, intent);
                        }

                    } else {
                        // Non-post targets open the video screen with a one-element list from
                        // zp_id at position 0.
                        Intent intent = new Intent(context, HomeDetails2Activity.class);
                        List<BaseVideoBean> mDatas = new ArrayList<>();
                        mDatas.add(new BaseVideoBean(list.get(position).getZp_id()));
                        intent.putParcelableArrayListExtra("datas", (ArrayList<? extends Parcelable>) mDatas);
                        intent.putExtra("position", 0);
                        OpenHelper.startActivity(context, intent);

                    }
                }else {
                    com.obnorex.commonlibrary.util.ToastUtil.toastShortShow(context,"该作品或动态已删除");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)CircleImageView iv_avatar;
        @BindView(R.id.tv_usernma)TextView tv_usernma;
        @BindView(R.id.tv_tips)TextView tv_tips;
        @BindView(R.id.tv_create_time)TextView tv_create_time;
        @BindView(R.id.iv_shou_image)ImageView iv_shou_image;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor sets the @BindView fields before any bind call reads
            // them.
            ButterKnife.bind(this, itemView);

        }
    }
}
