/*
 * Holds a single rank_num value with a Lombok-generated getter and setter.
 */
package com.dravivia.shunchef.ui.liveroom.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HourRunkBean {
    private int rank_num;
}
