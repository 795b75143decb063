// Stand-in for PickerView (com.bigkoo.pickerview), written from the app's calls: wheels for the
// enabled year / month / day / hour / minute / second fields; 确定 reports the chosen Date.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar chosen = Calendar.getInstance();
    private int firstYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) chosen.setTimeInMillis(options.date.getTimeInMillis());
        firstYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int lastYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        // Only the years follow the range's start and end dates; months, days and times always
        // span their full range, unlike PickerView, which also clips them at the range's first and
        // last dates.
        int[][] range = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int field = i;
            wheels[i] = addWheel();
            wheels[i].setLabel(options.labels[i]);
            wheels[i].setAdapter(new ArrayWheelAdapter<>(numbers(range[i][0], range[i][1])));
            wheels[i].setOnItemSelectedListener(index -> {
                read();
                if (field < 2) fillDays();
            });
        }
        fillDays();
        for (int i = 0; i < 6; i++) if (wheels[i] != null) wheels[i].setCurrentItem(value(i) - (i == 0 ? firstYear : i == 1 || i == 2 ? 1 : 0));
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) list.add(i);
        return list;
    }

    private int value(int i) {
        return chosen.get(FIELDS[i]) + (i == 1 ? 1 : 0);
    }

    /** Copies the wheels' positions into the chosen date. */
    private void read() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int v = wheels[i].getCurrentItem() + (i == 0 ? firstYear : i == 2 ? 1 : 0);
            if (i == 2) v = Math.min(v, chosen.getActualMaximum(Calendar.DAY_OF_MONTH));
            if (i == 1) chosen.set(Calendar.DAY_OF_MONTH, 1);
            chosen.set(FIELDS[i], v);
        }
    }

    private void fillDays() {
        if (wheels[2] == null) return;
        int day = chosen.get(Calendar.DAY_OF_MONTH);
        wheels[2].setAdapter(new ArrayWheelAdapter<>(numbers(1, chosen.getActualMaximum(Calendar.DAY_OF_MONTH))));
        wheels[2].setCurrentItem(day - 1);
    }

    @Override
    protected void onSubmit(View v) {
        read();
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(chosen.getTime(), v);
    }
}
