package com.dravivia.shunchef.ui.mall.bean;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

/**
 * The WeChat Pay request the server signed for an order.
 */
@Getter
@Setter
public class WxBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;
}
