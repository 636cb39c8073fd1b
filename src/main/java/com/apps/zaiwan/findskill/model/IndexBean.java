/*
 * Carries one page of the main feed as a list of rows, each mixing the poster's profile, the
 * post's text, distance, time, like and gift counts, and optional pictures or a linked skill. The
 * same Data class also serves as a list row on the client, which adds a row kind and an upload
 * state that the reply does not fill. Every member is a plain get or set, so no count, distance or
 * state is checked here; the inner classes need an enclosing IndexBean to be created in code.
 */
package com.apps.zaiwan.findskill.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * Reply of /skill/home.json (and the user's own shows): one page of feed rows, 10 a page, each
 * carrying the cursor lastid of the next page.
 */
public class IndexBean extends ApiResponse {

    /**
     * Null when the reply has no data key, so callers should check it before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    /** A feed row. distance is in metres ("-1": unknown); isrole "1" skill, "2"/"4" playing post, "3" group
     * play. Set on the client only: type ("1" title row, "2" card) and uploadstatus ("1" uploading,
     * "2" done, "3" failed). */
    public class Data {

        private String id;
        /**
         * Kept as an opaque String; nothing here parses it.
         */
        private String lastid;
        private String userid;
        private String nickname;
        private String headpic;
        private String sex;
        private String dav;
        private String schoolname;
        private String introduce;
        private String content;
        /**
         * A String, so the unknown case is the text "-1": compare with equals before parsing, and
         * give null its own check because the key may be absent.
         */
        private String distance;
        private String time;
        /**
         * A count held as a String; code that adds or subtracts must parse it first, and a null or
         * non-numeric value makes Integer.parseInt throw.
         */
        private String like_num;
        /**
         * Like like_num, a count held as a String that must be parsed before any arithmetic.
         */
        private String grant;
        private String isrole;
        private String rsid;
        private String skillidname;
        /**
         * islike and like_num have the same names and types as in PraiseBean.Data, so a toggle
         * reply's two values can be set on this row directly.
         */
        private boolean islike;
        /**
         * Set from the reply on its own; nothing here keeps it in step with skills_relation_data,
         * so check that object for null as well before reading it.
         */
        private boolean is_skills_relation_data;
        private PlayUser skills_relation_data;
        private Pics pics;
        /**
         * The reply does not fill type or uploadstatus, so both stay null on rows read from the
         * server until the client sets them.
         */
        private String type;
        private String uploadstatus;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getDav() {
            return dav;
        }

        public void setDav(String dav) {
            this.dav = dav;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public void setSchoolname(String schoolname) {
            this.schoolname = schoolname;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public String getGrant() {
            return grant;
        }

        public void setGrant(String grant) {
            this.grant = grant;
        }

        public String getIsrole() {
            return isrole;
        }

        public void setIsrole(String isrole) {
            this.isrole = isrole;
        }

        public String getRsid() {
            return rsid;
        }

        public void setRsid(String rsid) {
            this.rsid = rsid;
        }

        public String getSkillidname() {
            return skillidname;
        }

        public void setSkillidname(String skillidname) {
            this.skillidname = skillidname;
        }

        /**
         * Named islike(), not the JavaBeans form isIslike(), so bean-style property lookup will
         * not treat it as this field's getter.
         */
        public boolean islike() {
            return islike;
        }

        public void setIslike(boolean islike) {
            this.islike = islike;
        }

        public boolean is_skills_relation_data() {
            return is_skills_relation_data;
        }

        public void setIs_skills_relation_data(boolean is_skills_relation_data) {
            this.is_skills_relation_data = is_skills_relation_data;
        }

        public PlayUser getSkills_relation_data() {
            return skills_relation_data;
        }

        public void setSkills_relation_data(PlayUser skills_relation_data) {
            this.skills_relation_data = skills_relation_data;
        }

        public Pics getPics() {
            return pics;
        }

        public void setPics(Pics pics) {
            this.pics = pics;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUploadstatus() {
            return uploadstatus;
        }

        public void setUploadstatus(String uploadstatus) {
            this.uploadstatus = uploadstatus;
        }

    }

    /** The row's pictures. */
    public class Pics {

        /**
         * An int set by the reply on its own; nothing here keeps it equal to picurl's size, so
         * index by the list, not by this count.
         */
        private int count;
        /**
         * May be null; check it before reading its size.
         */
        private List<String> picurl;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<String> getPicurl() {
            return picurl;
        }

        public void setPicurl(List<String> picurl) {
            this.picurl = picurl;
        }

    }

    /** The skill a playing post links to, and its owner. */
    public class PlayUser {

        private String userid;
        private String nickname;
        private String headpic;
        private String content;
        /**
         * The linked skill's isrole is separate from the row's own isrole, which on a playing post
         * holds "2" or "4".
         */
        private String isrole;
        private String skillidname;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIsrole() {
            return isrole;
        }

        public void setIsrole(String isrole) {
            this.isrole = isrole;
        }

        public String getSkillidname() {
            return skillidname;
        }

        public void setSkillidname(String skillidname) {
            this.skillidname = skillidname;
        }

    }
}
