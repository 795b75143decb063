/*
 * Carries a banner between screens as a Parcelable. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, two ints among seven strings.
 */
package com.dravivia.shunchef.ui.mall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * A mall banner: its image, the page it opens (n_login 1: only when logged in) and how that
 * page is shared (share 1: show the share button).
 */
@Getter
@Setter
public class MallBannerBean implements Parcelable {
    private String url;
    private String jump_url;
    private int n_login;
    private String url_title;
    private int share;
    private String share_title;
    private String share_content;
    private String share_url;
    private String share_img;

    /**
     * The read order must match writeToParcel field by field, because a Parcel has no field names;
     * swapping two reads would silently mix up the values.
     */
    protected MallBannerBean(Parcel in) {
        url = in.readString();
        jump_url = in.readString();
        n_login = in.readInt();
        url_title = in.readString();
        share = in.readInt();
        share_title = in.readString();
        share_content = in.readString();
        share_url = in.readString();
        share_img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(jump_url);
        dest.writeInt(n_login);
        dest.writeString(url_title);
        dest.writeInt(share);
        dest.writeString(share_title);
        dest.writeString(share_content);
        dest.writeString(share_url);
        dest.writeString(share_img);
    }

    @Override
    public int describeContents() {
        // Zero because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the banner from an Intent or Bundle,
     * so it must stay public and keep this name.
     */
    public static final Creator<MallBannerBean> CREATOR = new Creator<MallBannerBean>() {
        @Override
        public MallBannerBean createFromParcel(Parcel in) {
            return new MallBannerBean(in);
        }

        @Override
        public MallBannerBean[] newArray(int size) {
            return new MallBannerBean[size];
        }
    };
}
