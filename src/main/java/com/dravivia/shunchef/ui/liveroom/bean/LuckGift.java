package com.dravivia.shunchef.ui.liveroom.bean;

/**
 * The reply to starting a lucky draw; the caller reads nothing from it.
 */
public class LuckGift {
}
