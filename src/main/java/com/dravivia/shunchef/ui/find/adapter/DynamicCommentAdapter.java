/*
 * Shows a list of comments on a dynamic, each row holding an avatar, name, time, content and a
 * nested RecyclerView of that comment's replies. onBindViewHolder fills a row from the shared
 * comment list and, when replies exist, gives the row its own DynamicCommentAdapter2 over that
 * reply list. Clicks flow upward: a reply click goes through the nested adapter's listener to
 * onClickItemListener with both the comment and reply indexes, and a row click goes to
 * onClickListener with the comment index. Both listeners are optional and are checked for null at
 * click time, so they may be set before or after binding.
 */
package com.dravivia.shunchef.ui.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.find.bean.DynamicDetailsBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 动态评论列表的adapter，每条评论内嵌其回复列表
 */
public class DynamicCommentAdapter extends RecyclerView.Adapter<DynamicCommentAdapter.ViewHolder> {
    /**
     * Holds the caller's list reference itself; changes the caller makes to it are seen on the
     * next bind or getItemCount.
     */
    private List<DynamicDetailsBean.CommentBean> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives reply clicks as (comment position, reply position); set through setItemListener.
     */
    private OnClickItemListener onClickItemListener;
    /**
     * Receives whole-row clicks with the comment position; set through setListener.
     */
    private OnClickListener onClickListener;

    public void setItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public DynamicCommentAdapter(List<DynamicDetailsBean.CommentBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dynamic_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageLoadUtil.ImageLoad(holder.ivAvatar.getContext(), list.get(position).getUser_avatar(), holder.ivAvatar);
        holder.tvNickName.setText(list.get(position).getUser_name());
        holder.tvCommentContent.setText(list.get(position).getContent());
        holder.tvTime.setText(list.get(position).getCreate_time());
        // A new reply adapter and layout manager are created on every bind. A comment whose reply
        // list is null gets no reply adapter, so a recycled row drops the previous replies.
        if (list.get(position).getReply() != null) {
            DynamicCommentAdapter2 adapter2 = new DynamicCommentAdapter2(list.get(position).getReply(), context);
            holder.rvComment.setAdapter(adapter2);
            holder.rvComment.setLayoutManager(new LinearLayoutManager(context));
            // Bridges the nested adapter's single reply index into a pair, e.g. tapping the second
            // reply under the fourth comment reports (3, 1).
            adapter2.setListener(new DynamicCommentAdapter2.OnClickListener() {
                @Override
                public void onClickListener(int position2) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onClickItemListener(position, position2);
                    }
                }
            });
        } else {
            holder.rvComment.setAdapter(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;
        @BindView(R.id.rv_comment)
        RecyclerView rvComment;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnClickItemListener {
        void onClickItemListener(int position, int position2);
    }

    public interface OnClickListener {
        void onClickListener(int point);
    }


    /**
     * Adapter for one comment's replies, created fresh by the outer adapter on each bind with that
     * comment's reply list. Each reply row shows the replier, the person replied to and the text,
     * and a row click reports only the reply index, which the outer adapter pairs with the comment
     * index.
     */
    static class DynamicCommentAdapter2 extends RecyclerView.Adapter<DynamicCommentAdapter2.ViewHolder> {
        private List<DynamicDetailsBean.CommentBean.ReplyBean> list;
        private LayoutInflater inflater;
        private Context context;
        /**
         * Only one listener is kept, so a later setListener call replaces the earlier one; the
         * outer adapter sets it right after construction.
         */
        private OnClickListener onClickListener;

        public void setListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public DynamicCommentAdapter2(List<DynamicDetailsBean.CommentBean.ReplyBean> list, Context context) {
            this.list = list;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public DynamicCommentAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_dynamic_comment2, parent, false);
            return new DynamicCommentAdapter2.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DynamicCommentAdapter2.ViewHolder holder, final int position) {
            holder.to_user_name.setText(list.get(position).getTo_user_name());
            holder.user_name.setText(list.get(position).getUser_name());
            holder.tvCommentContent.setText(list.get(position).getReply_content());
            // Reports the reply's bind-time position; nothing happens if no listener was set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClickListener(position);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.user_name)
            TextView user_name;
            @BindView(R.id.to_user_name)
            TextView to_user_name;
            @BindView(R.id.tv_comment_content)
            TextView tvCommentContent;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }

        public interface OnClickListener {
            void onClickListener(int point);
        }
    }


}
