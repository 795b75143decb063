/*
 * Holds two string fields, rate and rate_money, exposed through plain getters and setters. Both
 * stay null until they are set.
 */
package com.dravivia.shunchef.ui.my.bean;

public class RateBean {

    private String rate;
    private String rate_money;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRate_money() {
        return rate_money;
    }

    public void setRate_money(String rate_money) {
        this.rate_money = rate_money;
    }
}
