package com.dravivia.shunchef.ui.my.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A user's profile, the own one kept in SPUtil as "user_info". idcard is set once the identity
 * check passed.
 */
@Getter
@Setter
public class UserInfoBean implements Serializable {
    private String uid;
    private String username;
    private String avatar;
    private String signature;
    private String mobile;
    private int sex;
    private String birthday;
    private String province;
    private String city;
    private String area;
    private int role;
    private String idcard;
    private int follow_count;
    private int fans_count;
    private int works_count;
    private int trends_count;
    /** 1 when the viewer follows this user. */
    private int is_follow;
}
