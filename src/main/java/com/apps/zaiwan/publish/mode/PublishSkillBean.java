/*
 * Carries a published skill's details as strings. It can be Java-serialized through
 * BaseSerializableBean or passed as a Parcelable. Most fields start as empty strings, while
 * skill_id and userid start null. writeToParcel and CREATOR move fifteen fields in one fixed
 * order. skill_id, userid and area_poi are left out of the parcel, so after a round trip area_poi
 * is "" from its initializer and skill_id and userid are null.
 */
package com.apps.zaiwan.publish.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltevo.apps.comm.bean.BaseSerializableBean;

public class PublishSkillBean extends BaseSerializableBean implements Parcelable {
	/**
	 * Fixed version id for Java serialization. Keep it while serialized forms must stay readable,
	 * and change it when the field set changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * skillid and skill_id are separate fields with separate accessors. Only skillid crosses a
	 * parcel.
	 */
	private String skillid = "";
    private String skill_id;
    private String skill_level = "";
    private String teach_level = "";
    /**
     * Has no initializer, so it is null until setUserid is called, unlike most neighbouring
     * fields.
     */
    private String userid;
    private String coverpic = "";
    private String skillname = "";
    private String timelength = "";
    private String difficulty_level = "";
    private String pirce = "";
    private String area = "";
    private String area_poi = "";
    private String dt = "";
    private String courseinfo = "";
    private String coursecontent = "";
    private String introduce = "";
    private String announcements = "";
    private String videopic = "";


    public static Creator<PublishSkillBean> CREATOR = new Creator<PublishSkillBean>()
    {
        @Override
        public PublishSkillBean[] newArray(int size)
        {
            // Creates an array of nulls of the requested length for the parcel framework to fill.
            return new PublishSkillBean[size];
        }

        @Override
        public PublishSkillBean createFromParcel(Parcel in)
        {
            // A new bean starts with the field initializers. Fields not read below keep them:
            // area_poi is "", skill_id and userid are null.
            PublishSkillBean data = new PublishSkillBean();

            // Reads must follow writeToParcel's order: skillid, skill_level, teach_level and so on
            // to videopic. A null that was written comes back null and replaces the "" default.
            data.setSkillid(in.readString());
            data.setSkill_level(in.readString());
            data.setTeach_level(in.readString());
            data.setCoverpic(in.readString());
            data.setSkillname(in.readString());
            data.setTimelength(in.readString());
            data.setDifficulty_level(in.readString());
            data.setPirce(in.readString());
            data.setArea(in.readString());
            data.setDt(in.readString());
            data.setCourseinfo(in.readString());
            data.setCoursecontent(in.readString());
            data.setIntroduce(in.readString());
            data.setAnnouncements(in.readString());
            data.setVideopic(in.readString());

            return data;
        }
    };

    public String getArea_poi() {
        return area_poi;
    }

    public void setArea_poi(String area_poi) {
        this.area_poi = area_poi;
    }
    public String getSkill_id() {
        return skill_id;
    }

    public void setSkill_id(String skill_id) {
        this.skill_id = skill_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSkillid() {
        return skillid;
    }

    public void setSkillid(String skillid) {
        this.skillid = skillid;
    }

    public String getSkill_level() {
        return skill_level;
    }

    public void setSkill_level(String skill_level) {
        this.skill_level = skill_level;
    }

    public String getTeach_level() {
        return teach_level;
    }

    public void setTeach_level(String teach_level) {
        this.teach_level = teach_level;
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

    public String getTimelength() {
        return timelength;
    }

    public void setTimelength(String timelength) {
        this.timelength = timelength;
    }

    public String getDifficulty_level() {
        return difficulty_level;
    }

    public void setDifficulty_level(String difficulty_level) {
        this.difficulty_level = difficulty_level;
    }

    public String getPirce() {
        return pirce;
    }

    public void setPirce(String pirce) {
        this.pirce = pirce;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getCourseinfo() {
        return courseinfo;
    }

    public void setCourseinfo(String courseinfo) {
        this.courseinfo = courseinfo;
    }

    public String getCoursecontent() {
        return coursecontent;
    }

    public void setCoursecontent(String coursecontent) {
        this.coursecontent = coursecontent;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(String announcements) {
        this.announcements = announcements;
    }

    public String getVideopic() {
        return videopic;
    }

    public void setVideopic(String videopic) {
        this.videopic = videopic;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds only strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen strings in the order createFromParcel expects. A field added here must be read
        // back at the same position there.
        dest.writeString(skillid);
        dest.writeString(skill_level);
        dest.writeString(teach_level);
        dest.writeString(coverpic);
        dest.writeString(skillname);
        dest.writeString(timelength);
        dest.writeString(difficulty_level);
        dest.writeString(pirce);
        dest.writeString(area);
        dest.writeString(dt);
        dest.writeString(courseinfo);
        dest.writeString(coursecontent);
        dest.writeString(introduce);
        dest.writeString(announcements);
        dest.writeString(videopic);
    }


}
