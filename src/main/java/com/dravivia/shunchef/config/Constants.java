package com.dravivia.shunchef.config;

public class Constants {
    /** Which screen waits for the WeChat pay result (999 checkout, 988 order details, 124 unpaid list; 0 none). */
    public static int isWxWhich = 0;
    /** Gift quantities offered in the live room; the first character is the "x" sign. */
    public static final String[] GIFT_BAG = {"x1", "x10", "x66", "x99", "x188", "x520", "x1314"};
}
