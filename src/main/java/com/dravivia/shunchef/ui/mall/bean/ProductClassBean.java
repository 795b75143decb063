package com.dravivia.shunchef.ui.mall.bean;

/**
 * 商品分类Bean
 */
public class ProductClassBean {
}
