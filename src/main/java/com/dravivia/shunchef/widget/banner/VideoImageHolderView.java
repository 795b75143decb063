package com.dravivia.shunchef.widget.banner;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;

/**
 * Video banner page: shows the banner's picture, or the first frame when its url is a video.
 */
public class VideoImageHolderView extends NetWorkImageHolderView {

    public VideoImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void updateUI(MallBannerBean data) {
        if (imageView == null) return;
        Glide.with(imageView).load(data.getUrl()).apply(RequestOptions.frameOf(0)).into(imageView);
    }
}
