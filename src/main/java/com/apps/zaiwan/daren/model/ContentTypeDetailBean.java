/*
 * Carries one reply of the skill list endpoints as a list of skill entries, each with its owner's
 * profile fields and an optional picture list. Every member is a plain get or set; nothing is
 * parsed, checked or derived here. Data and Pics are inner, not static, classes, so code that
 * builds one by hand needs an enclosing ContentTypeDetailBean, as in bean.new Data().
 */
package com.apps.zaiwan.daren.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * Reply of /find/findpushrs.json and /find/findskillrs.json: skills of a pushed topic or a category.
 */
public class ContentTypeDetailBean extends ApiResponse {

    /**
     * Null, not empty, when the reply has no data key, so callers should check it before
     * iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    /** A skill and its owner; distance in metres (below 0: unknown). */
    public class Data {

        private String userid;
        private String nickname;
        private String headpic;
        private String isrole;
        private String rsid;
        private String skillname;
        private String skillidname;
        private String area;
        /**
         * Kept as a String like the ids above, so compare it with equals, never with ==.
         */
        private String lastid;
        /**
         * An int defaults to 0, so a reply without this key reads as 0 metres rather than as the
         * below-zero unknown case.
         */
        private int distance;
        /**
         * Defaults to false when the key is absent from the reply.
         */
        private boolean isconcern;
        /**
         * May be null, and even when present its getPicurl() may be null, so both levels need a
         * check before indexing.
         */
        private Pics pics;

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

        public String getSkillname() {
            return skillname;
        }

        public void setSkillname(String skillname) {
            this.skillname = skillname;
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

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public boolean isIsconcern() {
            return isconcern;
        }

        public void setIsconcern(boolean isconcern) {
            this.isconcern = isconcern;
        }

        public Pics getPics() {
            return pics;
        }

        public void setPics(Pics pics) {
            this.pics = pics;
        }

    }

    /** Pictures. */
    public class Pics {

        /**
         * The only field here, with no separate picture count, so the number of pictures is this
         * list's size.
         */
        private List<String> picurl;

        public List<String> getPicurl() {
            return picurl;
        }

        public void setPicurl(List<String> picurl) {
            this.picurl = picurl;
        }

    }
}
