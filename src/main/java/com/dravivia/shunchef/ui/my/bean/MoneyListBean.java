package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A withdrawal: status 1 pending, 2 approved, 3 refused.
 */
@Getter
@Setter
public class MoneyListBean {
    private int status;
    private String draw_money;
    private String create_time;
}
