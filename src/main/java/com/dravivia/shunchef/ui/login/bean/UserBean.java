package com.dravivia.shunchef.ui.login.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The logged-in user, kept in SPUtil as "user". first is "1" for a third-party login that has
 * no account yet.
 */
@Getter
@Setter
public class UserBean implements Serializable {
    private int id;
    private String username;
    private String avatar;
    private String signature;
    private String rong_cloud_token;
    private String first;
}
