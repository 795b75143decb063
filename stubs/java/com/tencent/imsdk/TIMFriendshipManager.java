// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: profiles of the users the service knows.
package com.tencent.imsdk;

import java.util.HashMap;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() { return INSTANCE; }

    /** The cached profile, or null for a user the service has never seen. */
    public TIMUserProfile queryUserProfile(String identifier) { return TIMManager.profiles.get(identifier); }

    /** Keys: Tag_Profile_IM_Nick, Tag_Profile_IM_Image, Tag_Profile_IM_Gender. */
    public void modifySelfProfile(HashMap<String, Object> values, final TIMCallBack cb) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            TIMManager.fail(cb, 6014, "not logged in");
            return;
        }
        TIMUserProfile p = TIMManager.profile(me);
        if (values.get("Tag_Profile_IM_Nick") != null) p.nickName = String.valueOf(values.get("Tag_Profile_IM_Nick"));
        if (values.get("Tag_Profile_IM_Image") != null) p.faceUrl = String.valueOf(values.get("Tag_Profile_IM_Image"));
        Object g = values.get("Tag_Profile_IM_Gender");
        if (g instanceof Number) p.gender = ((Number) g).intValue();
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) cb.onSuccess();
            }
        });
    }
}
