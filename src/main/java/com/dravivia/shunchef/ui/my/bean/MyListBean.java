/*
 * Extends BaseVideoBean with a title, a long works_support value, a compose id, a url and
 * shou_image, and makes these extra fields Parcelable. writeToParcel first lets the superclass
 * write its data and then appends this class's fields. The Parcel constructor mirrors this by
 * calling super(in) before reading its own fields, so the parent's data always sits at the front
 * of the parcel. CREATOR exposes that constructor to Android's unmarshalling.
 */
package com.dravivia.shunchef.ui.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravivia.shunchef.bean.BaseVideoBean;

public class MyListBean extends BaseVideoBean {

    private String title;
    /**
     * Stored as a long and written with writeLong, so it must be read back with readLong. Reading
     * it with readInt would shift every later field.
     */
    private long works_support;
    private int compose_id;
    private String url;
    private String shou_image;

    public long getWorks_support() {
        return works_support;
    }

    public void setWorks_support(long works_support) {
        this.works_support = works_support;
    }

    public int getCompose_id() {
        return compose_id;
    }

    public void setCompose_id(int compose_id) {
        this.compose_id = compose_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShou_image() {
        return shou_image;
    }

    public void setShou_image(String shou_image) {
        this.shou_image = shou_image;
    }

    /**
     * Returns 0 because none of the fields are file descriptors or other special parcel content.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass fields must come first because the Parcel constructor consumes them
        // through super(in) before reading compose_id.
        super.writeToParcel(dest, flags);
        // Fields are written as compose_id, title, url, shou_image, works_support; the Parcel
        // constructor must read them in exactly this order.
        dest.writeInt(this.compose_id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.shou_image);
        dest.writeLong(this.works_support);
    }

    public MyListBean() {
    }

    protected MyListBean(Parcel in) {
        // Must run before any field read so that the parcel position is already past the
        // superclass data when compose_id is read.
        super(in);
        this.compose_id = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        this.shou_image = in.readString();
        this.works_support = in.readLong();
    }

    /**
     * Static field that Android looks up by name to recreate MyListBean instances and arrays of
     * them from a parcel.
     */
    public static final Parcelable.Creator<MyListBean> CREATOR = new Parcelable.Creator<MyListBean>() {
        @Override
        public MyListBean createFromParcel(Parcel source) {
            return new MyListBean(source);
        }

        @Override
        public MyListBean[] newArray(int size) {
            return new MyListBean[size];
        }
    };
}
