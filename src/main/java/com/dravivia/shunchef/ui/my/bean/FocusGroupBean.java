package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A group of followed users and how many it holds.
 */
@Getter
@Setter
public class FocusGroupBean {
    private String id;
    private String name;
    private int count;
}
