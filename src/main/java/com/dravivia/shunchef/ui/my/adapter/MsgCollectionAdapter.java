/*
 * Shows users who collected your works, one MsgCollectListBean per row, with avatar, name, time, a
 * fixed caption and a cover image. RecyclerView asks onCreateViewHolder for an item_msg_collection
 * row, and ButterKnife fills that holder's view fields. onBindViewHolder then copies one bean into
 * the views and sets a click handler. A tap opens a post detail screen for type 1 or a video
 * detail screen otherwise, unless the bean is marked deleted. The list is kept by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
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
import com.dravivia.shunchef.ui.my.bean.MsgCollectListBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MsgCollectionAdapter extends RecyclerView.Adapter<MsgCollectionAdapter.ViewHolder> {
    private List<MsgCollectListBean> list;
    private Context context;
    private LayoutInflater inflater;
    public MsgCollectionAdapter(List<MsgCollectListBean> list,Context context) {
        this.list=list;
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_msg_collection,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageLoadUtil.ImageLoad(holder.iv_avatar.getContext(),list.get(position).getAvatar(),holder.iv_avatar);
        ImageLoadUtil.ImageLoad(holder.iv_shou_image.getContext(),list.get(position).getShou_image(),holder.iv_shou_image);
        holder.tv_usernma.setText(list.get(position).getUsername());
        holder.tv_create_time.setText(list.get(position).getCreate_time());
        // Every row shows the same caption, "collected your work".
        holder.tv_tips.setText("收藏了你的作品");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // is_delete 0 means the target still exists, and only then does the tap navigate.
                if(list.get(position).getIs_delete()==0){
                    if(list.get(position).getType()==1){
                        Intent intent = new Intent(context, DynamicDetailsActivity.class);
                        // For posts, the detail screen gets the collector's avatar and name from
                        // this bean, and sign 1.
                        intent.putExtra("dynamicId",  list.get(position).getTrends_id());
                        intent.putExtra("avatar", list.get(position).getAvatar());
                        intent.putExtra("username", list.get(position).getUsername());
                        intent.putExtra("sign", 1);
                        OpenHelper.startActivity(context, intent);
                    }else {
                        // Any type other than 1 is treated as a video: a one-element list built
                        // from zp_id is sent with position 0, which points at that single element.
                        Intent intent = new Intent(context, HomeDetails2Activity.class);
                        List<BaseVideoBean> mDatas = new ArrayList<>();
                        mDatas.add(new BaseVideoBean(list.get(position).getZp_id()));
                        // mDatas is declared as List but created as an ArrayList, which is what
                        // putParcelableArrayListExtra needs, so the cast succeeds.
                        intent.putParcelableArrayListExtra("datas", (ArrayList<? extends Parcelable>) mDatas);
                        intent.putExtra("position", 0);
                        OpenHelper.startActivity(context, intent);
                    }
                } else {
                    // Any nonzero is_delete only shows a short toast saying the work or post has
                    // been deleted.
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
            // Binding in the constructor sets the @BindView fields before any onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);

        }
    }
}
