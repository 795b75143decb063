/*
 * Shows the lucky draw passed in the intent and, while it runs, counts the remaining seconds down
 * on a ring and a minutes : seconds label. initView fills the texts from luckDraw, then either
 * starts a CountDownTimer or goes straight to showEnded. The timer's onFinish also ends in
 * showEnded, which re-enables the result button that the countdown disabled.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.LuckDrawBean;
import com.dravivia.shunchef.ui.liveroom.pop.GiftGuessResultPop;
import com.dravivia.shunchef.ui.liveroom.util.CircleBarView;
import com.dravivia.shunchef.ui.liveroom.util.countdown.StringUtil;
import com.lxj.xpopup.XPopup;

/**
 * The anchor's running lucky draw (extras luckId and data: LuckDrawBean): prize, number of
 * winners, the command the audience sends, and the time left. When it is over the result can be
 * opened.
 */
public class GuessGiftActivity extends AppBaseActivity {
    private int luckId;
    private LuckDrawBean luckDraw;
    private CountDownTimer timer;
    private TextView tvTime;
    private TextView tvStatus;
    private TextView btnResult;

    public GuessGiftActivity() {
        super(R.layout.activity_guess_gift);
    }

    @Override
    public void getIntentData() {
        luckId = getIntent().getIntExtra("luckId", 0);
        luckDraw = (LuckDrawBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        tvTime = findViewById(R.id.tv_time);
        tvStatus = findViewById(R.id.tv_status);
        btnResult = findViewById(R.id.btn_result);
        findViewById(R.id.close).setOnClickListener(v -> finish());
        btnResult.setOnClickListener(v -> new XPopup.Builder(getMe())
                .asCustom(new GiftGuessResultPop(getMe(), LoginHelper.getUser().getId(), luckId)).show());
        // Without a LuckDrawBean there is nothing to show, so the screen closes. The return keeps
        // the lines below from dereferencing null.
        if (luckDraw == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_name)).setText(luckDraw.getName());
        ((TextView) findViewById(R.id.tv_number)).setText(luckDraw.getNumber() + "份");
        ((TextView) findViewById(R.id.tv_command)).setText(luckDraw.getCommand());
        // Counting starts only for status 0 with both values positive. For example, status 0,
        // minutes 5 and surplus_seconds 130 count down from 130 seconds against a 300-second ring.
        // Any other combination shows the ended state at once.
        if (luckDraw.getStatus() == 0 && luckDraw.getMinutes() > 0 && luckDraw.getSurplus_seconds() > 0) {
            startCountDown(luckDraw.getSurplus_seconds(), luckDraw.getMinutes() * 60);
        } else {
            showEnded();
        }
    }

    private void startCountDown(long totalSecond, long maxNum) {
        final CircleBarView circleBarView = findViewById(R.id.circle_progress);
        circleBarView.setMaxNum(maxNum);
        tvStatus.setText("抽奖时间");
        tvStatus.setTextColor(Color.parseColor("#FE594B"));
        btnResult.setEnabled(false);
        timer = new CountDownTimer(totalSecond * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The ring fills with elapsed time: with maxNum 300 and 130 000 ms left, progress
                // is 300 - 130 = 170 of 300.
                circleBarView.setProgressNum(maxNum - millisUntilFinished / 1000f, 0);
                String[] times = StringUtil.secToTimes(millisUntilFinished / 1000);
                tvTime.setText(times[1] + " : " + times[2]);
            }

            @Override
            public void onFinish() {
                // Forces a full ring, because the last onTick can fire before the remaining time
                // reaches zero.
                circleBarView.setProgressNum(maxNum, 0);
                showEnded();
            }
        }.start();
    }

    private void showEnded() {
        tvTime.setText("00 : 00");
        tvStatus.setText("抽奖已结束");
        tvStatus.setTextColor(Color.parseColor("#A5A8AF"));
        btnResult.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // timer stays null when the draw had already ended, hence the check.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
