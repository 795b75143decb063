/*
 * One row of the points record list that GlobalPresenter requests: text, amount and creation time,
 * all as strings.
 */
package com.dravivia.shunchef.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JifenRecordListBean {
    private String text;
    private String integral;
    private String create_time;
}
