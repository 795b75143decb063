// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: a group notice (member joined or quit, group destroyed) sent by the service to the members.
package com.tencent.imsdk;

import java.util.List;

public class TIMGroupTipsElem extends TIMElem {
    public static final int JOIN = 1, QUIT = 2, DESTROY = 3;
    private final int type;
    private final List<TIMUserProfile> users;

    TIMGroupTipsElem(int type, List<TIMUserProfile> users) {
        this.type = type;
        this.users = users;
    }

    public int getTipsType() { return type; }
    public List<TIMUserProfile> getUserList() { return users; }
}
