// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: login (one user at a time, as
// on a device), the users' conversations, and delivery of messages to the listeners through the main looper.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * All state lives in static maps in this process, keyed by user ID, so conversations outlast
 * logout. A user's sends reach others only as copies made by deliver on the main looper, and
 * callbacks and failures are posted there too.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    static final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private static final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private String loginUser = "";
    private TIMUserStatusListener statusListener;
    TIMOfflinePushSettings pushSettings;
    String pushToken;

    public static TIMManager getInstance() { return INSTANCE; }

    public void login(String identifier, String userSig, final TIMCallBack cb) {
        // Any non-empty userSig is accepted here; in the real SDK the server checks the signature
        // and login fails on a bad or expired one.
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            fail(cb, 70001, "empty identifier or userSig");
            return;
        }
        loginUser = identifier;
        profile(identifier);
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack cb) {
        loginUser = "";
        post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onSuccess();
            }
        });
    }

    public String getLoginUser() { return loginUser; }

    public void setUserStatusListener(TIMUserStatusListener l) { statusListener = l; }

    /** The service ends this device's session (the account logged in on another device): logged out, then told. */
    public void forceOffline() {
        // The public TIMManager has no such method; there only the server forces a session
        // offline.
        loginUser = "";
        final TIMUserStatusListener l = statusListener;
        post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onForceOffline();
            }
        });
    }

    public void addMessageListener(TIMMessageListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeMessageListener(TIMMessageListener l) { listeners.remove(l); }

    public List<TIMConversation> getConversationList() { return new ArrayList<>(convs(loginUser).values()); }

    public TIMConversation getConversation(TIMConversationType type, String peer) { return conversation(loginUser, type, peer); }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        return convs(loginUser).remove(type + ":" + peer) != null;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings s) { pushSettings = s; }

    /** Keeps the device's push token for the logged-in user. */
    public void setOfflinePushToken(String token, TIMCallBack cb) {
        if (loginUser.isEmpty()) {
            fail(cb, 6014, "not logged in");
            return;
        }
        pushToken = token;
        if (cb != null) cb.onSuccess();
    }

    static TIMUserProfile profile(String id) {
        TIMUserProfile p = profiles.get(id);
        if (p == null) profiles.put(id, p = new TIMUserProfile(id));
        return p;
    }

    private static Map<String, TIMConversation> convs(String user) {
        Map<String, TIMConversation> m = conversations.get(user);
        if (m == null) conversations.put(user, m = new LinkedHashMap<>());
        return m;
    }

    static TIMConversation conversation(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> m = convs(user);
        TIMConversation c = m.get(type + ":" + peer);
        if (c == null) m.put(type + ":" + peer, c = new TIMConversation(user, type, peer));
        return c;
    }

    /**
     * Puts a copy of msg into each receiver's conversation (unread) and tells the listeners of the logged-in receiver; the
     * sender is passed over unless toSender (a group's join tip).
     */
    static void deliver(final TIMMessage msg, final TIMConversationType type, final String group, Collection<String> receivers, final boolean toSender) {
        final List<String> to = new ArrayList<>(receivers);
        post(new Runnable() {
            @Override
            public void run() {
                for (String r : to) {
                    if (r.equals(msg.sender) && !toSender) continue;
                    TIMConversation c = conversation(r, type, type == TIMConversationType.C2C ? msg.sender : group);
                    TIMMessage copy = msg.copyInto(c);
                    c.unread++;
                    if (r.equals(INSTANCE.loginUser)) {
                        for (TIMMessageListener l : INSTANCE.listeners) l.onNewMessages(Collections.singletonList(copy));
                    }
                }
            }
        });
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    static void fail(final Object cb, final int code, final String desc) {
        post(new Runnable() {
            @Override
            public void run() {
                if (cb instanceof TIMCallBack) ((TIMCallBack) cb).onError(code, desc);
                else if (cb instanceof TIMValueCallBack) ((TIMValueCallBack<?>) cb).onError(code, desc);
            }
        });
    }
}
