package com.dravivia.shunchef.wxapi;

/** WeChat pay result on EventBus; sginID names the screen it is for (see Constants.isWxWhich). */
public class MessageEventPay {
    private final int sginID;

    public MessageEventPay(int sginID) {
        this.sginID = sginID;
    }

    public int getSginID() {
        return sginID;
    }
}
