/*
 * Displays a countdown as a row of five text cells: hours, a colon, minutes, a colon and seconds.
 * setCountTime runs a CountDownTimer that rewrites the number cells through show each second and
 * calls the end listener when it finishes. The other public setters each style one cell or a group
 * of cells and return the view, so calls can be chained.
 */
package com.dravivia.shunchef.ui.liveroom.util.countdown;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Countdown shown as HH:MM:SS in five cells (hour, colon, minute, colon, second), each styled
 * through the chained setters.
 */
public class CountDownView extends LinearLayout {

    /**
     * Each constant holds the Gravity flags given to a cell's text.
     */
    public enum CountDownViewGravity {
        GRAVITY_CENTER(Gravity.CENTER), GRAVITY_LEFT(Gravity.START | Gravity.CENTER_VERTICAL), GRAVITY_RIGHT(Gravity.END | Gravity.CENTER_VERTICAL);
        final int gravity;

        CountDownViewGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

    /**
     * The cells are created in this order in the constructor, and that order fixes their
     * left-to-right layout.
     */
    private final TextView hourTv, hourColonTv, minuteTv, minuteColonTv, secondTv;
    private CountDownTimer timer;
    private CountDownEndListener endListener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourTv = cell();
        hourColonTv = cell();
        minuteTv = cell();
        minuteColonTv = cell();
        secondTv = cell();
        hourColonTv.setText(":");
        minuteColonTv.setText(":");
        // Shows 00:00:00 before any countdown starts.
        show(0);
    }

    private TextView cell() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        // Each cell gets wrap_content layout parameters here, which the size setters later read
        // and change.
        addView(tv, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Counts down from the given number of seconds, restarting any countdown under way.
     */
    public void setCountTime(long seconds) {
        // The old timer is cancelled first, so it can neither overwrite the display nor fire the
        // end listener.
        destoryCountDownView();
        // Shows the full time at once, before the timer's first tick.
        show(seconds);
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: with 4,001 ms left it shows 5 and with 4,000 ms it
                // shows 4, so 00 appears only when onFinish runs.
                show((millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                show(0);
                // The end listener runs once per uninterrupted countdown; a cancelled timer never
                // reaches onFinish.
                if (endListener != null) endListener.onCountDownEnd();
            }
        }.start();
    }

    private void show(long seconds) {
        // Hours are not capped at two digits, so a count of 100 hours or more shows three digits
        // in the hour cell.
        String[] times = StringUtil.secToTimes(seconds);
        hourTv.setText(times[0]);
        minuteTv.setText(times[1]);
        secondTv.setText(times[2]);
    }

    /**
     * Stops the timer without calling the end listener, and the display keeps the last value
     * shown.
     */
    public void destoryCountDownView() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    public CountDownView setCountDownEndListener(CountDownEndListener listener) {
        endListener = listener;
        return this;
    }

    private CountDownView bg(TextView tv, int res) {
        tv.setBackgroundResource(res);
        return this;
    }

    private CountDownView bgColor(TextView tv, String hex) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        tv.setBackgroundColor(Color.parseColor(hex));
        return this;
    }

    private CountDownView color(TextView tv, String hex) {
        tv.setTextColor(Color.parseColor(hex));
        return this;
    }

    private CountDownView size(float px, TextView... tvs) {
        for (TextView tv : tvs) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    private CountDownView gravity(TextView tv, CountDownViewGravity gravity) {
        tv.setGravity(gravity.gravity);
        return this;
    }

    /**
     * Width and height in dp; 0 keeps wrap_content.
     */
    private CountDownView wh(int width, int height, TextView... tvs) {
        // Sizes given in dp are converted to pixels and truncated, and a value of 0 or less falls
        // back to wrap_content.
        float density = getResources().getDisplayMetrics().density;
        for (TextView tv : tvs) {
            // getLayoutParams is never null here, because cell() added every view with parameters.
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.width = width > 0 ? (int) (width * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = height > 0 ? (int) (height * density) : ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setLayoutParams(lp);
        }
        return this;
    }

    /**
     * Each of these setters styles one cell through a private helper and returns this, so calls
     * can be chained.
     */
    public CountDownView setHourTvBackgroundRes(int res) { return bg(hourTv, res); }

    public CountDownView setHourTvTextColorHex(String hex) { return color(hourTv, hex); }

    public CountDownView setHourTvGravity(CountDownViewGravity g) { return gravity(hourTv, g); }

    public CountDownView setHourTvTextSize(float px) { return size(px, hourTv); }

    public CountDownView setHourColonTvBackgroundColorHex(String hex) { return bgColor(hourColonTv, hex); }

    public CountDownView setHourColonTvSize(int width, int height) { return wh(width, height, hourColonTv); }

    public CountDownView setHourColonTvTextColorHex(String hex) { return color(hourColonTv, hex); }

    public CountDownView setHourColonTvGravity(CountDownViewGravity g) { return gravity(hourColonTv, g); }

    public CountDownView setHourColonTvTextSize(float px) { return size(px, hourColonTv); }

    public CountDownView setMinuteTvBackgroundRes(int res) { return bg(minuteTv, res); }

    public CountDownView setMinuteTvTextColorHex(String hex) { return color(minuteTv, hex); }

    public CountDownView setMinuteTvTextSize(float px) { return size(px, minuteTv); }

    public CountDownView setMinuteColonTvBackgroundColorHex(String hex) { return bgColor(minuteColonTv, hex); }

    public CountDownView setMinuteColonTvSize(int width, int height) { return wh(width, height, minuteColonTv); }

    public CountDownView setMinuteColonTvTextColorHex(String hex) { return color(minuteColonTv, hex); }

    public CountDownView setMinuteColonTvTextSize(float px) { return size(px, minuteColonTv); }

    public CountDownView setSecondTvBackgroundRes(int res) { return bg(secondTv, res); }

    public CountDownView setSecondTvTextColorHex(String hex) { return color(secondTv, hex); }

    public CountDownView setSecondTvTextSize(float px) { return size(px, secondTv); }

    /**
     * Width and height in px of the three number cells.
     */
    public CountDownView setTimeTvWH(int width, int height) {
        // Only the three number cells change, and unlike the colon size setters these values are
        // raw pixels with no dp conversion.
        for (TextView tv : new TextView[]{hourTv, minuteTv, secondTv}) {
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.width = width;
            lp.height = height;
            tv.setLayoutParams(lp);
        }
        return this;
    }

    /**
     * Text size in px of both colons.
     */
    public CountDownView setColonTvSize(float px) { return size(px, hourColonTv, minuteColonTv); }
}
