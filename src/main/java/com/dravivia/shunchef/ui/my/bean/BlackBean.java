/*
 * Holds one user entry whose id, username and avatar are all strings.
 */
package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BlackBean {
    private String id;
    private String username;
    private String avatar;
}
