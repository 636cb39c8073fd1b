package com.apps.zaiwan.bindphone.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of /user/boundmobile.json: the phone number now bound.
 */
public class BindPhoneBean extends ApiResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
