/*
 * Pairs a shop name with that shop's cart products, set in one step through the constructor.
 */
package com.dravivia.shunchef.ui.mall.bean;

import java.util.List;

public class ShopCardBeanWithName {

    /**
     * Keeps the given list itself, not a copy, so later changes made by the caller show up here.
     * Declaring this constructor also removes the implicit no-argument one.
     */
    public ShopCardBeanWithName(String shop_name, List<ShopCartBean> product_list) {
        this.shop_name = shop_name;
        this.product_list = product_list;
    }

    private String shop_name;

    private List<ShopCartBean> product_list;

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
