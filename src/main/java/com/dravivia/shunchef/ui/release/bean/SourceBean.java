package com.dravivia.shunchef.ui.release.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * One uploaded picture (type 0) or video (type 1, with its VOD file id) of a new dynamic.
 */
@Getter
@Setter
public class SourceBean {
    private int type;
    private String source;
    private String source_url_id;
}
