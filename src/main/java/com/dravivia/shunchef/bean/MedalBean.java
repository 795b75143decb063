/*
 * Carries a medal and its list of conditions between screens as a Parcelable. Each class writes
 * its fields in a fixed order and reads them back in that same order in its Parcel constructor.
 * The medal writes its conditions as a typed list and rebuilds them with the nested class's
 * CREATOR.
 */
package com.dravivia.shunchef.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A medal with the conditions (apply_con) the user must meet to apply for it; is_finish != 0
 * means already applied.
 */
@Getter
@Setter
public class MedalBean implements Parcelable {
    private int medalId;
    private String name;
    private String image;
    private int is_finish;
    private List<InnerApplyBean> apply_con;

    /**
     * These reads must match writeToParcel field for field; a field added to one side only, or in
     * another position, makes every later value read from the wrong place.
     */
    protected MedalBean(Parcel in) {
        medalId = in.readInt();
        name = in.readString();
        image = in.readString();
        is_finish = in.readInt();
        // createTypedArrayList gives null when writeTypedList was passed a null list, so apply_con
        // can come back null.
        apply_con = in.createTypedArrayList(InnerApplyBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(medalId);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeInt(is_finish);
        dest.writeTypedList(apply_con);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MedalBean> CREATOR = new Creator<MedalBean>() {
        @Override
        public MedalBean createFromParcel(Parcel in) {
            return new MedalBean(in);
        }

        @Override
        public MedalBean[] newArray(int size) {
            return new MedalBean[size];
        }
    };

    @Getter
    @Setter
    public static class InnerApplyBean implements Parcelable {
        private String icon;
        private String title;
        /**
         * The finished flag of this one condition, kept apart from the medal's own is_finish.
         */
        private int is_finish;

        /**
         * The reads follow the order that writeToParcel below writes: icon, title, then is_finish.
         */
        protected InnerApplyBean(Parcel in) {
            icon = in.readString();
            title = in.readString();
            is_finish = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(icon);
            dest.writeString(title);
            dest.writeInt(is_finish);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<InnerApplyBean> CREATOR = new Creator<InnerApplyBean>() {
            @Override
            public InnerApplyBean createFromParcel(Parcel in) {
                return new InnerApplyBean(in);
            }

            @Override
            public InnerApplyBean[] newArray(int size) {
                return new InnerApplyBean[size];
            }
        };
    }
}
