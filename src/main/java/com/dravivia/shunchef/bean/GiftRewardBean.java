package com.dravivia.shunchef.bean;

import com.dravivia.shunchef.ui.liveroom.bean.GiftBean;

import lombok.Getter;
import lombok.Setter;

/**
 * A gift reward won by the user; status 0 means not yet claimed.
 */
@Getter
@Setter
public class GiftRewardBean {
    private int id;
    private String gift_name;
    private int status;
    private GiftBean gift;
    private String address;
}
