/*
 * Holds one saved address and carries it between Android components as a Parcelable. A Parcel has
 * no field names, so writeToParcel and the Parcel constructor must handle the fields in the same
 * order, id first and def last. CREATOR is what Android calls to rebuild the object.
 */
package com.dravivia.shunchef.ui.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * A saved shipping address; def 1 marks the default one.
 */
@Getter
@Setter
public class AddresListBean implements Parcelable {
    private int id;
    private String username;
    private String tel;
    private String province;
    private String city;
    private String area;
    private String address;
    private int def;

    /**
     * Reads back in exactly the order writeToParcel wrote. A new field must go at the same
     * position in both methods.
     */
    protected AddresListBean(Parcel in) {
        id = in.readInt();
        username = in.readString();
        tel = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address = in.readString();
        def = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(tel);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeInt(def);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<AddresListBean> CREATOR = new Creator<AddresListBean>() {
        @Override
        public AddresListBean createFromParcel(Parcel in) {
            return new AddresListBean(in);
        }

        @Override
        public AddresListBean[] newArray(int size) {
            return new AddresListBean[size];
        }
    };
}
