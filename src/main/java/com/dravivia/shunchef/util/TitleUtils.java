/*
 * Styles the shared TitleBar of a BaseActivity in six preset ways; every method first calls the
 * activity's initTitle or initTitleV2 and then works on the bar returned by getmTitle(). In every
 * preset the left icon's listener finishes the activity. initTitle, initTitle2, initTitle3 and
 * initTitle4 pass an empty title to initTitle and show the given text in a separate 16sp text view
 * with 32dp left padding. initTitle5 and initTitle6 instead hand the title to initTitleV2 together
 * with a gradient background and a white back icon, and initTitle6 also adds a right-hand action.
 */
package com.dravivia.shunchef.util;

import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;
import com.obnorex.commonlibrary.base.BaseActivity;
import com.obnorex.commonlibrary.view.TitleBar;

public class TitleUtils {
    public static void initTitle(BaseActivity activity, String title) {

        activity.initTitle("", activity.getResources().getColor(R.color.color_white), activity.getResources().getColor(R.color.color_333333));
        TitleBar titleBar = activity.getmTitle();

        // The text goes into the left text view beside the back icon; setTextSize(16) is in sp,
        // and SizeUtils.dp2px converts the 32dp padding to pixels.
        titleBar.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        titleBar.getTv_left().setVisibility(View.VISIBLE);
        titleBar.getTv_left().setTextSize(16);
        titleBar.getTv_left().setPadding(SizeUtils.dp2px(32), 0, 0, 0);
        titleBar.getTv_left().setTextColor(Color.parseColor("#020202"));
        titleBar.getTv_left().setText(title);

    }
    public static void initTitle4(BaseActivity activity, String title) {

        activity.initTitle("", activity.getResources().getColor(R.color.color_white), activity.getResources().getColor(R.color.color_333333));
        TitleBar titleBar = activity.getmTitle();

        titleBar.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // Same as initTitle except the text is placed in getTv_title() rather than getTv_left().
        titleBar.getTv_title().setVisibility(View.VISIBLE);
        titleBar.getTv_title().setTextSize(16);
        titleBar.getTv_title().setPadding(SizeUtils.dp2px(32), 0, 0, 0);
        titleBar.getTv_title().setTextColor(Color.parseColor("#020202"));
        titleBar.getTv_title().setText(title);

    }

    //左边文本title
    public static void initTitle2(BaseActivity activity, String title) {
        // Both colours are #00ffffff, whose 00 alpha makes them fully transparent; here the icon
        // resource is 0 and the text is white, while initTitle3 passes the finish drawable and
        // dark text.
        activity.initTitle("", Color.parseColor("#00ffffff"), Color.parseColor("#00ffffff"));
        TitleBar titleBar = activity.getmTitle();

        titleBar.setIv_left(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        titleBar.getTv_left().setVisibility(View.VISIBLE);
        titleBar.getTv_left().setTextSize(16);
        titleBar.getTv_left().setPadding(SizeUtils.dp2px(32), 0, 0, 0);
        titleBar.getTv_left().setTextColor(Color.parseColor("#ffffff"));
        titleBar.getTv_left().setText(title);
    }

    //左边文本title，左边按钮
    public static void initTitle3(BaseActivity activity, String title) {
        activity.initTitle("", Color.parseColor("#00ffffff"), Color.parseColor("#00ffffff"));
        TitleBar titleBar = activity.getmTitle();

        titleBar.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        titleBar.getTv_left().setVisibility(View.VISIBLE);
        titleBar.getTv_left().setTextSize(16);
        titleBar.getTv_left().setPadding(SizeUtils.dp2px(32), 0, 0, 0);
        titleBar.getTv_left().setTextColor(Color.parseColor("#020202"));
        titleBar.getTv_left().setText(title);
    }

    //左边按钮
    public static void initTitle5(BaseActivity activity, String title) {
        // initTitleV2 receives the title text itself plus a gradient drawable resource, so no left
        // text view is styled in this preset.
        activity.initTitleV2(title,R.drawable.shape_gradient_ff7161_fd124a, activity.getResources().getColor(R.color.white));
        activity.getmTitle().setIv_left(R.drawable.ic_finish_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    public static void initTitle6(BaseActivity activity, String title,String rigthTitle ,View.OnClickListener rightOnclick) {
        activity.initTitleV2(title,R.drawable.shape_gradient_ff7161_fd124a, activity.getResources().getColor(R.color.white));
        TitleBar titleBar = activity.getmTitle();

        titleBar.setIv_left(R.drawable.ic_finish_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        // Adds the caller's right-hand text and click listener after the back icon; the listener
        // is passed through unchanged.
        titleBar.setTv_Right(rigthTitle, rightOnclick);
    }


}
