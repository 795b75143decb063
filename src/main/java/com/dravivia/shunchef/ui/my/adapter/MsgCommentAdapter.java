/*
 * Shows comments on your content, one MsgCommentListBean per row, with avatar, name, time,
 * caption, comment text and an optional cover image. RecyclerView creates holders from
 * item_msg_comment, ButterKnife fills their fields, and onBindViewHolder copies one bean into them
 * and sets a click handler. A tap opens a post detail screen for type 1 or a video detail screen
 * otherwise. For posts, it reads the stored user_info object first. Deleted targets only produce a
 * toast.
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
import com.dravivia.shunchef.ui.my.bean.MsgCommentListBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MsgCommentAdapter extends RecyclerView.Adapter<MsgCommentAdapter.ViewHolder> {
    private List<MsgCommentListBean> list;
    private Context context;
    private LayoutInflater inflater;
    public MsgCommentAdapter(List<MsgCommentListBean> list,Context context) {
        this.list=list;
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_msg_comment,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageLoadUtil.ImageLoad(holder.iv_avatar.getContext(),list.get(position).getAvatar(),holder.iv_avatar);
        // Without a cover image the view is set to GONE and takes no space. The visible case is
        // set again each time because recycled holders may still carry GONE.
        if(!TextUtils.isEmpty(list.get(position).getShou_image())){
            holder.iv_shou_image.setVisibility(View.VISIBLE);
            ImageLoadUtil.ImageLoad(holder.iv_shou_image.getContext(),list.get(position).getShou_image(),holder.iv_shou_image);
        }else {
            holder.iv_shou_image.setVisibility(View.GONE);
        }

        holder.tv_usernma.setText(list.get(position).getUsername());
        holder.tv_create_time.setText(list.get(position).getCreate_time());
        // The bean's comment_type is used as the caption. When it is null or empty, the caption
        // falls back to "made a comment".
        holder.tv_tips.setText(TextUtils.isEmpty(list.get(position).getComment_type()) ?"进行了评论":list.get(position).getComment_type());
        holder.tv_comtent.setText(list.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(list.get(position).getIs_delete()==0){
                    if (list.get(position).getType() == 1) {
                        // The avatar and name passed to a post detail screen come from the object
                        // stored under user_info, not from the commenter in this bean.
                        UserInfoBean userInfoBean= (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                        // If nothing is stored under user_info, the tap on a post does nothing.
                        if(userInfoBean!=null){
                            Intent intent = new Intent(context, DynamicDetailsActivity.class);
                            intent.putExtra("dynamicId", list.get(position).getTrends_id());
                            intent.putExtra("avatar", userInfoBean.getAvatar());
                            intent.putExtra("username", userInfoBean.getUsername());
                            // sign is 2 here, while the collection and like adapters pass 1.
                            intent.putExtra("sign", 2);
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
                    // A nonzero is_delete shows a toast saying the work or post has been deleted.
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
        @BindView(R.id.iv_shou_image)ImageView iv_shou_image;
        @BindView(R.id.tv_usernma)TextView tv_usernma;
        @BindView(R.id.tv_tips)TextView tv_tips;
        @BindView(R.id.tv_create_time)TextView tv_create_time;
        @BindView(R.id.tv_comtent)TextView tv_comtent;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor sets the @BindView fields before onBindViewHolder uses
            // them.
            ButterKnife.bind(this, itemView);

        }
    }
}
