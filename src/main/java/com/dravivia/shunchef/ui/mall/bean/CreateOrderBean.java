/*
 * Holds the result of creating an order: a wrapper for the order id, a list of child orders (each
 * with its own fare and products), and the overall price and fare totals. It has only getters and
 * setters, and nothing here checks that the totals agree with the child entries.
 */
package com.dravivia.shunchef.ui.mall.bean;

import java.util.List;

public class CreateOrderBean {

    private OrderBean order;

    private List<ChildOrderBean> list;

    /**
     * Overall price as a double, and this class does no rounding.
     */
    private double total_price;

    private double total_fare;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public List<ChildOrderBean> getList() {
        return list;
    }

    public void setList(List<ChildOrderBean> list) {
        this.list = list;
    }

    public double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(double total_price) {
        this.total_price = total_price;
    }

    public double getTotal_fare() {
        return total_fare;
    }

    public void setTotal_fare(double total_fare) {
        this.total_fare = total_fare;
    }

    /**
     * This is a non-static inner class, so an instance can only be made through an enclosing
     * CreateOrderBean (outer.new OrderBean()).
     */
    public class OrderBean{
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * One child order. Like OrderBean it is non-static, so each instance holds a hidden reference
     * to its enclosing CreateOrderBean.
     */
    public class ChildOrderBean{
        private double fare;

        private String fare_name;

        private String source_id;

        private String shop_name;

        /**
         * This field has package access, unlike the others, so any class in this package can read
         * or replace it without going through the setter.
         */
        List<ShopCartBean> product_list;

        public double getFare() {
            return fare;
        }

        public void setFare(double fare) {
            this.fare = fare;
        }

        public String getFare_name() {
            return fare_name;
        }

        public void setFare_name(String fare_name) {
            this.fare_name = fare_name;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public List<ShopCartBean> getProduct_list() {
            return product_list;
        }

        public void setProduct_list(List<ShopCartBean> product_list) {
            this.product_list = product_list;
        }
    }


}
