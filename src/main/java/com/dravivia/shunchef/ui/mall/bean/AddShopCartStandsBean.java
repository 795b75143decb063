package com.dravivia.shunchef.ui.mall.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * One chosen specification (stand) and its chosen value, sent to the cart as JSON.
 */
@Getter
@Setter
public class AddShopCartStandsBean {
    private String stand;
    private ValueBean value;

    @Getter
    @Setter
    public static class ValueBean {
        private boolean isSelect;
        private String p;
        private String v;

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
