/*
 * initView finds the page's ImageView with findImage and sets it to center-crop; updateUI loads
 * the banner url into it with Glide.
 */
package com.dravivia.shunchef.widget.banner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;

/**
 * Banner page that shows the banner's image (MallBannerBean.url), cropped to fill.
 */
public class NetWorkImageHolderView extends Holder<MallBannerBean> {
    /**
     * Shared with subclasses; it is null when the layout has no ImageView, and updates then do
     * nothing.
     */
    protected ImageView imageView;

    public NetWorkImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = findImage(itemView);
        if (imageView != null) imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void updateUI(MallBannerBean data) {
        if (imageView != null) Glide.with(imageView).load(data.getUrl()).into(imageView);
    }

    /** The page layout's image view: the root itself or its first ImageView descendant. */
    private static ImageView findImage(View v) {
        // The search is depth first, so an ImageView nested in an earlier child wins over a later
        // direct child.
        if (v instanceof ImageView) return (ImageView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = findImage(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
