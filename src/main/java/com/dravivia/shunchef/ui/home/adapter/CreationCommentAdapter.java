/*
 * Binds each comment's avatar, name, text and time, and builds a fresh inner adapter per bound row
 * to list that comment's replies. Both listeners are read when a tap happens, so they may be set
 * after the adapter is attached. While a listener is null, its taps are ignored.
 */
package com.dravivia.shunchef.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.List;

/**
 * 作品评论列表：每条评论下内嵌它的回复。点评论报 (评论位置, 被点的 view id)，点回复报 (评论位置, 回复位置)。
 */
public class CreationCommentAdapter extends RecyclerView.Adapter<CreationCommentAdapter.ViewHolder> {
    private final List<CreationDetailsBean.CommentBean> list;
    private final Context context;
    private OnClickListener onClickListener;
    private OnClickItemListener onClickItemListener;

    public CreationCommentAdapter(List<CreationDetailsBean.CommentBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        CreationDetailsBean.CommentBean bean = list.get(position);
        ImageLoadUtil.ImageLoad(context, bean.getUser_avatar(), holder.ivAvatar);
        holder.tvName.setText(bean.getUser_name());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCreate_time());
        final List<CreationDetailsBean.CommentBean.ReplyBean> replies = bean.getReply();
        // A new layout manager and adapter are created on every bind, so a recycled row never
        // shows the replies of the comment it held before.
        holder.rvReply.setLayoutManager(new LinearLayoutManager(context));
        // With a null reply list the inner adapter is cleared, leaving no reply rows.
        holder.rvReply.setAdapter(replies == null ? null : new RecyclerView.Adapter<ReplyHolder>() {
            @Override
            public ReplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ReplyHolder(LayoutInflater.from(context).inflate(R.layout.item_dynamic_comment2, parent, false));
            }

            @Override
            public void onBindViewHolder(ReplyHolder h, final int itemPosition) {
                CreationDetailsBean.CommentBean.ReplyBean reply = replies.get(itemPosition);
                h.userName.setText(reply.getUser_name());
                h.toUserName.setText(reply.getTo_user_name());
                h.content.setText(reply.getReply_content());
                h.itemView.setOnClickListener(v -> {
                    // position is the outer comment's index captured at bind time, and
                    // itemPosition is the reply's index in that comment. For example, the second
                    // reply under the first comment reports (0, 1).
                    if (onClickItemListener != null) onClickItemListener.onClickItemListener(position, itemPosition);
                });
            }

            @Override
            public int getItemCount() {
                return replies.size();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // The listener sits on the whole row, so v is holder.itemView and the reported id is
            // always the row root's id, never an inner child's.
            if (onClickListener != null) onClickListener.onClickListener(position, v.getId());
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's lookups so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAvatar;
        final TextView tvName, tvTime, tvContent;
        final RecyclerView rvReply;

        ViewHolder(View view) {
            super(view);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_nick_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_comment_content);
            // The reply list is the layout's rv_comment view.
            rvReply = view.findViewById(R.id.rv_comment);
        }
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        final TextView userName, toUserName, content;

        ReplyHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.user_name);
            toUserName = view.findViewById(R.id.to_user_name);
            // Reply rows reuse the tv_comment_content id inside their own layout.
            content = view.findViewById(R.id.tv_comment_content);
        }
    }

    public interface OnClickListener {
        void onClickListener(int position, int viewId);
    }

    public interface OnClickItemListener {
        void onClickItemListener(int position, int itemPosition);
    }
}
