/*
 * Shows one red packet in a centered popup: it fills in the total and count, then uses the
 * packet's status, minutes, remaining seconds and receive status to choose between a countdown,
 * the grab button and the expired text. The grabState field is written by onCreate and by the
 * countdown's onFinish, and the grab button's click listener reads it to either post a grab
 * request or show a toast. The countdown timer is cancelled when the popup closes. A packet the
 * user has already received opens the result popup after a one-second delay.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RedPacketBean;
import com.dravivia.shunchef.ui.liveroom.util.CircleBarView;
import com.dravivia.shunchef.ui.liveroom.util.countdown.StringUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.HashMap;

public class RedPacketPop extends CenterPopupView {

    CircleBarView mCircleBarView;
    TextView timeText;
    LinearLayout layout_time ;
    TextView catch_red ;
    /**
     * Packet id copied from redPacket in onCreate; the grab request and the result popup both use
     * it.
     */
    int redId;
    private RedPacketBean redPacket ;
    // 0: expired, 1: can be grabbed, 2: already grabbed
    int grabState = 0 ;
    /**
     * Created inside updateProgress only after a 50 ms delay, so it can still be null when the
     * popup closes; onDismiss and the close button check for that.
     */
    private CountDownTimer mCountDownTimer;
    private String uid ;
    private     Handler mHandler ;

    public RedPacketPop(Context context , RedPacketBean redPacket , String uid) {
        super(context);
        this.uid = uid ;
        this.redPacket = redPacket ;

    }

    @Override
    protected void onDismiss() {
        // Cancelling here stops onTick and onFinish from updating views after the popup is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDismiss();

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_get_red_packet;
    }

    @Override
    protected void onCreate() {
        // Handler bound to the thread running onCreate, used only for the delayed opening of the
        // result popup.
        mHandler = new Handler();
        mCircleBarView = (CircleBarView)findViewById(R.id.circle_progress);
        LinearLayout layout_get_red = (LinearLayout) findViewById(R.id.layout_get_red);
        LinearLayout layout_rules = (LinearLayout) findViewById(R.id.layout_rules);
        timeText = (TextView) findViewById(R.id.tv_time);
        layout_time = (LinearLayout) findViewById(R.id.layout_time);
        catch_red = (TextView) findViewById(R.id.catch_red);
        TextView red_amount = (TextView) findViewById(R.id.red_amount);
        TextView red_count = (TextView) findViewById(R.id.red_count);


        layout_get_red.setVisibility(View.VISIBLE);
        layout_rules.setVisibility(View.GONE);

        catch_red.setVisibility(View.GONE);
        layout_time.setVisibility(View.VISIBLE);

        findViewById(R.id.close).setOnClickListener(v -> {
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            dismiss();
        });

        findViewById(R.id.btn_rules).setOnClickListener(v -> {
            layout_get_red.setVisibility(View.GONE);
            layout_rules.setVisibility(View.VISIBLE);

        });

        redId = redPacket.getId();
        red_amount.setText(redPacket.getTotal() + "");
        red_count.setText(redPacket.getNumber()+"");

        // Status 0 is the only state that can be grabbed; any other status shows the expired text.
        // If minutes is 0 or less, nothing below runs, grabState stays 0 and the countdown layout
        // stays visible.
        if (redPacket.getStatus() == 0) {

            if (redPacket.getMinutes() > 0) {

                if (redPacket.getSurplus_seconds() > 0 ){
                    // Example: 90 surplus seconds on a 3-minute packet starts a 90 s countdown on
                    // a bar whose maximum is 180.
                    updateProgress(redPacket.getSurplus_seconds() , redPacket.getMinutes()*60);
                }else {
                    grabState = 1 ;
                    layout_time.setVisibility(View.GONE);
                    catch_red.setVisibility(View.VISIBLE);
                }

                // This check overrides the one above. The else branch sets grabState to 1 even while
                // the countdown runs, because the hidden button is what blocks the tap until
                // onFinish.
                if (redPacket.getReceive_status() == 1){
                    grabState = 2 ;
                    catch_red.setText("已抢");
                    // The one-second delay lets this popup show first, then opens the result popup
                    // for the same packet id.
                    mHandler.postDelayed(() -> {
                        redPacketResult();
                    } , 1000);
                }else {
                    grabState = 1 ;
                    catch_red.setText("抢");
                }

            }

        } else {
            grabState = 0 ;
            layout_time.setVisibility(View.GONE);
            catch_red.setText("已过期");
            catch_red.setVisibility(View.VISIBLE);

        }

        findViewById(R.id.catch_red).setOnClickListener(v ->{
            // Only state 1 sends a request, and the popup is dismissed before the post, so the
            // request callbacks run after it has started closing.
            if (grabState == 1){
                dismiss();
                // Posts send_id and the logged-in user's id; onResult ignores the response, so
                // this popup gives no feedback for a successful grab.
                HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).red_packet(new HashMap<String, String>() {{
                    put("send_id", "" + redId);
                    put("u_id", "" + LoginHelper.getUser().getId());
                }}), disposable -> {
                }, new BaseSubscriberPost() {

                    @Override
                    public void onResult(Object value) {
                    }

                    @Override
                    public void onParamsEmptyMessage(String value) {
                        ToastUtils.showShort(value);

                    }

                    @Override
                    public void onParamsEmpty() {
                        // Calls the onDismiss hook directly, which cancels the timer and runs the
                        // parent hook without going through dismiss().
                        RedPacketPop.this.onDismiss();
                    }

                    @Override
                    public void onDissmissDialog() {

                    }
                });
            }else  if (grabState == 0){
                ToastUtils.showShort("红包已过期");
            }else  if (grabState == 2){
                ToastUtils.showShort("已抢");
            }else {
                ToastUtils.showShort("未知错误");
            }
        });
        findViewById(R.id.back).setOnClickListener(v -> {
            layout_get_red.setVisibility(View.VISIBLE);
            layout_rules.setVisibility(View.GONE);
        });

    }

    private void redPacketResult(){
        new XPopup.Builder(getContext())
                .asCustom(new RedPacketResultPop(getContext(), redId + ""))
                .show();
    }

    public void updateProgress(long time , long maxNum) {
        // Setup is posted 50 ms later on the view's queue, after onCreate returns; the null check
        // skips the countdown if the bar view was not found.
        postDelayed(() -> {
            if (mCircleBarView == null) {
                return;
            }
            mCircleBarView.setMaxNum(maxNum);
            // Ticks every 100 ms for time seconds; time must be in seconds because it is
            // multiplied by 1000 here.
            mCountDownTimer = new CountDownTimer(time * 1000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The bar fills as time runs out: with maxNum 180 and 90 500 ms left, progress
                    // is 180 - 90.5 = 89.5.
                    mCircleBarView.setProgressNum(maxNum-(1.0f * millisUntilFinished) / 1000, 0);
                    // Only elements 1 and 2 of the secToTimes result are shown, joined by a spaced
                    // colon.
                    String[] times = StringUtil.secToTimes(millisUntilFinished / 1000);
                    timeText.setText(times[1] + " : " + times[2]);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, grabState becomes 1 and the grab button replaces
                    // the timer.
                    grabState = 1 ;
                    layout_time.setVisibility(View.GONE);
                    catch_red.setVisibility(View.VISIBLE);
                }
            }.start();
        }, 50);
    }
}
