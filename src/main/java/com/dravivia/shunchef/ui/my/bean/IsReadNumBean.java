package com.dravivia.shunchef.ui.my.bean;

import lombok.Getter;
import lombok.Setter;

/**
 * The unread count of one message kind.
 */
@Getter
@Setter
public class IsReadNumBean {
    private int num;
}
