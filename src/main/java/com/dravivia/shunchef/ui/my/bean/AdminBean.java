package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A member of the live room's group; is_admin 1 when the anchor made them a manager.
 */
@Getter
@Setter
public class AdminBean {
    private int u_id;
    private String username;
    private String group_id;
    private int is_admin;
}
