/*
 * Holds an offer's title, remarks and the url it links to.
 */
package com.dravivia.shunchef.ui.mall.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SpecialOffer {
    private String title;
    private String remarks;
    private String url;
}
