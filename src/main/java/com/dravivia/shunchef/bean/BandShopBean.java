/*
 * Lombok data holder with a shop's is_band flag and shop_name.
 */
package com.dravivia.shunchef.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BandShopBean {
    private int is_band;
    private String shop_name;
}
