package com.apps.zaiwan.compile.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of /user/altuserinfo.json: the profile fields after the change.
 */
public class CompileUserBean extends ApiResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** The school's code. */
        private String school;

        public String getSchool() {
            return school;
        }
    }
}
