/*
 * Holds one bank card entry: a numeric id plus the holder and bank details as strings.
 */
package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BankCardBean {
    private int id;
    private String username;
    private String cardno;
    private String bank_name;
    private String sub_branch;
    private String id_no;
}
