package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A live-room red packet: status 0 open, receive_status 1 when the viewer already took a share.
 */
@Getter
@Setter
public class RedPacketBean {
    private int id;
    private int status;
    private int receive_status;
    private int minutes;
    private int surplus_seconds;
    private int number;
    private String total;
}
