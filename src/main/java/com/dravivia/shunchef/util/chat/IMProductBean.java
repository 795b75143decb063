package com.dravivia.shunchef.util.chat;

import java.io.Serializable;

/** The product card shown in the customer-service chat. */
public class IMProductBean implements Serializable {
    private int id;
    private String name;
    private String price;
    private String thumb;
    private String shareUrl;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
