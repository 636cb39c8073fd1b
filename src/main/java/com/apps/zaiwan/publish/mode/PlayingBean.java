/*
 * Holds one playing record as strings and carries it between Android components as a Parcelable. A
 * parcel round trip keeps only user_id, content, rsid and pic_url, because those are the only
 * fields written and read. area_poi, isrole and playing_id come back null.
 */
package com.apps.zaiwan.publish.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayingBean implements Parcelable {

    private String area_poi;
    private String isrole;
    private String user_id;
    private String playing_id;
    private String content;
    private String rsid;
    private String pic_url;
    // 使用Creator类生成实例
    public static Creator<PlayingBean> CREATOR = new Creator<PlayingBean>() {
        @Override
        public PlayingBean createFromParcel(Parcel parcel) {
            // 从parcel读数据，生成object
            PlayingBean item = new PlayingBean();
            // Reads in the same order writeToParcel writes: user_id, content, rsid, pic_url.
            // Reordering one side without the other moves each value into the wrong field.
            item.setUser_id(parcel.readString());
            item.setContent(parcel.readString());
            item.setRsid(parcel.readString());
            item.setPic_url(parcel.readString());
            return item;
        }

        @Override
        public PlayingBean[] newArray(int size) {
            return new PlayingBean[size];
        }
    };
    public String getArea_poi() {
        return area_poi;
    }

    public void setArea_poi(String area_poi) {
        this.area_poi = area_poi;
    }
    public String getIsrole() {
        return isrole;
    }

    public void setIsrole(String isrole) {
        this.isrole = isrole;
    }
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPlaying_id() {
        return playing_id;
    }

    public void setPlaying_id(String playing_id) {
        this.playing_id = playing_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = rsid;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects, only plain
        // strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match createFromParcel's read order exactly. A new field needs the
        // same position on both sides.
        parcel.writeString(user_id);
        parcel.writeString(content);
        parcel.writeString(rsid);
        parcel.writeString(pic_url);
    }

}
