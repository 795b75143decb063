/*
 * Holds the full details of an order, nested two levels deep: a list of shop groups, each holding
 * its own list of items. Money values come in mixed types. price and coupon_money are strings,
 * while shop_coupon_money and each item's price are doubles, so callers must convert them before
 * doing any arithmetic.
 */
package com.dravivia.shunchef.ui.my.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An order's details: address, payment, coupons and its products grouped by shop.
 */
@Getter
@Setter
public class Order_DetailsBean {
    private String username;
    private String tel;
    private String province;
    private String city;
    private String area;
    private String address;
    private String create_time;
    private String update_time;
    private String pay_type;
    private String price;
    private int coupon_id;
    private String coupon_money;
    private double shop_coupon_money;
    private List<OrderDetailProductBean> product;

    @Getter
    @Setter
    public static class OrderDetailProductBean {
        private String shop_name;
        private String express_type;
        private String express_no;
        /**
         * Each item repeats the express_type and express_no fields that its group also has.
         */
        private List<OrderDetailProductItemBean> product_list;
    }

    @Getter
    @Setter
    public static class OrderDetailProductItemBean {
        private String or_pid;
        private String pid;
        private String oid;
        private String name;
        private String thumb;
        private double price;
        private int num;
        private String stands1;
        private int refund;
        private String express_type;
        private String express_no;
    }
}
