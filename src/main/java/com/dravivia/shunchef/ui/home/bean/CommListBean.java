/*
 * Empty data class with no fields or methods of its own.
 */
package com.dravivia.shunchef.ui.home.bean;

public class CommListBean {
}
