package com.dravivia.shunchef.video.videoupload;

import android.util.Base64;

import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * VOD upload signature: Base64(HMAC-SHA1(secretKey, text) + text), where text is
 * secretId=..&currentTimeStamp=..&expireTime=..&random=..
 */
public class Signature {
    private static final String SECRET_ID = "YOUR_SECRET_ID";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private String secretId;
    private String secretKey;
    private long currentTime;
    private int random;
    private int signValidDuration;

    /** A signature with the app's own key, valid for two days. */
    public static String getSignature() {
        Signature signature = new Signature();
        signature.setSecretId(SECRET_ID);
        signature.setSecretKey(SECRET_KEY);
        signature.setCurrentTime(System.currentTimeMillis() / 1000);
        signature.setRandom(new Random().nextInt(Integer.MAX_VALUE));
        signature.setSignValidDuration(2 * 24 * 3600);
        try {
            return signature.getUploadSignature();
        } catch (Exception e) {
            return null;
        }
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public void setSignValidDuration(int signValidDuration) {
        this.signValidDuration = signValidDuration;
    }

    public String getUploadSignature() throws Exception {
        String text = "secretId=" + secretId + "&currentTimeStamp=" + currentTime
                + "&expireTime=" + (currentTime + signValidDuration) + "&random=" + random;
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
        byte[] hash = mac.doFinal(text.getBytes("UTF-8"));
        byte[] original = text.getBytes("UTF-8");
        byte[] all = new byte[hash.length + original.length];
        System.arraycopy(hash, 0, all, 0, hash.length);
        System.arraycopy(original, 0, all, hash.length, original.length);
        return Base64.encodeToString(all, Base64.NO_WRAP);
    }
}
