/*
 * Holds one photo entry and passes it between components as a Parcelable. Only pic_path,
 * is_select, content, isrole and rsid travel through a parcel: writeToParcel writes them and
 * CREATOR reads them back in that same order. After a round trip, position, picurl, coverpic and
 * skillname come back as 0 or null.
 */
package com.apps.zaiwan.publish.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 照片
 */

public class PhotosBean implements Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * Reads the values in exactly the order writeToParcel writes them (string, int, string,
     * string, string). Reordering either side shifts every later value into the wrong field.
     */
    public static final Parcelable.Creator<PhotosBean> CREATOR = new Parcelable.Creator<PhotosBean>() {
        @Override
        public PhotosBean createFromParcel(Parcel source) {
            PhotosBean ib = new PhotosBean();
            ib.setPic_path(source.readString());
            ib.setIs_select(source.readInt());
            ib.setContent(source.readString());
            ib.setIsrole(source.readString());
            ib.setRsid(source.readString());
            return ib;
        }

        @Override
        public PhotosBean[] newArray(int size) {
            return new PhotosBean[size];
        }
    };

    /**
     * position, picurl, coverpic and skillname are never written to a parcel, so they exist only
     * on the instance that set them.
     */
    private int position;
    private String picurl;
    private String rsid;
    private String content;
    private String coverpic;
    private String skillname;
    private String isrole;

    public int getPosition() {
        return position;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = rsid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverpic() {
        return coverpic;
    }

    public void setCoverpic(String coverpic) {
        this.coverpic = coverpic;
    }

    public String getSkillname() {
        return skillname;
    }

    public void setSkillname(String skillname) {
        this.skillname = skillname;
    }

    public String getIsrole() {
        return isrole;
    }

    public void setIsrole(String isrole) {
        this.isrole = isrole;
    }

    /**
     * Starts as an empty string rather than null, so a bean built without setPic_path still
     * writes, and reads back, a non-null path.
     */
    private String pic_path = "";

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    // 是否选中
    private int is_select = 0;

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic_path);
        dest.writeInt(is_select);
        dest.writeString(content);
        dest.writeString(isrole);
        dest.writeString(rsid);
    }

}
