package com.dravivia.shunchef.ui.liveroom.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A live-room member's card. The roles decide whether the viewer may manage the viewed user.
 */
@Getter
@Setter
public class UserInfoBEan {
    private int u_id;
    private String username;
    private String avatar;
    private int sex;
    private int follow_status;
    private int user_fans_num;
    private int user_follow_num;
    private String reward_total;
    private String income_total;
    private int current_user_role;
    private int viewed_user_role;
}
