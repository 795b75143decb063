/*
 * Holds one product review: the reviewer's name, avatar, text and time.
 */
package com.dravivia.shunchef.ui.mall.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProductAssessBean {
    private String user_name;
    private String user_avatar;
    private String content;
    private String create_time;
}
