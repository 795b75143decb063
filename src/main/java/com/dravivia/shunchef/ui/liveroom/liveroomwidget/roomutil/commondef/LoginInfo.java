/*
 * Public mutable holder for the IM login details; it does no checks and has no behaviour of its
 * own.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef;

/**
 * 登录信息：IM 应用 ID、用户 ID、签名、昵称和头像
 */
public class LoginInfo {
    public long sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
}
