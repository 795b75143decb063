package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A coupon that can be bought with points.
 */
@Getter
@Setter
public class IntegralShopBean {
    private String id;
    private String name;
    private String image;
    private String integral;
}
