/*
 * Wraps the Tencent IM singleton for one live room. initialize logs in and registers this object
 * as the message listener, the group methods set or clear mGroupID, and the send methods post to
 * that group or to a single user. Incoming messages pass through onNewMessages, which drops group
 * messages from any group but the current one and routes tips, text and custom elements to the
 * IMMessageListener. Group sends need a joined or created group first or they fail at once with
 * -1, and unInitialize removes the listener, logs out and forgets the group.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.im;

import android.content.Context;

import android.util.Log;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Live-room messaging over Tencent IM: logs in, keeps the current group, sends room text and custom
 * messages, and turns the messages it receives into IMMessageListener calls. A room text message carries a
 * {cmd:"CustomTextMsg",data:{nickName,headPic}} element before its text; custom messages are {cmd,data} JSON,
 * and the listener gets the data part.
 */
public class IMMessageMgr implements TIMMessageListener {
    private static final String TAG = "IMMessageMgr";

    /**
     * Generic result callback; onSuccess receives the new group ID from createGroup and no
     * arguments from every other call.
     */
    public interface Callback {
        void onError(int code, String errInfo);

        void onSuccess(Object... args);
    }

    public interface IMMessageListener {
        void onConnected();

        void onDisconnected();

        void onPusherChanged();

        /**
         * userName and headPic come from a CustomTextMsg element earlier in the same message, else
         * from the locally queried profile, else from an empty string.
         */
        void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message);

        /**
         * message is the JSON text of the data object of a CustomCmdMsg, or an empty string when
         * data is missing.
         */
        void onGroupCustomMessage(String groupID, String senderID, String message);

        /**
         * Receives every custom element of a one-to-one message, whatever its cmd.
         */
        void onC2CCustomMessage(String sendID, String cmd, String message);

        void onGroupDestroyed(String groupID);

        void onDebugLog(String log);

        void onGroupMemberEnter(String groupID, ArrayList<TIMUserProfile> users);

        void onGroupMemberExit(String groupID, ArrayList<TIMUserProfile> users);

