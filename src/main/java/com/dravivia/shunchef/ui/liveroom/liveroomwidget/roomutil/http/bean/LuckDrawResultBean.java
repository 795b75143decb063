package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The result of a lucky draw (partake: who took part) or of a red packet (receive: who got how
 * much); is_win 1 when the viewer won.
 */
@Getter
@Setter
public class LuckDrawResultBean {
    private int is_win;
    private String name;
    private List<PartakeBean> partake;
    private List<PartakeBean> receive;

    @Getter
    @Setter
    public static class PartakeBean {
        private String username;
        private String partake_username;
        private String total;
    }
}
