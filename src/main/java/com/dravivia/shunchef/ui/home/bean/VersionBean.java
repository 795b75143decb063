package com.dravivia.shunchef.ui.home.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * The newest app version: must 1 offers the update, 2 requires it.
 */
@Getter
@Setter
public class VersionBean {
    private String version;
    private int must;
    private String url;
}
