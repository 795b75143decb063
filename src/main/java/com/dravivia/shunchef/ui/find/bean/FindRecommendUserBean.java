/*
 * Lombok generates the accessors for one recommended user's id, name, avatar and int follow flag.
 */
package com.dravivia.shunchef.ui.find.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FindRecommendUserBean {
    private int id;
    private String username;
    private String avatar;
    private int is_follow;
}
