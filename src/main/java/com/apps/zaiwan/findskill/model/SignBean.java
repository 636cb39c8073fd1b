package com.apps.zaiwan.findskill.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of /user/loginbonus.json: the days signed in a row, the kind of day and the bonus.
 */
public class SignBean extends ApiResponse {

    private SignData data;

    public SignData getData() {
        return data;
    }

    public static class SignData {
        private String days;
        private String type;
        private String bonus;

        public String getDays() {
            return days;
        }

        public String getType() {
            return type;
        }

        public String getBonus() {
            return bonus;
        }
    }
}
