package com.dravivia.shunchef.event;

import com.dravivia.shunchef.ui.mall.bean.ProductBean;

/** A product picked in choice mode, posted on EventBus. */
public class SelectProductEvent {
    private final ProductBean productBean;

    public SelectProductEvent(ProductBean productBean) {
        this.productBean = productBean;
    }

    public ProductBean getProductBean() {
        return productBean;
    }
}
