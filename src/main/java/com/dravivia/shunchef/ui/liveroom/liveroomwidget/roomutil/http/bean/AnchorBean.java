/*
 * A Parcelable list item whose Parcel constructor and writeToParcel must handle the fields in
 * exactly the same order and with the same types. A new field must be added at the same position
 * in both, or every field after it is read wrongly. Lombok generates the getters and setters, and
 * the Parcel constructor is the only constructor.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A live room as the lists show it (anchor, room group, play URLs); handed to the audience
 * screen in a Bundle.
 */
@Getter
@Setter
public class AnchorBean implements Parcelable {
    private int id;
    private int u_id;
    private String group_id;
    private String group_face_url;
    private String avatar;
    private String username;
    private List<String> play_url;
    private int online;
    private int follow_status;
    private int fans_count;
    private int rank_num;
    private int sex;
    private double total;
    private String des;

    protected AnchorBean(Parcel in) {
        id = in.readInt();
        u_id = in.readInt();
        group_id = in.readString();
        group_face_url = in.readString();
        avatar = in.readString();
        username = in.readString();
        // createStringArrayList pairs with writeStringList and restores a null list as null.
        play_url = in.createStringArrayList();
        online = in.readInt();
        follow_status = in.readInt();
        fans_count = in.readInt();
        rank_num = in.readInt();
        sex = in.readInt();
        // readDouble must match writeDouble for total; reading it as an int would shift all later
        // fields.
        total = in.readDouble();
        des = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(u_id);
        dest.writeString(group_id);
        dest.writeString(group_face_url);
        dest.writeString(avatar);
        dest.writeString(username);
        dest.writeStringList(play_url);
        dest.writeInt(online);
        dest.writeInt(follow_status);
        dest.writeInt(fans_count);
        dest.writeInt(rank_num);
        dest.writeInt(sex);
        dest.writeDouble(total);
        dest.writeString(des);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild an instance, for example
     * when the audience screen reads it back from a Bundle.
     */
    public static final Creator<AnchorBean> CREATOR = new Creator<AnchorBean>() {
        @Override
        public AnchorBean createFromParcel(Parcel in) {
            return new AnchorBean(in);
        }

        @Override
        public AnchorBean[] newArray(int size) {
            return new AnchorBean[size];
        }
    };
}
