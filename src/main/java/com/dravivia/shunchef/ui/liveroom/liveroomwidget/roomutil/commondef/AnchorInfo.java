/*
 * Public-field carrier for one anchor, filled through its four-argument constructor and read
 * directly.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef;

/**
 * 主播信息；accelerateURL 是 PK 时对方播放的加速地址
 */
public class AnchorInfo {
    /**
     * Kept as a String, matching the String user ids in the room listener callbacks.
     */
    public String userID;
    public String userName;
    public String userAvatar;
    public String accelerateURL;

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }
}
