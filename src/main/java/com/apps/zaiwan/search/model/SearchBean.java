/*
 * One page of matching users as a list of Data. Every Data field has a getter and a setter, so
 * code can change a listed user in place, such as the follow flag, without searching again.
 */
package com.apps.zaiwan.search.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * Reply of /search/nickname.json: users whose nickname matches, 10 a page.
 */
public class SearchBean extends ApiResponse {

    /**
     * Data is an inner class, not a static one, so code outside the parser must create it through
     * an instance: new SearchBean().new Data().
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    /** A user; sex "0"/"1"/"2", dav a number as text, distance in metres. */
    public class Data {

        private String userid;
        private String nickname;
        private String headpic;
        private String sex;
        private String dav;
        /**
         * This is the only int field. dav and sex stay as text even though they hold numbers.
         */
        private int distance;
        /**
         * Here this is a real boolean, whereas FocusBean carries isconcern as the text "true" or
         * "false".
         */
        private boolean isconcern;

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

    }
}
