/*
 * Holds one home category entry (id, name, image) with Lombok accessors.
 */
package com.dravivia.shunchef.ui.home.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HomeTypeListBean {
    private int id;
    private String name;
    private String image;
}
