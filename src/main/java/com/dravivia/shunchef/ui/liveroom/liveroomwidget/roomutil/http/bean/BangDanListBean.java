package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The hourly ranking: the ranked anchors, the viewer's own rank and the seconds left in the hour.
 */
@Getter
@Setter
public class BangDanListBean {
    private List<AnchorBean> list;
    private AnchorBean self_rank;
    private long surplus_seconds;
}
