/*
 * Shows product detail images as a vertical list of URLs, one item_product_details_img row each,
 * loaded through Glide. Tapping an image opens ImageScanActivity with the whole URL list and the
 * tapped index so the viewer can start on that image.
 */
package com.dravivia.shunchef.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.ImageScanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：商品详情适配器
 */

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<String> list;
    private Context context;

    public ProductDetailsAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_details_img, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Loads at the image's original pixel size instead of the view's size, so tall detail
        // images are not downscaled, and caches both source and transformed data on disk.
        Glide.with(context).load(list.get(position)).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivDetails);
        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ImageScanActivity.class);
                // The cast requires the list given to the constructor to be an ArrayList; any
                // other List type throws ClassCastException on tap.
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) list);
                // The index captured when the row was bound.
                intent.putExtra("position",position);
                // Starting the activity is delegated to OpenHelper with the adapter's context.
                OpenHelper.startActivity(context,intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_details)
        ImageView ivDetails;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
