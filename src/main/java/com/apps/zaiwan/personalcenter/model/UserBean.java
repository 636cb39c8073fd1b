/*
 * A reply holds one user's profile as a single Data. Every field is a String read through a
 * getter, and there are no setters, so nothing here changes the values after parsing.
 */
package com.apps.zaiwan.personalcenter.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of /profile/userinfo.json: a user's profile.
 */
public class UserBean extends ApiResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String headpic;
        private String nickname;
        /**
         * The balance is text, as sent. Nothing here parses it into a number.
         */
        private String balance;
        private String introduce;
        private String dav;
        private String sex;
        /**
         * The count is held as text, like the other numeric fields.
         */
        private String eval_num;
        /**
         * This is the name to show. The field below holds the code for the same school.
         */
        private String schoolname;
        /** The school's code. */
        private String school;

        public String getHeadpic() {
            return headpic;
        }

        public String getNickname() {
            return nickname;
        }

        public String getBalance() {
            return balance;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getDav() {
            return dav;
        }

        public String getSex() {
            return sex;
        }

        public String getEval_num() {
            return eval_num;
        }

        public String getSchoolname() {
            return schoolname;
        }

        public String getSchool() {
            return school;
        }
    }
}
