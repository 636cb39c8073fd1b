package com.apps.zaiwan.arrangement.model;

import com.jaltevo.apps.comm.model.ApiResponse;

import java.util.List;

/**
 * The user's schedule entries (/date/getdate.json). dt is unix seconds; state is the entry type:
 * "1" teach, "2" learn, "3" group play.
 */
public class ScheduleInfo extends ApiResponse {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String id;
        private String userid;
        private String dt;
        private String content;
        private String state;

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getDt() {
            return dt;
        }

        public String getContent() {
            return content;
        }

        public String getState() {
            return state;
        }
    }
}
