/*
 * Holds one tip string, with Lombok generating its getter and setter.
 */
package com.dravivia.shunchef.ui.main.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TipBean {
    private String tip;
}
