package com.dravivia.shunchef.ui.liveroom.danmu;

/**
 * One bullet comment: who sent it (avatar) and what it says.
 */
public class Danmu {
    public long id;
    public int userId;
    public String type;
    public String avatarUrl;
    public String content;

    public Danmu(long id, int userId, String type, String avatarUrl, String content) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.avatarUrl = avatarUrl;
        this.content = content;
    }
}
