package com.dravivia.shunchef.ui.liveroom.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A gift of the live room's gift bag; effects is the URL of its SVGA animation.
 */
@Getter
@Setter
public class GiftBean {
    private int id;
    private String name;
    private String icon;
    private String price;
    private String effects;
    public boolean isSelected;
}
