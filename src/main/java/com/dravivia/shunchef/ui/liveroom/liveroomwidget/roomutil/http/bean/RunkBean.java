/*
 * Data holder, with Lombok accessors, for one room's gift ranking. Each ListBean row gives the
 * rank, the giver, the anchor, the follow status and the gift total as a string.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The gift ranking of one live room.
 */
@Getter
@Setter
public class RunkBean {
    private List<ListBean> list;

    @Getter
    @Setter
    public static class ListBean {
        private int rank_num;
        private int reward_uid;
        private String reward_username;
        private String reward_avatar;
        private int reward_sex;
        private String gift_total;
        private int anchor_uid;
        private int follow_status;
    }
}
