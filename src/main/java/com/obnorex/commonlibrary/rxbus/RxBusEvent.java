/*
 * Event carrying an id and a name, plus either an int value or an object. The constructor used
 * decides which extra is set, and the other stays at its default of 0 or null. The id and name
 * never change after construction.
 */
package com.obnorex.commonlibrary.rxbus;

public class RxBusEvent {
    private final int id;
    private final String name;
    private int value;
    private Object object;

    public RxBusEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public RxBusEvent(int id, String name, int value) {
        this(id, name);
        this.value = value;
    }

    public RxBusEvent(int id, String name, Object object) {
        this(id, name);
        this.object = object;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public Object getObject() {
        return object;
    }
}
