/*
 * Reads the image list and start index from the intent, pages through the images with a ViewPager,
 * and keeps a one-based counter in step with the selected page.
 */
package com.dravivia.shunchef.ui.find.activity;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.find.adapter.ImageScanAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片全屏预览：extras imgUrlList（图片地址）与 position（起始页）；左右滑动翻页，顶部显示 当前/总数。
 */
public class ImageScanActivity extends AppBaseActivity {
    private TextView tvIndex;
    private List<String> imgUrlList;

    public ImageScanActivity() {
        super(R.layout.activity_image_scan);
    }

    @Override
    public void initView() {
        imgUrlList = getIntent().getStringArrayListExtra("imgUrlList");
        // A missing extra becomes an empty list, so the adapter and the counter never see null.
        if (imgUrlList == null) imgUrlList = new ArrayList<>();
        int position = getIntent().getIntExtra("position", 0);
        tvIndex = findViewById(R.id.tv_index);
        ViewPager vp = findViewById(R.id.vp_image);
        vp.setAdapter(new ImageScanAdapter(this, imgUrlList));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndex(i);
            }
        });
        vp.setCurrentItem(position, false);
        // Also called directly, so the counter does not depend on a page-selected callback firing
        // for the starting page.
        showIndex(position);
    }

    private void showIndex(int i) {
        // Page 0 of 3 images gives "1/3"; with no images the counter is blank.
        tvIndex.setText(imgUrlList.isEmpty() ? "" : (i + 1) + "/" + imgUrlList.size());
    }
}
