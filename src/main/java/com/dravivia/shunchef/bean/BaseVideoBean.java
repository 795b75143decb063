package com.dravivia.shunchef.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * The part of a video entry that the video pager needs to load the work; subclasses append their
 * own fields to the parcel after this one.
 */
@Getter
@Setter
public class BaseVideoBean implements Parcelable {
    private int works_id;

    public BaseVideoBean() {
    }

    public BaseVideoBean(int works_id) {
        this.works_id = works_id;
    }

    protected BaseVideoBean(Parcel in) {
        works_id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(works_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseVideoBean> CREATOR = new Creator<BaseVideoBean>() {
        @Override
        public BaseVideoBean createFromParcel(Parcel source) {
            return new BaseVideoBean(source);
        }

        @Override
        public BaseVideoBean[] newArray(int size) {
            return new BaseVideoBean[size];
        }
    };
}
