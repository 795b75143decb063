package com.dravivia.shunchef.ui.mall.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A cart line. stands is the chosen specifications as JSON, stands1 their text; stock_status
 * "0" out of stock, "1" undeliverable, "2" in stock, "3" preorder, "4" product error.
 */
@Getter
@Setter
public class ShopCartBean implements Serializable {
    private int id;
    private int pid;
    private int uid;
    private int num;
    private String name;
    private String thumb;
    private String price;
    private String stands;
    private String stands1;
    private String stock_status;
    private boolean select;
}
