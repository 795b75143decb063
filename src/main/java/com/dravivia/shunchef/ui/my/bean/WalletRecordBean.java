/*
 * Holds one wallet record as strings; WalletRecordAdapter reads the sign of money.
 */
package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WalletRecordBean {
    private String title;
    private String money;
    private String create_time;
}
