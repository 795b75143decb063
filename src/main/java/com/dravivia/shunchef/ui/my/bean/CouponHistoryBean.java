/*
 * Holds one coupon history line; its text, status and time are all strings.
 */
package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CouponHistoryBean {
    private String text;
    private String status;
    private String create_time;
}
