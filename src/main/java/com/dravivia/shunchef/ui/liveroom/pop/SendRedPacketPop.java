/*
 * Centered popup where the host sets up either a red packet or a gift-guessing draw, switching
 * between the two forms with a two-tab indicator. Live settings saved in shared preferences decide
 * which tab starts selected and which tabs may be opened. mCurrentType records the active form,
 * and times and guess_times hold the chosen durations in seconds. The start button checks the
 * active form and, only when a callback is set, closes the popup and passes the raw input strings
 * and the duration to OnRedPacketCallback. A running total is recomputed from the amount and count
 * fields on every edit.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.adapter.TabAdapter;
import com.dravivia.shunchef.ui.liveroom.bean.LiveSettingBean;
import com.dravivia.shunchef.util.SPUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class SendRedPacketPop extends CenterPopupView {

    /**
     * 0 for the red packet form, 1 for the draw form; the start button reads it to choose which
     * form to check.
     */
    private int mCurrentType = 0;
    /**
     * Tab titles in indicator index order: index 0 is the red packet tab and index 1 the draw tab,
     * matching the values of mCurrentType.
     */
    private List<String> titles = new ArrayList<String>() {
        {
            add("红包");
            add("抽奖");
        }
    };
    private OnRedPacketCallback mOnRedPacketCallback;
    /**
     * Durations in seconds; both start at 60 to match the first option in each group being
     * preselected.
     */
    private long times = 60, guess_times = 60;

    public SendRedPacketPop(Context context, OnRedPacketCallback callback) {
        super(context);
        this.mOnRedPacketCallback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_red_packet;
    }

    @Override
    protected void onCreate() {

        LiveSettingBean liveSettingBean = null ;
        // A failure reading the saved settings is only printed, and liveSettingBean is left null.
        try {
            liveSettingBean = (LiveSettingBean) SPUtil.getObjectFromShare("live_setting");
        }catch (Exception e){
            e.printStackTrace();
        }




        FixedIndicatorView indicator = findViewById(R.id.indicator);
        LinearLayout layout_red_packet = findViewById(R.id.layout_red_packet);
        LinearLayout layout_guess = findViewById(R.id.layout_guess);
        LinearLayout layout_content = findViewById(R.id.layout_content);
        LinearLayout layout_rules = findViewById(R.id.layout_rules);

        // The rules page and the form share one area; btn_rules and back swap which of them is
        // visible.
        layout_content.setVisibility(View.VISIBLE);
        layout_rules.setVisibility(View.GONE);


        findViewById(R.id.btn_rules).setOnClickListener(v -> {
            layout_content.setVisibility(View.GONE);
            layout_rules.setVisibility(View.VISIBLE);

        });

        findViewById(R.id.back).setOnClickListener(v -> {
            layout_content.setVisibility(View.VISIBLE);
            layout_rules.setVisibility(View.GONE);
        });
        TextView total_amount = findViewById(R.id.total_amount);
        EditText red_amount = findViewById(R.id.red_amount);
        EditText red_num = findViewById(R.id.red_num);
        TextView time_select_1 = findViewById(R.id.time_select_1);
        TextView time_select_2 = findViewById(R.id.time_select_2);

        red_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Both fields are parsed on every change; if either is blank or not a number, the
                // failed parse and any after it keep their zeros, so the total shows 0.0.
                double amount = 0 ;
                int red_n = 0;
                try {
                    amount = Double.parseDouble(red_amount.getText().toString().trim());
                    red_n = Integer.parseInt(red_num.getText().toString().trim());

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Example: amount 2.5 and count 4 give ¥10.0; the product is printed with Java's
                // default double formatting and no rounding.
                total_amount.setText("¥" + amount * red_n);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        red_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Same calculation as the amount watcher, so the total stays current whichever
                // field is edited.
                double amount = 0 ;
                int red_n = 0;
                try {
                     amount = Double.parseDouble(red_amount.getText().toString().trim());
                     red_n = Integer.parseInt(red_num.getText().toString().trim());

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                total_amount.setText("¥" +amount*red_n);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The two red packet duration options act as radio buttons: each click sets times and
        // marks only its own view as selected.
        time_select_1.setSelected(true);
        time_select_2.setSelected(false);
        time_select_1.setOnClickListener(v->{
            times = 60 ;
            time_select_1.setSelected(true);
            time_select_2.setSelected(false);
        });

        time_select_2.setOnClickListener(v->{
            times = 180 ;
            time_select_1.setSelected(false);
            time_select_2.setSelected(true);
        });


        TextView guess_gift_name = findViewById(R.id.guess_gift_name);
        TextView guess_gift_token = findViewById(R.id.guess_gift_token);
        TextView guess_time_select_1 = findViewById(R.id.guess_time_select_1);
        TextView guess_time_select_2 = findViewById(R.id.guess_time_select_2);
        TextView guess_time_select_3 = findViewById(R.id.guess_time_select_3);
        EditText guess_gift_num = findViewById(R.id.guess_gift_num);

        // Three draw durations of 60, 180 and 360 seconds, selected the same way as the red packet
        // options.
        guess_time_select_1.setSelected(true);
        guess_time_select_2.setSelected(false);
        guess_time_select_3.setSelected(false);
        guess_time_select_1.setOnClickListener(v->{
            guess_times = 60 ;
            guess_time_select_1.setSelected(true);
            guess_time_select_2.setSelected(false);
            guess_time_select_3.setSelected(false);
        });
        guess_time_select_2.setOnClickListener(v->{
            guess_times = 180 ;
            guess_time_select_1.setSelected(false);
            guess_time_select_2.setSelected(true);
            guess_time_select_3.setSelected(false);
        });
        guess_time_select_3.setOnClickListener(v->{
            guess_times = 360 ;
            guess_time_select_1.setSelected(false);
            guess_time_select_2.setSelected(false);
            guess_time_select_3.setSelected(true);
        });

        // The flags pick the starting tab. When both are 0, neither layout's visibility is
        // changed. The select listener is registered later, so the draw branch sets mCurrentType
        // itself.
        if (liveSettingBean.getGift() == 1 && liveSettingBean.getLuck_draw() == 0){
            indicator.setCurrentItem(0);
            layout_red_packet.setVisibility(View.VISIBLE);
            layout_guess.setVisibility(View.GONE);
        }else if (liveSettingBean.getGift() == 0 && liveSettingBean.getLuck_draw() == 1){
            indicator.setCurrentItem(1);
            mCurrentType = 1;
            layout_red_packet.setVisibility(View.GONE);
            layout_guess.setVisibility(View.VISIBLE);
        }else if (liveSettingBean.getGift() == 1 && liveSettingBean.getLuck_draw() == 1){
            indicator.setCurrentItem(0);
            layout_red_packet.setVisibility(View.VISIBLE);
            layout_guess.setVisibility(View.GONE);
        }

        indicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        int selectColor =   Color.parseColor("#FE594B") ;
        int unSelectColor = Color.parseColor("#5D5D5D");
        // The bar under the selected tab uses the select color, with 6 passed to its constructor
        // and a width of 40.
        indicator.setScrollBar(new ColorBar(getContext(), selectColor, 6) {
            {setWidth(40);
            }
        });

        indicator.setOnTransitionListener(new OnTransitionTextListener() {
            {setColor(selectColor, unSelectColor);
                // Selected tab text uses the select color at size 18.199999; other tabs use the
                // unselect color at size 14.
                setSize(18.199999f,14);
            }
        });

        indicator.setAdapter(new TabAdapter(getContext(), titles));

        // Effectively final copy so that the listener lambda below can read the settings.
        LiveSettingBean finalLiveSettingBean = liveSettingBean;
        indicator.setOnItemSelectListener((select, currentItem, preItem) -> {
            // mCurrentType is updated before the feature flag is checked, so it follows the tab
            // even when only a toast is shown and the layouts stay as they were.
            mCurrentType = currentItem;
            if (currentItem == 0) {
                if (finalLiveSettingBean.getGift() == 1){
                    layout_red_packet.setVisibility(View.VISIBLE);
                    layout_guess.setVisibility(View.GONE);
                }else {
                    ToastUtils.showShort( " 红包功能未开放");

                }

            } else if (currentItem == 1) {
                if (finalLiveSettingBean.getLuck_draw() == 1){
                    layout_red_packet.setVisibility(View.GONE);
                    layout_guess.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.showShort( "抽奖功能未开放");
                }
            }
        });


        findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });

        findViewById(R.id.start).setOnClickListener(v -> {
            // Checks run in order and stop at the first failure with a toast.
            if (mCurrentType == 0) {
                if (TextUtils.isEmpty(red_amount.getText())) {
                    ToastUtils.showShort("红包金额不能为空");
                    return;
                }
                // The empty check above runs first, so this parse only sees non-empty text.
                if (Double.parseDouble(red_amount.getText().toString()) <=0 ){
                    ToastUtils.showShort("红包金额不能小于或等于0");
                    return;
                }
                if (TextUtils.isEmpty(red_num.getText())) {
                    ToastUtils.showShort("红包数量不能为空");
                    return;
                }
                if (Integer.parseInt(red_num.getText().toString()) <=0 ){
                    ToastUtils.showShort("红包数量不能小于或等于0");
                    return;
                }
                // With no callback set, valid input does nothing and the popup stays open.
                if (mOnRedPacketCallback != null) {
                    dismiss();
                    // Amount and count are passed as the typed strings; times is the value in
                    // seconds from the selected option.
                    mOnRedPacketCallback.sendRedPacket(red_amount.getText().toString(), red_num.getText().toString(), times);
                }
            } else if (mCurrentType == 1) {

                // The draw form needs a gift name, a token and a positive count; only the count is
                // parsed as a number.
                if (TextUtils.isEmpty(guess_gift_name.getText().toString())) {
                    ToastUtils.showShort("请输入礼物");
                    return;
                }
                if (TextUtils.isEmpty(guess_gift_token.getText().toString())) {
                    ToastUtils.showShort("请输入礼物口令");
                    return;
                }
                if (TextUtils.isEmpty(guess_gift_num.getText().toString())) {
                    ToastUtils.showShort("请输入礼物数量");
                    return;
                }
                if (Integer.parseInt(guess_gift_num.getText().toString()) <=0 ){
                    ToastUtils.showShort("礼物数量需要大于0");
                    return;
                }
                if (mOnRedPacketCallback != null) {
                    dismiss();
                    mOnRedPacketCallback.sendGuessGift( guess_gift_name.getText().toString(),guess_gift_token.getText().toString() ,guess_gift_num.getText().toString(), guess_times);
                }
            }
        });
    }

    /**
     * Receives the checked input from the start button after dismiss() has already been called.
     */
    public interface OnRedPacketCallback {
        /**
         * 发送红包
         *
         * @param amount 金额
         * @param num    数量
         * @param times  时长(秒)
         */
        public void sendRedPacket(String amount, String num, long times);

        /**
         * 开启竞猜
         *
         * @param gift      礼物
         * @param giftToken 礼物口令
         * @param giftNum   礼物数量
         * @param times     时长(秒)
         */
        public void sendGuessGift( String gift,String giftToken, String giftNum,long times);
    }

}
