/*
 * Binds to a title bar layout already inflated inside a given root view and exposes it as one
 * object. Each constructor first resolves every child view through initView, then applies the
 * background, title text and title colour, so every setter relies on those lookups having run. The
 * left slot shows either an image or the arrow drawn by ArrowView, or else a plain text button.
 * The right slot has an image and a separate text button. The small alarm dot toggles between
 * shown and hidden.
 */
package com.obnorex.commonlibrary.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnorex.commonlibrary.R;

public class TitleBar {

    RelativeLayout rl_titlebar;
    LinearLayout ll_left;
    ImageView iv_left;
    ArrowView av_left;
    TextView tv_left;

    TextView tv_title;
    TextView tv_dropdown;

    RelativeLayout ll_right;
    ImageView iv_right;

    ImageView iv_alarm_tip;//报警信息提醒小点
    LinearLayout ll_title;
    View rootView;
    String title;

    TextView tv_talk_num;//客服未读消息数

    public void setTitlebar_background(int background) {
        rl_titlebar.setBackgroundColor(background);
    }

    /**
     * The flag picks how background is read: 0 applies it as a colour value, and any other number
     * applies it as a drawable resource id.
     */
    public TitleBar(Activity act, View rootView, String title, int background, int foreground, int flag) {
        this.act = act;
        this.title = title;
        this.rootView = rootView;
        initView(rootView);
        if (flag == 0) {
            rl_titlebar.setBackgroundColor(background);
        } else {
            rl_titlebar.setBackgroundResource(background);
        }
        tv_title.setText(title);
        tv_title.setTextColor(foreground);
    }

    /**
     * Here title is a string resource id: the field stores the resolved text, and the background
     * is always applied as a colour.
     */
    public TitleBar(Activity act, View rootView, int title, int background, int foreground) {
        this.act = act;
        this.title = act.getString(title);
        this.rootView = rootView;
        initView(rootView);
        rl_titlebar.setBackgroundColor(background);
        tv_title.setText(title);
        tv_title.setTextColor(foreground);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    Activity act;
    ImageView imgTelBook;
    TextView tvFunction;

    /**
     * Each lookup yields null if the root view lacks that id, so the matching setter would then
     * fail.
     */
    private void initView(View rootView) {

        rl_titlebar = (RelativeLayout) rootView.findViewById(R.id.rl_titlebar);
        ll_left = (LinearLayout) rootView.findViewById(R.id.ll_left);
        iv_left = (ImageView) rootView.findViewById(R.id.iv_left);
        av_left = (ArrowView) rootView.findViewById(R.id.av_left);
        tv_left= (TextView) rootView.findViewById(R.id.tv_left);

        ll_right = (RelativeLayout) rootView.findViewById(R.id.ll_right);
        iv_right = (ImageView) rootView.findViewById(R.id.iv_right);
        iv_alarm_tip = (ImageView) rootView.findViewById(R.id.iv_alarm_tip);

        ll_title = (LinearLayout) rootView.findViewById(R.id.ll_title);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_dropdown = (TextView) rootView.findViewById(R.id.tv_dropdown);
        tvFunction = (TextView) rootView.findViewById(R.id.tvAddFunction);

    }

    /**
     * The talk-count view is never looked up in initView, so this returns only what setTv_talk_num
     * stored, or null before that.
     */
    public TextView getTv_talk_num() {
        return tv_talk_num;
    }

    public void setTv_talk_num(TextView tv_talk_num) {
        this.tv_talk_num = tv_talk_num;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    /**
     * Returns the view with id tvAddFunction, the same view that setTv_Right fills.
     */
    public TextView getTv_right() {
        return tvFunction;
    }
    public ImageView getIv_right() {
        return iv_right;
    }
    public TextView getTv_title() {
        return tv_title;
    }

    public RelativeLayout getRl_titlebar() {
        return rl_titlebar;
    }

    /**
     * A resource id of 0 means no image: the arrow view is shown in its place. The listener goes
     * on the whole left container, so the full area is clickable.
     */
    public void setIv_left(int iv_left, View.OnClickListener onClickListener) {
        if (iv_left == 0){
            this.iv_left.setVisibility(View.GONE);
            this.av_left.setVisibility(View.VISIBLE);
        }else {
            this.iv_left.setImageResource(iv_left);
            this.iv_left.setVisibility(View.VISIBLE);
            this.av_left.setVisibility(View.GONE);
        }
        ll_left.setOnClickListener(onClickListener);
    }

    public void setTv_left(String tv_left, View.OnClickListener onClickListener) {
        // Hides the whole image/arrow container and shows the text view instead, with a fixed
        // colour and size of 14 (scaled pixels).
        this.ll_left.setVisibility(View.GONE);
        this.tv_left.setVisibility(View.VISIBLE);
        this.tv_left.setText(tv_left);
        this.tv_left.setTextColor(Color.parseColor("#2a2a2a"));
        this.tv_left.setTextSize(14);
        this.tv_left.setOnClickListener(onClickListener);
    }
    public void setTv_Right(String text, View.OnClickListener onClickListener) {
        tvFunction.setText(text);
        tvFunction.setVisibility(View.VISIBLE);
        tvFunction.setOnClickListener(onClickListener);
    }

    public void setTv_Right_Gone() {
        tvFunction.setVisibility(View.GONE);
    }

    /**
     * Changes only the image and the container's listener, not visibility.
     */
    public void setIv_right(int iv_right, View.OnClickListener onClickListener) {
        this.iv_right.setImageResource(iv_right);
        ll_right.setOnClickListener(onClickListener);
    }

    public void showAlarmTip() {
        iv_alarm_tip.setVisibility(View.VISIBLE);
    }

    public void hideAlarmTip() {
        // INVISIBLE rather than GONE keeps the dot's space, so the layout does not shift when it
        // toggles.
        iv_alarm_tip.setVisibility(View.INVISIBLE);
    }

    public ImageView getIvLeft() {
        return iv_left;
    }
}
