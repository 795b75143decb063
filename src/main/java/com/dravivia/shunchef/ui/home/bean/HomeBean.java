/*
 * Holds one home feed entry: work title and URL, type, support and comment counts, creation time,
 * author name and avatar, an image URL, remarks, status and user id. It extends BaseVideoBean and
 * implements Parcelable, so an entry can be put into an Intent or Bundle and rebuilt through
 * CREATOR. Serialising writes the superclass state first and then this class's twelve fields in a
 * fixed order. The Parcel constructor reads them back in that same order.
 */
package com.dravivia.shunchef.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravivia.shunchef.bean.BaseVideoBean;

public class HomeBean extends BaseVideoBean implements Parcelable {
    private String works_title;
    private String works_url;
    private int type;
    private int works_support;
    private int works_comment;
    private String create_time;
    private String username;
    private String avatar;
    private String shou_image;
    private String remarks;
    private int status;
    private int user_id;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getWorks_title() {
        return works_title;
    }

    public void setWorks_title(String works_title) {
        this.works_title = works_title;
    }

    public String getWorks_url() {
        return works_url;
    }

    public void setWorks_url(String works_url) {
        this.works_url = works_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWorks_support() {
        return works_support;
    }

    public void setWorks_support(int works_support) {
        this.works_support = works_support;
    }

    public int getWorks_comment() {
        return works_comment;
    }

    public void setWorks_comment(int works_comment) {
        this.works_comment = works_comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getShou_image() {
        return shou_image;
    }

    public void setShou_image(String shou_image) {
        this.shou_image = shou_image;
    }


    /**
     * A public no-argument constructor is kept because declaring the Parcel constructor removes
     * the default one.
     */
    public HomeBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first because the Parcel constructor calls super(in) before reading
        // anything of its own.
        super.writeToParcel(dest, flags);
        // This order of writes is the wire format. Adding or moving a field means changing the
        // Parcel constructor at the same position, or every later read gets the wrong value.
        dest.writeString(this.works_title);
        dest.writeString(this.works_url);
        dest.writeInt(this.type);
        dest.writeInt(this.works_support);
        dest.writeInt(this.works_comment);
        dest.writeString(this.create_time);
        dest.writeString(this.username);
        dest.writeString(this.avatar);
        dest.writeString(this.shou_image);
        dest.writeString(this.remarks);
        dest.writeInt(this.status);
        dest.writeInt(this.user_id);
    }

    /**
     * The reads mirror writeToParcel one for one. For example, type is the first int read after
     * the two strings, just as it was the first int written after works_title and works_url.
     */
    protected HomeBean(Parcel in) {
        super(in);
        this.works_title = in.readString();
        this.works_url = in.readString();
        this.type = in.readInt();
        this.works_support = in.readInt();
        this.works_comment = in.readInt();
        this.create_time = in.readString();
        this.username = in.readString();
        this.avatar = in.readString();
        this.shou_image = in.readString();
        this.remarks = in.readString();
        this.status = in.readInt();
        this.user_id = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels a HomeBean.
     */
    public static final Parcelable.Creator<HomeBean> CREATOR = new Parcelable.Creator<HomeBean>() {
        @Override
        public HomeBean createFromParcel(Parcel source) {
            return new HomeBean(source);
        }

        @Override
        public HomeBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, for Parcel to fill.
            return new HomeBean[size];
        }
    };
}
