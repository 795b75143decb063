package com.dravivia.shunchef.ui.liveroom.bean;

/**
 * An entry of the live banner list; nothing reads its fields.
 */
public class BannerListBean {
}
