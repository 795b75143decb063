package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A followed user (follow_*) or a fan (user_id); is_follow 1 when followed back.
 */
@Getter
@Setter
public class MyFocusOrFansBean {
    private int user_id;
    private int follow_id;
    private String follow_name;
    private String follow_avatar;
    private int is_follow;
}
