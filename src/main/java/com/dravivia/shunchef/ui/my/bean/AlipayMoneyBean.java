/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package com.dravivia.shunchef.ui.my.bean;

public class AlipayMoneyBean {
}
