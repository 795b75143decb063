/*
 * Lombok data holder for one of the user's own products, as GlobalModel's my-product request
 * returns it.
 */
package com.dravivia.shunchef.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MyProductBean {
    private int id;
    private String name;
    private String price;
    private String category;
    private String thumb;
}
