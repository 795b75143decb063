// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: groups and their members; joins
// reach every member (the joiner too, after its join succeeds), quits and destruction the other members, as TIMGroupTipsElem messages.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    static class Group {
        final String owner;
        final LinkedHashSet<String> members = new LinkedHashSet<>();

        Group(String owner) { this.owner = owner; }
    }

    static final Map<String, Group> groups = new HashMap<>();
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() { return INSTANCE; }

    /** The creator owns the group and is its first member; an ID in use answers 10025. */
    public void createGroup(String type, String groupId, String name, final TIMValueCallBack<String> cb) {
        final String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) { TIMManager.fail(cb, 6014, "not logged in"); return; }
        if (groups.containsKey(groupId)) { TIMManager.fail(cb, 10025, "group id has been used"); return; }
        Group g = new Group(me);
        g.members.add(me);
        groups.put(groupId, g);
        final String id = groupId;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onSuccess(id);
            }
        });
    }

    /** A group this process has not seen is taken as one created elsewhere (its owner is unknown here). */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String me = TIMManager.getInstance().getLoginUser();
        Group g = groups.get(groupId);
        if (me.isEmpty()) { TIMManager.fail(cb, 6014, "not logged in"); return; }
        if (g == null) groups.put(groupId, g = new Group("")); // a group made on another device
        boolean added = g.members.add(me);
        ok(cb);
        if (added) tip(groupId, g, me, TIMGroupTipsElem.JOIN);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        String me = TIMManager.getInstance().getLoginUser();
        Group g = groups.get(groupId);
        if (g == null || !g.members.remove(me)) { TIMManager.fail(cb, 10007, "not a member of group"); return; }
        tip(groupId, g, me, TIMGroupTipsElem.QUIT);
        ok(cb);
    }

    public void deleteGroup(String groupId, TIMCallBack cb) {
        String me = TIMManager.getInstance().getLoginUser();
        Group g = groups.get(groupId);
        if (g == null) { TIMManager.fail(cb, 10010, "group does not exist"); return; }
        if (!g.owner.equals(me)) { TIMManager.fail(cb, 10004, "only the owner may destroy the group"); return; }
        groups.remove(groupId);
        tip(groupId, g, me, TIMGroupTipsElem.DESTROY);
        ok(cb);
    }

    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        Group g = groups.get(groupId);
        if (g == null) { TIMManager.fail(cb, 10010, "group does not exist"); return; }
        final List<TIMUserProfile> list = new ArrayList<>();
        for (String m : g.members) list.add(TIMManager.profile(m));
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(list);
            }
        });
    }

    private static void tip(String groupId, Group g, String who, int type) {
        TIMMessage m = new TIMMessage();
        m.sender = who;
        m.addElement(new TIMGroupTipsElem(type, Collections.singletonList(TIMManager.profile(who))));
        TIMManager.deliver(m, TIMConversationType.Group, groupId, g.members, type == TIMGroupTipsElem.JOIN);
    }

    private static void ok(final TIMCallBack cb) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onSuccess();
            }
        });
    }
}
