/*
 * Wraps one page of messages. Each SysMsg holds a title, the content and the creation time as
 * strings.
 */
package com.dravivia.shunchef.ui.my.bean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of system messages.
 */
@Getter
@Setter
public class SysMsgBean {
    private List<SysMsg> list;

    @Getter
    @Setter
    public static class SysMsg {
        private String title;
        private String content;
        private String create_time;
    }
}
