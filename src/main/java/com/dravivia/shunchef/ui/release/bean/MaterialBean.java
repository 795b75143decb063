package com.dravivia.shunchef.ui.release.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * One ingredient of a recipe and its amount.
 */
@Getter
@Setter
public class MaterialBean {
    private String name;
    private String num;
}
