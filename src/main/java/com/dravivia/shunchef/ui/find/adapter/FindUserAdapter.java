/*
 * Fills a RecyclerView with recommended users, each row showing the avatar, the name and a follow
 * icon. A tap on a row opens that user's profile, and a tap on the follow icon goes to an outside
 * listener. The follow state comes from an optional map of user id to followed flag. When an entry
 * exists it decides, and it also rewrites the item's is_follow field. Without an entry, the item's
 * own field decides. The list is held by reference and read at bind time.
 */
package com.dravivia.shunchef.ui.find.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.find.bean.FindRecommendUserBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Map;

public class FindUserAdapter extends RecyclerView.Adapter<FindUserAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<FindRecommendUserBean> list;
    private OnClickListener onClickListener;

    /**
     * Keyed by the item id turned into a string with String.valueOf. It may be null, in which case
     * every row uses the item's is_follow value.
     */
    private Map<String, Boolean> followMap;

    public void setFollowMap(Map<String, Boolean> followMap) {
        this.followMap = followMap;
    }

    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public FindUserAdapter(List<FindRecommendUserBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_find_user, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ImageLoadUtil.ImageLoad(holder.ivUser.getContext(), list.get(position).
                getAvatar(), holder.ivUser);
        //设置关注与否
        String userId = String.valueOf(list.get(position).getId());
        // Example: for item id 42, an entry "42" -> true hides the icon and sets is_follow to 1,
        // while "42" -> false shows the icon and sets is_follow to 0. This keeps the item in step
        // with the map for later reads.
        if (followMap != null && followMap.containsKey(userId)) {
            if (followMap.get(userId)) {
                holder.ivAttention.setVisibility(View.GONE);
                list.get(position).setIs_follow(1);
            } else {
                holder.ivAttention.setVisibility(View.VISIBLE);
                list.get(position).setIs_follow(0);
            }
        } else {
            // Only is_follow equal to 1 counts as followed; any other value shows the follow icon.
            if (list.get(position).getIs_follow() == 1) {
                holder.ivAttention.setVisibility(View.GONE);
            } else {
                holder.ivAttention.setVisibility(View.VISIBLE);
            }
        }

        // The click reads the item at the position captured when the row was bound and passes its
        // id as the user_id extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserInfoActivity.class);
                intent.putExtra("user_id", list.get(position).getId());
                OpenHelper.startActivity(context, intent);
            }
        });
        // Appending an empty string turns a null username into the text "null" instead of passing
        // null to setText.
        holder.tvName.setText(list.get(position).getUsername() + "");
        // Does nothing until setListener has been called; the listener receives the icon view and
        // the bound position.
        holder.ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null)
                    onClickListener.onClickListener(holder.ivAttention, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The three fields are filled by ButterKnife.bind in the constructor through the generated
     * binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user)
        CircleImageView ivUser;
        @BindView(R.id.iv_attention)
        ImageView ivAttention;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public interface OnClickListener {
        void onClickListener(View view, int position);
    }
}
