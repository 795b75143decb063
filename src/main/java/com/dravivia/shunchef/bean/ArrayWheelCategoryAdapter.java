package com.dravivia.shunchef.bean;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter over the works categories: each row shows the category's name, and a wheel index
 * is the index in the same list.
 */
public class ArrayWheelCategoryAdapter implements WheelAdapter<String> {
    private final List<CatogeryBean> list;

    public ArrayWheelCategoryAdapter(List<CatogeryBean> list) {
        this.list = list;
    }

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public String getItem(int index) {
        return index >= 0 && index < getItemsCount() ? list.get(index).getName() : "";
    }

    @Override
    public int indexOf(String name) {
        for (int i = 0; i < getItemsCount(); i++) {
            if (list.get(i).getName() != null && list.get(i).getName().equals(name)) return i;
        }
        return -1;
    }
}
