package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A product the anchor sells in the live room.
 */
@Getter
@Setter
public class UserProductBean {
    private long id;
    private long product_id;
    private String product_name;
    private String product_price;
    private String product_thumb;
}
