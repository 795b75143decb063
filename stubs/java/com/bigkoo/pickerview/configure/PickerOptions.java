// Stand-in for PickerView (com.bigkoo.pickerview), written from the app's calls: the settings a
// builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String title;
    public int textSize, dividerColor = Color.LTGRAY, centerColor = Color.BLACK, submitColor = Color.BLUE, cancelColor = Color.GRAY;
    public boolean outsideCancelable = true;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public Calendar date, startDate, endDate;
}
