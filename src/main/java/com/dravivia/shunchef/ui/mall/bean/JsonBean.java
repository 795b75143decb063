package com.dravivia.shunchef.ui.mall.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A province of the region picker (assets/province.json) with its cities and their areas.
 */
@Getter
@Setter
public class JsonBean {
    private String name;
    private List<CityBean> cityList;

    /**
     * The picker shows an item by its text.
     */
    @Override
    public String toString() {
        return name;
    }

    @Getter
    @Setter
    public static class CityBean {
        private String name;
        private List<String> area;
    }
}
