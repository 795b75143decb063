/*
 * Holds a single integer field, is_allow_pk, exposed through a plain getter and setter.
 */
package com.dravivia.shunchef.ui.my.bean;

public class PkBean {

    private int is_allow_pk;

    public int getIs_allow_pk() {
        return is_allow_pk;
    }

    public void setIs_allow_pk(int is_allow_pk) {
        this.is_allow_pk = is_allow_pk;
    }
}
