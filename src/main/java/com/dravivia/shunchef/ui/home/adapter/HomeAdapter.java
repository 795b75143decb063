/*
 * Binds HomeBean cards into a RecyclerView. On a tap it opens HomeDetails2Activity with a copy of
 * the whole list, the tapped index and the last page number set through setPage. The static bind
 * helper holds the card-filling logic that HomeTypeMainAdapter reuses.
 */
package com.dravivia.shunchef.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页作品列表（两列）：封面、标题、作者与点赞数；点击进入全屏视频页，带上列表和当前页码以便继续翻页。
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<HomeBean> list;
    private final Context context;
    /**
     * Starts at 1 and changes only through setPage; the detail screen receives whatever value is
     * current at tap time.
     */
    private int page = 1;

    public HomeAdapter(List<HomeBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract; views
        // are looked up in bind instead of cached.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_adapter, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bind(holder.itemView, list.get(position));
        // position is this list's index: a SwipeRecyclerView header is not counted here.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, HomeDetails2Activity.class);
            // The list is copied into an ArrayList, the type the parcelable-list extra requires,
            // so the HomeBean items are parcelled for the detail screen.
            intent.putParcelableArrayListExtra("datas", new ArrayList<>(list));
            intent.putExtra("position", position);
            intent.putExtra("page", page);
            OpenHelper.startActivity(context, intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Fills a work card; views missing from the layout are skipped. */
    static void bind(View item, HomeBean bean) {
        ImageView cover = item.findViewById(R.id.iv_cover);
        if (cover != null) ImageLoadUtil.ImageLoad(item.getContext(), bean.getShou_image(), cover);
        ImageView avatar = item.findViewById(R.id.iv_avatar);
        if (avatar != null) ImageLoadUtil.ImageLoad(item.getContext(), bean.getAvatar(), avatar);
        setText(item, R.id.tv_title, bean.getWorks_title());
        setText(item, R.id.tv_name, bean.getUsername());
        // The like count is shown as decimal text, so 12 becomes "12".
        setText(item, R.id.tv_like, String.valueOf(bean.getWorks_support()));
    }

    private static void setText(View item, int id, String text) {
        TextView tv = item.findViewById(id);
        if (tv != null) tv.setText(text);
    }
}
