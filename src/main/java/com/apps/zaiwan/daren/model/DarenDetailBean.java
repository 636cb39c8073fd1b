/*
 * Holds the reply for one pushed people list: a top-level title and text for the whole push, and a
 * list of people, each with a short text and optional pictures. Only plain get and set members;
 * the inner Data and Pics classes need an enclosing DarenDetailBean to be created in code.
 */
package com.apps.zaiwan.daren.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * Reply of /find/findpushdaren.json: a pushed list of people with its title and text.
 */
public class DarenDetailBean extends ApiResponse {

    private String title;
    /**
     * Text of the whole push; each person also has a content field of their own, and the two are
     * separate values.
     */
    private String content;
    private List<Data> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    /** A person (sex "1" man, "2" woman). */
    public class Data {

        private String userid;
        private String headpic;
        private String nickname;
        /**
         * Kept as a String, so compare it with equals; any other value, including null, fits
         * neither sex.
         */
        private String sex;
        private String content;
        private String lastid;
        /**
         * May be null, and its picurl list may be null or empty, so check both before showing a
         * picture.
         */
        private Pics pics;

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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLastid() {
            return lastid;
        }

        public void setLastid(String lastid) {
            this.lastid = lastid;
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

        private List<String> picurl;

        public List<String> getPicurl() {
            return picurl;
        }

        public void setPicurl(List<String> picurl) {
            this.picurl = picurl;
        }

    }
}
