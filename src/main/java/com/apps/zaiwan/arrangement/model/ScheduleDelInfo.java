package com.apps.zaiwan.arrangement.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * The reply of /date/deldate.json: the id of the deleted entry.
 */
public class ScheduleDelInfo extends ApiResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String id;

        public String getId() {
            return id;
        }
    }
}
