package com.apps.zaiwan.register.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * Reply of /user/searchschool.json: the schools whose name holds the text typed.
 */
public class SchoolBean extends ApiResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String schoolname;

        public String getId() {
            return id;
        }

        public String getSchoolname() {
            return schoolname;
        }
    }
}
