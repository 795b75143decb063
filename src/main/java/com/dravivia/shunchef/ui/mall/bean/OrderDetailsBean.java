/*
 * Holds an order's id and the time it was last updated.
 */
package com.dravivia.shunchef.ui.mall.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrderDetailsBean {
    private String id;
    private String update_time;
}