        void onForceOffline();
    }

    private IMMessageListener mListener;
    /**
     * The current room group, or null when not in one; send refuses group messages while it is
     * null.
     */
    private String mGroupID;
    /**
     * Becomes true only after a successful login, and unInitialize logs out only when it is set.
     */
    private boolean mConnected;

    public IMMessageMgr(Context context) {
    }

    public void setIMMessageListener(IMMessageListener listener) {
        mListener = listener;
    }

    public void initialize(String userID, String userSig, int appID, final Callback callback) {
        TIMManager.getInstance().login(userID, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // The message and status listeners are registered only after login succeeds, so
                // this object routes nothing before then.
                mConnected = true;
                TIMManager.getInstance().addMessageListener(IMMessageMgr.this);
                // A forced-offline notice is passed to the listener, but mConnected stays true.
                TIMManager.getInstance().setUserStatusListener(() -> {
                    if (mListener != null) mListener.onForceOffline();
                });
                // The listener's onConnected fires before the caller's callback.
                if (mListener != null) mListener.onConnected();
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public void unInitialize() {
        TIMManager.getInstance().removeMessageListener(this);
        // Logout is skipped when login never succeeded.
        if (mConnected) TIMManager.getInstance().logout(null);
        mConnected = false;
        mGroupID = null;
    }

    public void setSelfProfile(String userName, String avatar) {
        HashMap<String, Object> profile = new HashMap<>();
        // The keys are IM profile tag names for nickname and avatar; a failure is only logged.
        profile.put("Tag_Profile_IM_Nick", userName);
        profile.put("Tag_Profile_IM_Image", avatar);
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "setSelfProfile failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** Lists at most maxCount members of the group. */
    public void getGroupMembers(String groupID, final int maxCount, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        TIMGroupManager.getInstance().getGroupMembers(groupID, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> users) {
                // Keeps only the first maxCount members; for example, 120 members with maxCount
                // 100 gives members 0 to 99. The copy detaches the result from the subList view.
                callback.onSuccess(users.size() > maxCount ? new ArrayList<>(users.subList(0, maxCount)) : users);
            }
        });
    }

    public void createGroup(final String groupID, String type, String groupName, final Callback callback) {
        // The SDK call takes the type before the ID; on success, the ID it returns becomes current
        // and is passed to onSuccess. callback must be non-null here and in getGroupMembers.
        TIMGroupManager.getInstance().createGroup(type, groupID, groupName, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            @Override
            public void onSuccess(String id) {
                mGroupID = id;
                callback.onSuccess(id);
            }
        });
    }

    public void jionGroup(final String groupID, final Callback callback) {
        // Joins with an empty reason, and groupID becomes current only on success.
        TIMGroupManager.getInstance().applyJoinGroup(groupID, "", groupCallback(groupID, callback));
    }

    public void quitGroup(String groupID, Callback callback) {
        // On success mGroupID is cleared, even when groupID named a different group; destroyGroup
        // behaves the same.
        TIMGroupManager.getInstance().quitGroup(groupID, groupCallback(null, callback));
    }

    public void destroyGroup(String groupID, Callback callback) {
        TIMGroupManager.getInstance().deleteGroup(groupID, groupCallback(null, callback));
    }

    public void sendGroupTextMessage(String userName, String headPic, String msg, Callback callback) {
        TIMMessage message = new TIMMessage();
        try {
            // The header element goes first so a receiver has the nick and avatar before it
            // reaches the text. If building the JSON fails, the text is still sent without a
            // header.
            JSONObject data = new JSONObject().put("nickName", userName).put("headPic", headPic);
            message.addElement(custom(new JSONObject().put("cmd", "CustomTextMsg").put("data", data).toString()));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        TIMTextElem text = new TIMTextElem();
        text.setText(msg);
        message.addElement(text);
        send(TIMConversationType.Group, mGroupID, message, callback);
    }

    public void sendGroupCustomMessage(String json, Callback callback) {
        TIMMessage message = new TIMMessage();
        // The caller's JSON is sent unchanged; in a group, receivers route it only when its cmd is
        // CustomCmdMsg.
        message.addElement(custom(json));
        send(TIMConversationType.Group, mGroupID, message, callback);
    }

    public void sendC2CCustomMessage(String toUserID, String json, Callback callback) {
        TIMMessage message = new TIMMessage();
        message.addElement(custom(json));
        send(TIMConversationType.C2C, toUserID, message, callback);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        // With no listener, every message is skipped. The method returns false in all cases, which
        // leaves the messages for any later SDK listeners.
        if (mListener == null) return false;
        for (TIMMessage msg : msgs) {
            String peer = msg.getConversation().getPeer();
            boolean group = msg.getConversation().getType() == TIMConversationType.Group;
            // Group messages from any other group are dropped, while one-to-one messages always
            // pass.
            if (group && !peer.equals(mGroupID)) continue;
            // nick and head are reset for each message, so a CustomTextMsg header applies only to
            // text elements after it in the same message.
            String nick = null, head = null;
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem elem = msg.getElement(i);
                if (elem instanceof TIMGroupTipsElem && group) {
                    TIMGroupTipsElem tips = (TIMGroupTipsElem) elem;
                    ArrayList<TIMUserProfile> users = new ArrayList<>(tips.getUserList());
                    if (tips.getTipsType() == TIMGroupTipsElem.JOIN) mListener.onGroupMemberEnter(peer, users);
                    else if (tips.getTipsType() == TIMGroupTipsElem.QUIT) mListener.onGroupMemberExit(peer, users);
                    else if (tips.getTipsType() == TIMGroupTipsElem.DESTROY) {
                        // A destroy tip for the current group clears mGroupID, so later group
                        // sends fail with -1.
                        mGroupID = null;
                        mListener.onGroupDestroyed(peer);
                    }
                } else if (elem instanceof TIMTextElem && group) {
                    // The profile lookup may return null, which gives an empty name or avatar when
                    // no header was seen.
                    TIMUserProfile p = TIMFriendshipManager.getInstance().queryUserProfile(msg.getSender());
                    mListener.onGroupTextMessage(peer, msg.getSender(), nick != null ? nick : p == null ? "" : p.getNickName(),
                            head != null ? head : p == null ? "" : p.getFaceUrl(), ((TIMTextElem) elem).getText());
                } else if (elem instanceof TIMCustomElem) {
                    try {
                        // The bytes are decoded as UTF-8, matching custom(). Data that is not
                        // valid JSON throws and is only logged, and later elements are still
                        // processed.
                        JSONObject json = new JSONObject(new String(((TIMCustomElem) elem).getData(), "UTF-8"));
                        String cmd = json.optString("cmd");
                        JSONObject data = json.optJSONObject("data");
                        // Missing or non-object data becomes an empty string.
                        String dataString = data == null ? "" : data.toString();
                        // One-to-one custom messages are passed on with their cmd. In a group,
                        // CustomTextMsg only sets the header, CustomCmdMsg reaches the listener,
                        // and any other cmd is ignored.
                        if (!group) {
                            mListener.onC2CCustomMessage(msg.getSender(), cmd, dataString);
                        } else if ("CustomTextMsg".equals(cmd) && data != null) {
                            nick = data.optString("nickName");
                            head = data.optString("headPic");
                        } else if ("CustomCmdMsg".equals(cmd)) {
                            mListener.onGroupCustomMessage(peer, msg.getSender(), dataString);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "bad custom message: " + e);
                    }
                }
            }
        }
        return false;
    }

    private TIMCustomElem custom(String json) {
        TIMCustomElem elem = new TIMCustomElem();
        // Uses UTF-8 bytes, the encoding onNewMessages decodes with.
        elem.setData(json.getBytes(java.nio.charset.Charset.forName("UTF-8")));
        return elem;
    }

    private void send(TIMConversationType type, String peer, TIMMessage message, final Callback callback) {
        // A null peer, such as having no current group, fails at once with -1 and never reaches
        // the SDK.
        if (peer == null) {
            if (callback != null) callback.onError(-1, "not in a group");
            return;
        }
        TIMManager.getInstance().getConversation(type, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                // The sent message is not passed on, so onSuccess gets no arguments.
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /** joinedGroup becomes the current group on success; null leaves the group (quit or destroy). */
    private TIMCallBack groupCallback(final String joinedGroup, final Callback callback) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }

            @Override
            public void onSuccess() {
                // The group is set only on success, so a failed join leaves the previous group
                // current.
                mGroupID = joinedGroup;
                if (callback != null) callback.onSuccess();
            }
        };
    }
}
