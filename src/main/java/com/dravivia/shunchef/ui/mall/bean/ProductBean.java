package com.dravivia.shunchef.ui.mall.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A product in the mall lists; select marks the chosen one in a picking list.
 */
@Getter
@Setter
public class ProductBean {
    private int id;
    private String name;
    private String thumb;
    private String price;
    private boolean select;
}
