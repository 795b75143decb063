/*
 * Holds a numeric label id and a label name, and flattens them into an Android Parcel and back so
 * instances can be passed between components. writeToParcel writes the int before the String, and
 * the Parcel constructor must read them in that same order. CREATOR hands that constructor to
 * Android's unmarshalling.
 */
package com.dravivia.shunchef.ui.my.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelBean implements Parcelable {

    private int works_label_id;
    private String label_name;

    public LabelBean(int works_label_id, String label_name) {
        this.works_label_id = works_label_id;
        this.label_name = label_name;
    }

    public int getWorks_label_id() {
        return works_label_id;
    }

    public void setWorks_label_id(int works_label_id) {
        this.works_label_id = works_label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id with writeInt and then the name with writeString. A null name is written as a
     * null string marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.works_label_id);
        dest.writeString(this.label_name);
    }

    public LabelBean() {
    }

    /**
     * Reads the int id first and then the name, matching writeToParcel. Swapping the two reads
     * would misinterpret the parcel bytes.
     */
    protected LabelBean(Parcel in) {
        this.works_label_id = in.readInt();
        this.label_name = in.readString();
    }

    /**
     * Static field that the Parcelable machinery looks up by name to rebuild single LabelBean
     * instances and arrays of them.
     */
    public static final Parcelable.Creator<LabelBean> CREATOR = new Parcelable.Creator<LabelBean>() {
        @Override
        public LabelBean createFromParcel(Parcel source) {
            return new LabelBean(source);
        }

        @Override
        public LabelBean[] newArray(int size) {
            return new LabelBean[size];
        }
    };
}
