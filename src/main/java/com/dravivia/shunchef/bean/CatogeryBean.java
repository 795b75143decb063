package com.dravivia.shunchef.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A works category offered by the release screen's type wheel.
 */
@Getter
@Setter
public class CatogeryBean {
    private int id;
    private String name;
}
