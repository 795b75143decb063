/*
 * Lombok data holder for a collected product: its product and user ids, name, price as text and
 * thumbnail.
 */
package com.dravivia.shunchef.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CollectProductBean {
    private long product_id;
    private int user_id;
    private String name;
    private String price;
    private String thumb;
}
