// Stand-in for PickerView (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions o = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o.context = context;
        o.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        o.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        o.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** The stand-in draws the label on every item; the option is accepted. */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sp) {
        o.textSize = sp;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        o.outsideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        o.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        o.startDate = startDate;
        o.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        o.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        o.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        o.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        o.centerColor = color;
        return this;
    }

    /** The picker always shows in its own dialog; a decor view is accepted. */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
