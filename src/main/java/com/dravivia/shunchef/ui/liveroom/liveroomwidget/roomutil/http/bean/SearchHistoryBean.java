/*
 * Holds the text of one saved search, with a Lombok-generated getter and setter.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SearchHistoryBean {
    private String content;
}
