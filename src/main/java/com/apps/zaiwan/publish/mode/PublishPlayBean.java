/*
 * Describes one published play entry, extending ApiResponse with 28 string fields and passing
 * itself between components as a Parcelable. writeToParcel writes 26 of those fields in a fixed
 * order, and CREATOR reads them back in the same order into a fresh bean through the setters.
 * uploadstatus and linkisrole are not written, and writeToParcel writes nothing held by
 * ApiResponse. The getters and setters are plain accessors with no checks, so any field may be
 * null.
 */
package com.apps.zaiwan.publish.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * 发布玩法JavaBean
 */
public class PublishPlayBean extends ApiResponse implements Parcelable {

    /**
     * The reads must match writeToParcel one for one, from id first through cash and paytype2
     * last. Because every value is a string, a misordered read raises no error; it silently puts
     * one field's value, such as area, into another, such as skillidname.
     */
    public static Parcelable.Creator<PublishPlayBean> CREATOR = new Creator<PublishPlayBean>() {

        @Override
        public PublishPlayBean[] newArray(int size) {
            return new PublishPlayBean[size];
        }

        @Override
        public PublishPlayBean createFromParcel(Parcel source) {
            // Starts from an empty bean, so uploadstatus and linkisrole, which are never read
            // here, stay null on the copy.
            PublishPlayBean mPublishPlayBean = new PublishPlayBean();
            mPublishPlayBean.setId(source.readString());
            mPublishPlayBean.setUserid(source.readString());
            mPublishPlayBean.setSkillid(source.readString());
            mPublishPlayBean.setSkillidname(source.readString());
            mPublishPlayBean.setArea(source.readString());
            mPublishPlayBean.setArea_poi(source.readString());
            mPublishPlayBean.setVideopic(source.readString());
            mPublishPlayBean.setIsrole(source.readString());
            mPublishPlayBean.setDb_id(source.readString());
            mPublishPlayBean.setSkillname(source.readString());
            mPublishPlayBean.setSkillinfo(source.readString());
            mPublishPlayBean.setTime(source.readString());
            mPublishPlayBean.setTime_length(source.readString());
            mPublishPlayBean.setRsid(source.readString());
            mPublishPlayBean.setGroupid(source.readString());
            mPublishPlayBean.setContent(source.readString());
            mPublishPlayBean.setPrice(source.readString());
            mPublishPlayBean.setLinktitle(source.readString());
            mPublishPlayBean.setLinkpic(source.readString());
            mPublishPlayBean.setPaytype(source.readString());
            mPublishPlayBean.setPersoncount(source.readString());
            mPublishPlayBean.setMasterid(source.readString());
            mPublishPlayBean.setMasternickname(source.readString());
            mPublishPlayBean.setMasterheadpic(source.readString());
            mPublishPlayBean.setCash(source.readString());
            mPublishPlayBean.setPaytype2(source.readString());
            return mPublishPlayBean;
        }
    };
    /**
     * Every field is a string, including price, time, personcount and cash. Numeric values are
     * kept as text and are not parsed or checked anywhere in this class.
     */
    private String id;
    /**
     * Not parcelled, so a bean with uploadstatus "3" arrives on the receiving side with
     * uploadstatus null. Its name matches the publish_info_table column that PublishStatusHandler
     * sets to "3" when code 1006 arrives.
     */
    private String uploadstatus;
    /**
     * Also left out of the parcel, so it too is null after a round trip.
     */
    private String linkisrole;
    private String userid;
    private String skillid;
    private String skillidname;
    private String area;
    private String area_poi;
    private String videopic;
    private String isrole;
    /**
     * Named like the db_id key that PublishStatusHandler uses to delete or update rows of
     * publish_info_table. Unlike uploadstatus, it is parcelled, in ninth position.
     */
    private String db_id;
    private String skillname;
    private String skillinfo;
    private String time;
    private String time_length;
    private String rsid;
    private String groupid;
    private String content;
    private String price;
    private String linktitle;
    private String linkpic;
    private String paytype;
    private String personcount;
    private String masterid;
    private String masternickname;
    private String masterheadpic;
    /**
     * cash and paytype2 are the last two values in the parcel. A new parcelled field must be added
     * to writeToParcel and CREATOR at the same position to keep every read aligned.
     */
    private String cash;
    private String paytype2;

