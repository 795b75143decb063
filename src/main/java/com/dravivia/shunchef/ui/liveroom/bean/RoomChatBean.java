package com.dravivia.shunchef.ui.liveroom.bean;

import java.io.Serializable;

/**
 * The chat identity cached in SPUtil as "room_chat_bean" and sent as JSON before each room text.
 */
public class RoomChatBean implements Serializable {
}
