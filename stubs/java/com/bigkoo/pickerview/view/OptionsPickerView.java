// Stand-in for PickerView (com.bigkoo.pickerview), written from the app's calls: up to three linked
// wheels (the second and third follow the choice in the one before); 确定 reports the positions.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private WheelView w1, w2, w3;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        wheels.removeAllViews();
        w1 = addWheel();
        w2 = options2 == null ? null : addWheel();
        w3 = options3 == null ? null : addWheel();
        w1.setAdapter(new ArrayWheelAdapter<>(options1));
        w1.setOnItemSelectedListener(i -> fill2());
        if (w2 != null) w2.setOnItemSelectedListener(i -> fill3());
        fill2();
    }

    private static <E> List<E> at(List<E> list, int index) {
        return list != null && index < list.size() ? list : null;
    }

    private void fill2() {
        if (w2 == null) return;
        int i1 = w1.getCurrentItem();
        w2.setAdapter(new ArrayWheelAdapter<>(at(items2, i1) == null ? null : items2.get(i1)));
        fill3();
    }

    private void fill3() {
        if (w3 == null) return;
        int i1 = w1.getCurrentItem(), i2 = w2.getCurrentItem();
        List<List<T>> row = at(items3, i1) == null ? null : items3.get(i1);
        w3.setAdapter(new ArrayWheelAdapter<>(at(row, i2) == null ? null : row.get(i2)));
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) options.optionsSelectListener.onOptionsSelect(w1 == null ? 0 : w1.getCurrentItem(),
                w2 == null ? 0 : w2.getCurrentItem(), w3 == null ? 0 : w3.getCurrentItem(), v);
    }
}
