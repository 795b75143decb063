/*
 * Shows a dynamic's media sources as a list of rounded images, loading each item's source_url into
 * its row. Tapping any image opens ImageScanActivity with the full list of source URLs and the
 * tapped index, so the viewer can page through every image starting from the one touched. The
 * adapter reads the caller's list on each bind and holds no other state.
 */
package com.dravivia.shunchef.ui.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.ImageScanActivity;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicImageAdapter extends RecyclerView.Adapter<DynamicImageAdapter.ViewHolder> {
    private List<DynamicBean.SourceBean> list;
    private LayoutInflater inflater;
    private Context context;

    public DynamicImageAdapter(List<DynamicBean.SourceBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_dynamic_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageLoadUtil.ImageLoad(holder.ivImg.getContext(), list.get(position).getSource_url(), holder.ivImg);

        //赋获取具体图片数据，加入到list
        final List<String> imgUrlList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imgUrlList.add(list.get(i).getSource_url());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageScanActivity.class);
                // The cast holds because imgUrlList was created as an ArrayList just above.
                intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) imgUrlList);
                // The index is the bind-time position, which matches this image's place in
                // imgUrlList since both come from the same list.
                intent.putExtra("position", position);
                OpenHelper.startActivity(context, intent);
            }
        });

    }
    @Override
    public int getItemCount() {
        return list.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        RoundedImageView ivImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
