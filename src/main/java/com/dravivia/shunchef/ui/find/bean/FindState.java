package com.dravivia.shunchef.ui.find.bean;

import lombok.Getter;

/**
 * Posted on the RxBus (id 1000003) when a like (type 1, id of the dynamic) or a follow (type 2,
 * id of the user) changes, so that other lists show the new state.
 */
@Getter
public class FindState {
    private final int type;
    private final String id;
    private final boolean state;

    public FindState(int type, String id, boolean state) {
        this.type = type;
        this.id = id;
        this.state = state;
    }
}