    /**
     * These accessors come first but their fields are parcelled last; the order of accessors has
     * no bearing on the parcel layout.
     */
    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getPaytype2() {
        return paytype2;
    }

    public void setPaytype2(String paytype2) {
        this.paytype2 = paytype2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * uploadstatus can only be set through its setter on a given instance; copies made from a
     * parcel never carry it.
     */
    public String getUploadstatus() {
        return uploadstatus;
    }

    public void setUploadstatus(String uploadstatus) {
        this.uploadstatus = uploadstatus;
    }

    public String getLinkisrole() {
        return linkisrole;
    }

    public void setLinkisrole(String linkisrole) {
        this.linkisrole = linkisrole;
    }

    /**
     * 发布人ID
     */
    public String getUserid() {
        return userid;
    }

    /**
     * 发布人ID
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSkillid() {
        return skillid;
    }

    public void setSkillid(String skillid) {
        this.skillid = skillid;
    }

    public String getSkillidname() {
        return skillidname;
    }

    public void setSkillidname(String skillidname) {
        this.skillidname = skillidname;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_poi() {
        return area_poi;
    }

    public void setArea_poi(String area_poi) {
        this.area_poi = area_poi;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    public String getIsrole() {
        return isrole;
    }

    public void setIsrole(String isrole) {
        this.isrole = isrole;
    }

    public String getDb_id() {
        return db_id;
    }

    public void setDb_id(String db_id) {
        this.db_id = db_id;
    }

    public String getSkillname() {
        return skillname;
    }

    public void setSkillname(String skillname) {
        this.skillname = skillname;
    }

    public String getSkillinfo() {
        return skillinfo;
    }

    public void setSkillinfo(String skillinfo) {
        this.skillinfo = skillinfo;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime_length() {
        return time_length;
    }

    public void setTime_length(String time_length) {
        this.time_length = time_length;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = rsid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLinktitle() {
        return linktitle;
    }

    public void setLinktitle(String linktitle) {
        this.linktitle = linktitle;
    }

    public String getLinkpic() {
        return linkpic;
    }

    public void setLinkpic(String linkpic) {
        this.linkpic = linkpic;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPersoncount() {
        return personcount;
    }

    public void setPersoncount(String personcount) {
        this.personcount = personcount;
    }

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public String getMasternickname() {
        return masternickname;
    }

    public void setMasternickname(String masternickname) {
        this.masternickname = masternickname;
    }

    public String getMasterheadpic() {
        return masterheadpic;
    }

    public void setMasterheadpic(String masterheadpic) {
        this.masterheadpic = masterheadpic;
    }

    /**
     * Returns zero because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 26 strings, nulls included, in the order CREATOR expects. flags is ignored, and
     * neither uploadstatus, linkisrole nor any ApiResponse state is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userid);
        dest.writeString(skillid);
        dest.writeString(skillidname);
        dest.writeString(area);
        dest.writeString(area_poi);
        dest.writeString(videopic);
        dest.writeString(isrole);
        dest.writeString(db_id);
        dest.writeString(skillname);
        dest.writeString(skillinfo);
        dest.writeString(time);
        dest.writeString(time_length);
        dest.writeString(rsid);
        dest.writeString(groupid);
        dest.writeString(content);
        dest.writeString(price);
        dest.writeString(linktitle);
        dest.writeString(linkpic);
        dest.writeString(paytype);
        dest.writeString(personcount);
        dest.writeString(masterid);
        dest.writeString(masternickname);
        dest.writeString(masterheadpic);
        dest.writeString(cash);
        dest.writeString(paytype2);
    }
}
