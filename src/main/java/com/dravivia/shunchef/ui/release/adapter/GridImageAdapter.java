/*
 * Drives a grid of picked images. Positions 0 to list.size()-1 show images with a delete button,
 * and while fewer than selectMax are picked one more cell at the end shows an add icon. Taps on
 * that cell and removals are reported through onAddPicClickListener. The adapter keeps the list
 * object passed to setList, so getData returns that same object and removals change it in place.
 */
package com.dravivia.shunchef.ui.release.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的图片九宫格：已选图片（可删除）后跟一个“+”格，达到上限后不再显示“+”。
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final onAddPicClickListener listener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The default is 9. setSelectMax does not redraw the grid, so the caller must notify the
     * adapter if the limit changes while the grid is shown.
     */
    private int selectMax = 9;

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onRemove();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Null is replaced by a new empty list. Like setSelectMax, this does not notify, so the caller
     * must refresh the grid.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    private boolean isAddCell(int position) {
        // Only the position just past the last image can be the add cell, and getItemCount
        // includes it only while the count is below selectMax.
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three images give four cells, and nine images give nine cells with no
        // add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView ivPic = holder.itemView.findViewById(R.id.iv_pic);
        View ivDel = holder.itemView.findViewById(R.id.iv_del);
        if (isAddCell(position)) {
            // The add cell and the image cells share one layout. Each branch therefore resets the
            // scale type, the delete button and the click listener of a recycled holder.
            ivPic.setImageResource(android.R.drawable.ic_input_add);
            ivPic.setScaleType(ImageView.ScaleType.CENTER);
            ivDel.setVisibility(View.GONE);
            ivPic.setOnClickListener(v -> listener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is used when it exists; otherwise the original path is used.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtil.ImageLoad(context, path, ivPic);
        // Clears a click listener the holder may still carry from when it was the add cell.
        ivPic.setOnClickListener(null);
        ivDel.setVisibility(View.VISIBLE);
        ivDel.setOnClickListener(v -> {
            // The position is read at click time rather than kept from bind time, because earlier
            // removals shift the items.
            int index = holder.getAdapterPosition();
            // The click is ignored while the holder has no valid position, for example -1 during a
            // layout change.
            if (index < 0 || index >= list.size()) return;
            list.remove(index);
            // A full refresh also brings back the add cell once the count drops below selectMax.
            notifyDataSetChanged();
            listener.onRemove();
        });
    }
}
