/*
 * Lombok-generated getters and setters expose each field, and the fields match
 * CreationDetailsBean.CommentBean.ReplyBean one for one.
 */
package com.dravivia.shunchef.ui.home.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * The reply the server stores for a comment.
 */
@Getter
@Setter
public class CommentToBean {
    private int id;
    private String create_time;
    private String reply_content;
    private String to_user;
    private String to_user_avatar;
    private String to_user_name;
    private String user_avatar;
    private int user_id;
    private String user_name;
}
