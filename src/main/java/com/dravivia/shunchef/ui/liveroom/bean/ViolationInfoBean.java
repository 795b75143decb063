/*
 * Holds a single violation_info string with a Lombok-generated getter and setter.
 */
package com.dravivia.shunchef.ui.liveroom.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ViolationInfoBean {
    private String violation_info;
}
