package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A coupon: value its amount, num how many the user holds; expired != 0 once out of date.
 */
@Getter
@Setter
public class CouponListBean {
    private int id;
    private String name;
    private String value;
    private String num;
    private String remark;
    private String valid_time_end;
    private int expired;
    private boolean selected;
}
