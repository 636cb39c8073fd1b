/*
 * Holds one reply of the home, people and new-people endpoints as a flat list of entries, where
 * each entry's flag says which section it belongs to. DarenItem is the grouping built on the
 * client: entries are gathered under one row type for the list to draw. Data and DarenItem are
 * inner classes, so building one in code needs an enclosing DaRenBean, e.g. bean.new DarenItem().
 */
package com.apps.zaiwan.daren.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of /find/findhome.json, /find/finddaren.json and /find/findnew.json. flag "1" banner,
 * "2" choice, "3" hot people, "4" new people.
 */
public class DaRenBean extends ApiResponse {

    /**
     * Null when the reply has no data key.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    /** One banner, choice or person; pics is one image URL. */
    public class Data {

        /**
         * A String, so checks must use equals("1") and not ==; an absent key gives null, which
         * matches none of the four sections.
         */
        private String flag;
        private String id;
        private String type;
        private String title;
        private String url;
        /**
         * A single URL String here, unlike the list-based Pics of the other beans, so it is used
         * as is without indexing.
         */
        private String pics;
        private String skillid;
        private String lastid;
        private String userid;
        private String headpic;
        private String nickname;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public String getSkillid() {
            return skillid;
        }

        public void setSkillid(String skillid) {
            this.skillid = skillid;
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

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

    }

    /** A list row built on the client: type "1" banner, "2" choice, "3" tabs, "4" people. */
    public class DarenItem {

        private String type;
        /**
         * Starts as an empty list, so getDataList() returns null only after setDataList(null), and
         * rows can add entries straight away.
         */
        private List<Data> dataList = new ArrayList<Data>();

        public String getType() {
            return type;
        }

        /**
         * Row types and entry flags both run from "1" to "4" but differ in meaning: "3" is tabs
         * here and hot people as a flag, so the two codes must not be mixed.
         */
        public void setType(String type) {
            this.type = type;
        }

        public List<Data> getDataList() {
            return dataList;
        }

        public void setDataList(List<Data> dataList) {
            this.dataList = dataList;
        }

    }
}
