package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 查看奖品的收货地址。
 */
public class AddressDialog extends TextDialog {
    public AddressDialog(Context context) {
        super(context, "收货地址", "", "确定", "关闭", null);
    }

    public void setData(String name, String tel, String address) {
        setContent(name + "  " + tel + "\n" + address);
    }
}
