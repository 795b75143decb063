/*
 * Holds one product category with its id, name and image.
 */
package com.dravivia.shunchef.ui.mall.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MallProductClassBean {
    private int id;
    private String name;
    private String image;
}
