/*
 * Centered popup for one lucky draw, showing its name, prize count and command, a countdown ring
 * and a join button. onCreate fills the views from the LuckDrawBean and enables joining only when
 * status is 0, the user has not taken part yet, and both minutes and surplus seconds are positive,
 * in which case the countdown starts. Joining closes the popup and posts the draw id with the
 * current user's id; on success the button is disabled and the command goes to
 * SendLuckDrawCallback. Closing the popup cancels the countdown.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.LuckDrawBean;
import com.dravivia.shunchef.ui.liveroom.util.CircleBarView;
import com.dravivia.shunchef.ui.liveroom.util.countdown.StringUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.HashMap;

public class GiftGuessPop extends CenterPopupView {
    private CircleBarView mCircleBarView;
    private CountDownTimer mCountDownTimer;
    private TextView gift_count;
    private TextView gift_token;
    private TextView timeText;

    private int publish_uid = 0;
    private LuckDrawBean luckDraw;
    TextView btn_join;
    private TextView tv_choujiang;
    /**
     * Draw id copied from luckDraw in onCreate and sent as publish_id when joining.
     */
    int mLuckId = 0;
    /**
     * Command shown in gift_token and passed to the callback after a successful join.
     */
    String commond = "";
    SendLuckDrawCallback mSendLuckDrawCallback;

    public GiftGuessPop(@NonNull Context context, LuckDrawBean luckDraw, int publish_uid, SendLuckDrawCallback mSendLuckDrawCallback) {
        super(context);
        this.publish_uid = publish_uid;
        this.mSendLuckDrawCallback = mSendLuckDrawCallback;
        this.luckDraw = luckDraw;
    }

    @Override
    protected void onDismiss() {
        // Stops the countdown so its ticks no longer update the views; the timer is null when no
        // countdown was started.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    protected void onCreate() {
        mCircleBarView = findViewById(R.id.circle_progress);
        gift_token = findViewById(R.id.gift_token);
        LinearLayout layout_get_red = findViewById(R.id.layout_get_red);
        LinearLayout layout_rules = findViewById(R.id.layout_rules);
        final TextView gift_name = findViewById(R.id.gift_name);
        gift_count = findViewById(R.id.gift_count);
        btn_join = findViewById(R.id.btn_join);
        tv_choujiang = findViewById(R.id.tv_choujiang);
        timeText = findViewById(R.id.tv_time);//开奖时间倒计时

        layout_get_red.setVisibility(View.VISIBLE);
        layout_rules.setVisibility(View.GONE);

        findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.btn_rules).setOnClickListener(v -> {
            layout_get_red.setVisibility(View.GONE);
            layout_rules.setVisibility(View.VISIBLE);
        });

        findViewById(R.id.back).setOnClickListener(v -> {
            layout_get_red.setVisibility(View.VISIBLE);
            layout_rules.setVisibility(View.GONE);
        });

        mLuckId = luckDraw.getId();
        gift_name.setText("" + luckDraw.getName());
        gift_count.setText("" + luckDraw.getNumber());
        if (luckDraw.getStatus() == 0) {
            btn_join.setEnabled(true);
            btn_join.setBackground(getResources().getDrawable(R.drawable.shape_finish_btn_global));
            // This check runs after the enable above, so an earlier join overrides it and greys
            // the button with the joined label.
            if (luckDraw.getPartake_status() == 1) {
                btn_join.setEnabled(false);
                btn_join.setBackground(getResources().getDrawable(R.drawable.shape_finish_btn_global_gray));
                btn_join.setText("已参与");
            }
            tv_choujiang.setTextColor(Color.parseColor("#FE594B"));
            timeText.setVisibility(View.VISIBLE);
            tv_choujiang.setText("抽奖时间");
            if (luckDraw.getMinutes() > 0 && luckDraw.getSurplus_seconds() > 0) {
                // Remaining seconds set the timer length and the full duration in seconds sets the
                // ring maximum; for example, 5 minutes with 120 seconds left gives a 120 s timer
                // against a maximum of 300.
                updateProgress(luckDraw.getSurplus_seconds(), luckDraw.getMinutes() * 60);
            } else {
                btn_join.setEnabled(false);
                btn_join.setBackground(getResources().getDrawable(R.drawable.shape_finish_btn_global_gray));
                timeText.setVisibility(View.GONE);
                tv_choujiang.setTextColor(Color.parseColor("#A5A8AF"));
                tv_choujiang.setText("抽奖已结束");
            }
        } else {//已结束
            btn_join.setEnabled(false);
            btn_join.setBackground(getResources().getDrawable(R.drawable.shape_finish_btn_global_gray));
            timeText.setVisibility(View.GONE);
            tv_choujiang.setTextColor(Color.parseColor("#A5A8AF"));
            tv_choujiang.setText("抽奖已结束");
        }
        // The command is shown whatever the draw's state.
        commond = luckDraw.getCommand();
        gift_token.setText(commond);

        btn_join.setOnClickListener(v -> {//参与
            // The popup closes at once; the post carries publish_id (the draw id) and partake_uid
            // (the logged-in user's id), and its result still reaches the callback.
            dismiss();
            HttpRequestUtils.requestDataPost(
                    RetrofitClient.getInstance().create(API.class).joinLuckDrawInfo(new HashMap<String, String>() {{
                        put("publish_id", "" + mLuckId);
                        put("partake_uid", "" + LoginHelper.getUser().getId());
                    }}),
                    disposable -> {
                    },
                    new BaseSubscriberPost<Object>() {

                        @Override
                        public void onResult(Object response) {
                            btn_join.setEnabled(false);
                            btn_join.setBackground(getResources().getDrawable(R.drawable.shape_finish_btn_global_gray));
                            btn_join.setText("已参与");
                            mSendLuckDrawCallback.sendToken(commond);
                            GiftGuessPop.this.dismiss();
                        }

                        @Override
                        public void onParamsEmptyMessage(String message) {
                            // Any message passed to onParamsEmptyMessage is shown as a short
                            // toast.
                            ToastUtils.showShort(message);
                        }

                        @Override
                        public void onDissmissDialog() {

                        }

                    });
        });
    }


    /**
     * Sets the ring maximum and starts a timer of totalSecond seconds that ticks every 100 ms.
     * Returns without starting a timer if the ring view has not been bound yet, which is the case
     * before onCreate.
     */
    public void updateProgress(long totalSecond, long maxNum) {
        if (mCircleBarView == null) {
            return;
        }
        mCircleBarView.setMaxNum(maxNum);

        mCountDownTimer = new CountDownTimer(totalSecond * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is maxNum minus the remaining seconds as a float, so the ring fills as
                // time passes; with a maximum of 300 and 119,500 ms left it shows 180.5.
                mCircleBarView.setProgressNum(maxNum - (millisUntilFinished / 1000f), 0);
                // Integer division drops the fraction, so 119,500 ms becomes 119 seconds; elements
                // 1 and 2 of the result are joined with " : ".
                String strs[] = StringUtil.secToTimes(millisUntilFinished / 1000);
                timeText.setText(strs[1] + " : " + strs[2]);
            }

            @Override
            public void onFinish() {
                // When time runs out, the view takes the same ended state as the closed-draw
                // branches in onCreate.
                btn_join.setEnabled(false);
                btn_join.setBackground(getResources().getDrawable(R.drawable.shape_finish_btn_global_gray));
                timeText.setVisibility(View.GONE);
                tv_choujiang.setTextColor(Color.parseColor("#A5A8AF"));
                tv_choujiang.setText("抽奖已结束");
            }
        }.start();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_get_guess;
    }

    /**
     * Receives the draw's command after a successful join.
     */
    public interface SendLuckDrawCallback {
        void sendToken(String token);

    }
}
