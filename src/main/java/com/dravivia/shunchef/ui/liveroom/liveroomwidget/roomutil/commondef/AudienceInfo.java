/*
 * Plain holder for one audience member's ID, display name and avatar, kept in public mutable
 * fields.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef;

/**
 * 观众信息
 */
public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;
}
