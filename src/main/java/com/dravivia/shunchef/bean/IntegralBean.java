/*
 * Lombok data holder for a single integral (points) count.
 */
package com.dravivia.shunchef.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IntegralBean {
    private int integral;
}
