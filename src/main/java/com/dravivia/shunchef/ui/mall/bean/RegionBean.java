/*
 * Holds a region id and the name shown for it.
 */
package com.dravivia.shunchef.ui.mall.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RegionBean {
    private int regionId;
    private String showName;
}
