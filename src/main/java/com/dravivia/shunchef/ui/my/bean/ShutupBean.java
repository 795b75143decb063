package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A member of the live room's group; is_shutup 1 while muted.
 */
@Getter
@Setter
public class ShutupBean {
    private int u_id;
    private String username;
    private String group_id;
    private int is_shutup;
}
