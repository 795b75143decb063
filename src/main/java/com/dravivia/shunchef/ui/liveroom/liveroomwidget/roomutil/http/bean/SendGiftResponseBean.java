package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * The reply to sending a gift: the room's new gift total and the gift sent.
 */
@Getter
@Setter
public class SendGiftResponseBean {
    private double total;
    private String gift_name;
    private String gift_icon;
}
