package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A comment on the user's dynamic (type 1, trends_id) or work (zp_id).
 */
@Getter
@Setter
public class MsgCommentListBean {
    private int type;
    private int zp_id;
    private int trends_id;
    private String username;
    private String avatar;
    private String shou_image;
    private String content;
    private String comment_type;
    private String create_time;
    private int is_delete;
}
