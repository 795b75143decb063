// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: a user's profile as the service keeps it.
package com.tencent.imsdk;

public class TIMUserProfile {
    final String identifier;
    String nickName = "", faceUrl = "";
    int gender;

    TIMUserProfile(String identifier) { this.identifier = identifier; }

    public String getIdentifier() { return identifier; }
    public String getNickName() { return nickName; }
    public String getFaceUrl() { return faceUrl; }
}
