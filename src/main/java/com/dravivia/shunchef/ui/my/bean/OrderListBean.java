package com.dravivia.shunchef.ui.my.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An order in the order centre with its products; refund 1 requested, 2 refunded, 3 refused.
 */
@Getter
@Setter
public class OrderListBean {
    private String id;
    private String price;
    private List<ProductsBean> products;

    @Getter
    @Setter
    public static class ProductsBean {
        private String name;
        private String thumb;
        private String price;
        private int num;
        private String stands1;
        private int refund;
    }
}
