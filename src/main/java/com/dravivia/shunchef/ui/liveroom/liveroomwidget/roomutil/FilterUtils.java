/*
 * Gives the filter menu one entry per name, all with the same system gallery icon. Each filter's
 * lookup bitmap is built on demand by passing every sampled color through map. Index 0 and
 * out-of-range indexes yield null, and each valid call allocates a new bitmap.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.demo.beauty.BeautyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜：列表项，以及按序号生成的颜色查找表（512x512，8x8 格，每格 64x64：格序号为蓝，格内 x 为红、y 为绿）。
 * 序号 0 为原图，不用滤镜。
 */
public class FilterUtils {

    private static final String[] NAMES = {"原图", "暖阳", "清凉", "黑白", "怀旧"};

    public static List<BeautyData> initFilterData() {
        List<BeautyData> list = new ArrayList<>();
        for (String name : NAMES) {
            list.add(new BeautyData(android.R.drawable.ic_menu_gallery, name));
        }
        return list;
    }

    public static Bitmap getFilterBitmapByIndex(Context context, int index) {
        if (index <= 0 || index >= NAMES.length) {
            return null;
        }
        int[] pixels = new int[512 * 512];
        for (int b = 0; b < 64; b++) {
            for (int g = 0; g < 64; g++) {
                for (int r = 0; r < 64; r++) {
                    // Tile b sits at column b % 8 and row b / 8. For example, b = 10 with r = 5
                    // and g = 7 lands at x = 2*64+5 = 133, y = 1*64+7 = 71.
                    int x = (b % 8) * 64 + r;
                    int y = (b / 8) * 64 + g;
                    // Channel steps 0..63 are scaled to 0..255, so 63 becomes 255 and 32 becomes
                    // 129.
                    pixels[y * 512 + x] = map(index, r * 255 / 63, g * 255 / 63, b * 255 / 63);
                }
            }
        }
        return Bitmap.createBitmap(pixels, 512, 512, Bitmap.Config.ARGB_8888);
    }

    private static int map(int index, int r, int g, int b) {
        int gray = (r * 30 + g * 59 + b * 11) / 100;
        switch (index) {
            case 1: // 暖阳
                r = r * 110 / 100;
                b = b * 85 / 100;
                break;
            case 2: // 清凉
                r = r * 85 / 100;
                b = b * 115 / 100;
                break;
            case 3: // 黑白
                r = g = b = gray;
                break;
            // The default branch would also catch any index above 3, but getFilterBitmapByIndex
            // only passes 1 to 4.
            default: // 怀旧
                r = gray * 107 / 100 + 20;
                g = gray * 95 / 100 + 10;
                b = gray * 75 / 100;
                break;
        }
        // Clamping is needed because the channels can exceed 255. For example, b = 255 in 清凉 gives
        // 255*115/100 = 293, which clamp cuts to 255.
        return 0xFF000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
