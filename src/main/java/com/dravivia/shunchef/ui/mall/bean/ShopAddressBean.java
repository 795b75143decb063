package com.dravivia.shunchef.ui.mall.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A shipping address, also the located region kept in SPUtil as "LOCATION".
 */
@Getter
@Setter
public class ShopAddressBean implements Serializable {
    private String province;
    private String city;
    private String area;
    private String address;
    private String username;
    private String tel;
}
