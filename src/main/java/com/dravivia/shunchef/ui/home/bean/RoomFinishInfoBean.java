package com.dravivia.shunchef.ui.home.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates a getter and a setter for every field.
 */
@Setter
@Getter
public class RoomFinishInfoBean {
    /**
     * id
     * live_duration //直播时长
     * total //累计礼物收入
     * reward_num //礼物个数
     * view_num //观看总人数
     * fans_num //新加粉丝
     * online //对比上次
     * u_id
     * username
     * avatar
     * sex
     */

    private int id;
    private int live_duration;
    /**
     * The total is a double, so gift income can hold fractions.
     */
    private double total;
    private int reward_num;
    private int view_num;
    private int fans_num;
    private int online;
    private int u_id;
    private String username;
    private String avatar;
    private int sex;
}
