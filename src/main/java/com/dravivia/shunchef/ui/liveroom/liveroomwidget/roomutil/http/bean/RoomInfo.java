package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A live room's state: its IM group, stream URLs, audience, gift total and the running red
 * packet, lucky draw and PK (status 2 while in PK).
 */
@Getter
@Setter
public class RoomInfo {
    private int id;
    private int u_id;
    private String group_id;
    private String group_name;
    private String group_face_url;
    private String avatar;
    private String username;
    private String push_url;
    private String cdn_url;
    private String is_exists;
    private int status;
    private int online;
    private double total;
    private int follow_status;
    private int redpacket_status;
    private int redpacket_seconds;
    private int luckdraw_status;
    private int luckdraw_seconds;
    private String pk_reward;
    private long pk_past_time;
    private int pk_result;
}
