package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * A winner of the user's lucky draw; is_address 1 once the prize has been sent.
 */
@Getter
@Setter
public class WinnerBean {
    private int id;
    private int publish_id;
    private String username;
    private String avatar;
    private int is_address;
}
