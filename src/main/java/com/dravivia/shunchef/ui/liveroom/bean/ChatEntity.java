package com.dravivia.shunchef.ui.liveroom.bean;

/**
 * One row of the live-room chat list. type picks the row layout: 0 text message, 3 gift,
 * 4 red packet, 5 lucky draw, 6 system notice.
 */
public class ChatEntity {
    public int type;
    public String userID;
    public String userName;
    public String userAvatar;
    public String message;
    public String giftIcon;

    public ChatEntity(int type, String userID, String userName, String userAvatar, String message) {
        this.type = type;
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.message = message;
    }
}
