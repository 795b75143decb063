// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): message kinds.
package com.qiyukf.unicorn.api.msg;

public enum MsgTypeEnum {
    text, image, audio, video, file, custom
}
