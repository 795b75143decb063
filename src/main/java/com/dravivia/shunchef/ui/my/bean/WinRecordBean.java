/*
 * A plain record of eight fields, each with a getter and setter, that implements Serializable so
 * whole instances can go through Java serialization. Ids, user ids, address and partake_uid are
 * ints, and the two names and create_time are Strings. The class does no validation or conversion:
 * values come out exactly as they were set or deserialized.
 */
package com.dravivia.shunchef.ui.my.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping fields changes it, and previously serialized instances can then no longer be read.
 */
public class WinRecordBean implements Serializable {
    /**
     * The int fields default to 0 and the String fields to null until they are set or
     * deserialized.
     */
    private int  id;
    private int  publish_id;
    private int publish_uid;
    private String publish_username;
    private String publish_name;
    /**
     * create_time is kept as a raw String, and this class never parses or formats it.
     */
    private String create_time;
    /**
     * address is stored as an int, not as text.
     */
    private int  address;
    private int  partake_uid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(int publish_id) {
        this.publish_id = publish_id;
    }

    public int getPublish_uid() {
        return publish_uid;
    }

    public void setPublish_uid(int publish_uid) {
        this.publish_uid = publish_uid;
    }

    public String getPublish_username() {
        return publish_username;
    }

    public void setPublish_username(String publish_username) {
        this.publish_username = publish_username;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getPartake_uid() {
        return partake_uid;
    }

    public void setPartake_uid(int partake_uid) {
        this.partake_uid = partake_uid;
    }
}
