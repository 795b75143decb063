package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * One step of a parcel's tracking.
 */
@Getter
@Setter
public class ExpressBean {
    private String context;
    private String status;
    private String time;
}
