package com.apps.zaiwan.bindphone.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of /user/changemobile.json: the phone number that replaced the old one.
 */
public class UnbindPhoneBean extends ApiResponse {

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
