// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): a product card for the consultation.
package com.qiyukf.unicorn.api;

public class ProductDetail {
    String title, picture, note, url;
    boolean openReselect, sendByUser, alwaysSend;

    public static class Builder {
        private final ProductDetail d = new ProductDetail();

        public Builder setIsOpenReselect(boolean b) { d.openReselect = b; return this; }
        public Builder setSendByUser(boolean b) { d.sendByUser = b; return this; }
        public Builder setAlwaysSend(boolean b) { d.alwaysSend = b; return this; }
        public Builder setTitle(String s) { d.title = s; return this; }
        public Builder setPicture(String s) { d.picture = s; return this; }
        public Builder setNote(String s) { d.note = s; return this; }
        public Builder setUrl(String s) { d.url = s; return this; }
        public ProductDetail create() { return d; }
    }
}
