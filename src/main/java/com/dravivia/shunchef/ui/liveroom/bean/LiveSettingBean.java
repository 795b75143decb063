package com.dravivia.shunchef.ui.liveroom.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Which live features the anchor may use (1 on, 0 off); kept in SPUtil as "live_setting".
 */
@Getter
@Setter
public class LiveSettingBean implements Serializable {
    private int bring_goods;
    private int gift;
    private int luck_draw;
    private int pk;
}
