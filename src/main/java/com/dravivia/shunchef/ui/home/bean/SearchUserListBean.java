/*
 * Holds one user search result, with Lombok-generated accessors.
 */
package com.dravivia.shunchef.ui.home.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SearchUserListBean {
    private int id;
    private String username;
    private String avatar;
}
