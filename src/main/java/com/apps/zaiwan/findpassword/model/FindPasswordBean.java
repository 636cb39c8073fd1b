/*
 * Holds the password-change reply as a read-only token: neither Data nor data has a setter, and a
 * missing data key leaves getData() returning null.
 */
package com.apps.zaiwan.findpassword.model;

import com.jaltevo.apps.comm.model.ApiResponse;

/**
 * Reply of /user/altpassword.json: the user's new token.
 */
public class FindPasswordBean extends ApiResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String usertoken;

        public String getUsertoken() {
            return usertoken;
        }
    }
}
