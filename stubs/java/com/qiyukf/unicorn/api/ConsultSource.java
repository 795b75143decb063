// Stand-in for the Qiyu (NetEase) customer service SDK (not served; the service can't be had): where a consultation starts.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri, title, custom;
    public ProductDetail productDetail;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
