/*
 * Holds the balance as a number and the points as text.
 */
package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BalanceBean {
    private double money;
    private String integral;
}
