package com.dravivia.shunchef.ui.release.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A visibility choice for a new post.
 */
@Getter
@Setter
public class WhoBean {
    private int id;
    private String name;
    private String hint;
}
