package com.dravivia.shunchef.ui.release.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * An uploaded file: path is the URL the server keeps it under.
 */
@Getter
@Setter
public class FileBean {
    private String path;
}
