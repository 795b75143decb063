package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A lucky draw the user published.
 */
@Getter
@Setter
public class LuckDrawRecordsBean {
    private int id;
    private String name;
    private String create_time;
}
