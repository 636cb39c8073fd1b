/*
 * Holds the login reply as one Data object with the user's id, profile fields, chat password,
 * token and an admin flag. Data is a static nested class, so it can be made without a LoginBean;
 * most of its fields have setters, but mobile and isadmin are read-only.
 */
package com.apps.zaiwan.login.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of /user/login.json: the user, the chat password and the token of this login.
 */
public class LoginBean extends ApiResponse {

    /**
     * Null when the reply carries no data key, so callers must check it before reading the token.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String userid;
        /** The chat account's password. */
        private String password;
        private String usertoken;
        private String headpic;
        private String nickname;
        private String dav;
        private String mobile;
        /**
         * A boolean that defaults to false, so a reply without the key reads as not an admin.
         */
        private boolean isadmin;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getUsertoken() {
            return usertoken;
        }

        public void setUsertoken(String usertoken) {
            this.usertoken = usertoken;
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

        public String getDav() {
            return dav;
        }

        public void setDav(String dav) {
            this.dav = dav;
        }

        public String getMobile() {
            return mobile;
        }

        /**
         * Named isadmin(), not isIsadmin(), and has no matching setter.
         */
        public boolean isadmin() {
            return isadmin;
        }
    }
}
