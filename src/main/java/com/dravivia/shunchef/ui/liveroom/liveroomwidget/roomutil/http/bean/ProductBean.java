package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A shop product that an anchor can add to the goods sold in the live room.
 */
@Getter
@Setter
public class ProductBean {
    private long id;
    private String name;
    private String price;
    private String thumb;
}
