/*
 * An info TextDialog with two buttons and no confirm action, so either button only dismisses it.
 */
package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 提成规则说明。
 */
public class RoyaltyRuleDialog extends TextDialog {
    public RoyaltyRuleDialog(Context context) {
        super(context, "提成规则", "获得达人勋章后，通过作品或直播带货成交的商品可获得提成，提成比例以平台公布为准", "我知道了", "关闭", null);
    }
}
