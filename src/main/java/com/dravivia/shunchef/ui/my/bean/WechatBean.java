package com.dravivia.shunchef.ui.my.bean;

import com.dravivia.shunchef.ui.mall.bean.WxBean;

/**
 * The WeChat Pay request for a wallet recharge; the same fields as an order's.
 */
public class WechatBean extends WxBean {
}
