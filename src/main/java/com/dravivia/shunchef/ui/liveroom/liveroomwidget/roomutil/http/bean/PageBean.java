package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of a list reply.
 */
@Getter
@Setter
public class PageBean<T> {
    private List<T> list;
}
