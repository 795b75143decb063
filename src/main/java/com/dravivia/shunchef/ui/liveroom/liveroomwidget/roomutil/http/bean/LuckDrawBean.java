package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A lucky draw of a live room: status 0 running; minutes its length and surplus_seconds the
 * time left; command the phrase the audience sends to take part.
 */
@Getter
@Setter
public class LuckDrawBean implements Serializable {
    private int id;
    private int status;
    private int bet_status;
    private int partake_status;
    private int minutes;
    private int surplus_seconds;
    private String name;
    private int number;
    private String command;
    private int publish_uid;
}
